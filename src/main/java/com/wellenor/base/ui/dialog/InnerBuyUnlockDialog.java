/*
 * Shows an avatar loaded from a URL, two lines of text and a confirm button that only closes the
 * dialog. The constructor stores the values and onCreate puts them into a custom layout.
 */
package com.wellenor.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellenor.base.R;
import com.wellenor.base.ui.view.VelnelorImageView;

/**
 * 内购解锁提示
 */
public class InnerBuyUnlockDialog extends AlertDialog {

	private String avatarUrl;
	private String desc1;
	private String desc2;

	public InnerBuyUnlockDialog(Context context, String avatarUrl, String desc1, String desc2) {
		super(context, R.style.DialogStyle);
		this.avatarUrl = avatarUrl;
		this.desc1 = desc1;
		this.desc2 = desc2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		// A content view set in onCreate replaces the standard title, message and button area of
		// the AlertDialog.
		setContentView(R.layout.dialog_innerbuyunlock);
		VelnelorImageView iconAvatar = findViewById(R.id.img_avatar);
		iconAvatar.setImageURI(avatarUrl);

		TextView desc1View = findViewById(R.id.tv_desc1);
		TextView desc2View = findViewById(R.id.tv_desc2);
		desc1View.setText(desc1);
		desc2View.setText(desc2);
		View confirmButton = findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InnerBuyUnlockDialog.this.dismiss();
			}
		});
	}
}
