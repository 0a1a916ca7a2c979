/*
 * Shows a text field filled with a given string, plus confirm and cancel buttons that report to a
 * listener. The constructor stores the title, the text and the listener, and onCreate builds the
 * views from them. A confirm click copies the field into content before it calls onConfirm, so
 * getContent returns the edited text only after a confirm. Button clicks never dismiss the dialog
 * here; only the back key does.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellenor.base.R;
import com.wellenor.base.ui.view.ContainsEmojiEditText;

public class EditBagDialog extends Dialog implements View.OnClickListener {

	public interface Listener {
		void onConfirm(EditBagDialog editBagDialog);
		void onCancel(EditBagDialog editBagDialog);
	}
	private TextView titleView;
	private TextView confirmButton;
	private TextView cancelButton;
	private String title;
	private String content;
	private ContainsEmojiEditText contentInput;
	private Listener listener = null;

	public EditBagDialog(Context context, String title, String content, Listener listener) {
		super(context, R.style.DialogStyle);
		this.title = title;
		this.content = content;
		this.listener = listener;
	}

	/**
	 * Returns the constructor's text until a confirm click, with a listener set, replaces it with
	 * the field's current text.
	 */
	public String getContent() {
		return content;
	}

	@Override
	public void onClick(View view) {
		// With no listener, both buttons do nothing and content keeps its earlier value.
		if (listener != null) {
			if (view.getId() == R.id.tv_bag_edittext_confirm) {
				content = contentInput.getText().toString();
				listener.onConfirm(this);
			} else if (view.getId() == R.id.tv_bag_edittext_cancel) {
				listener.onCancel(this);
			}
		}
	}

	/**
	 * 拦截android back键，让窗口回调点击cancel按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the cancel branch, so the listener gets onCancel before the dismiss;
		// other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EditBagDialog.this.onClick(cancelButton);
			EditBagDialog.this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_editbag);
		setCancelable(true);
		titleView = findViewById(R.id.tv_dialog_editbag_title);
		contentInput = findViewById(R.id.et_dialog_editbag_content);
		contentInput.setFocusable(true);

		if (title != null) {
			titleView.setText(title);
		}
		// A blank string such as "  " leaves the field empty instead of filling it.
		if (content != null && !content.trim().equals("")) {
			contentInput.setText(content);
		}
		cancelButton = findViewById(R.id.tv_bag_edittext_cancel);
		confirmButton = findViewById(R.id.tv_bag_edittext_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
