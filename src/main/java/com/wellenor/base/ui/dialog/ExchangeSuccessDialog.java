/*
 * Shows a title, a description and one or two buttons whose labels come from the constructor, and
 * tells a listener which button was pressed. onCreate builds the views and fills them, and each
 * click calls the listener and then dismisses the dialog.
 */
package com.wellenor.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellenor.base.R;

public class ExchangeSuccessDialog extends AppCompatDialog implements View.OnClickListener {

	public interface Listener {
		void onLeftClick(ExchangeSuccessDialog authDialog);
	    void onRightClick(ExchangeSuccessDialog authDialog);
	}
	private TextView titleView;
	private TextView descView;
	private TextView leftButton;
	private TextView rightButton;
	private String title;
	private String desc;
	private String leftText;
	private String rightText;
	private Listener listener = null;
	private boolean showRightButton = false;

	public ExchangeSuccessDialog(Context context, String title, String desc, String leftText, String rightText, boolean showRightButton, Listener listener) {
		super(context, R.style.DialogStyle);
		this.title = title;
		this.desc = desc;
		this.listener = listener;
		this.leftText = leftText;
		this.rightText = rightText;
		this.showRightButton = showRightButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_exchangesuccess);
		setCancelable(true);
		titleView = findViewById(R.id.tv_dialog_title);
		descView = findViewById(R.id.tv_dialog_desc);
		rightButton = findViewById(R.id.tv_dialog_btn2);
		leftButton = findViewById(R.id.tv_dialog_btn1);

		leftButton.setText(leftText);
		titleView.setText(title);

		rightButton.setText(rightText);
		descView.setText(desc);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// INVISIBLE, not GONE, so the hidden right button still takes up its space in the layout.
		if (!showRightButton) {
			rightButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {

		// With a null listener, clicks neither notify nor dismiss; back still closes the dialog,
		// since it is cancelable and onKeyDown keeps the default handling.
		if (listener != null) {
			if (view.getId() == R.id.tv_dialog_btn1) {
				listener.onLeftClick(this);
				dismiss();
			} else if (view.getId() == R.id.tv_dialog_btn2) {
				// The listener is called while the dialog is still showing, because dismiss runs
				// after it.
				listener.onRightClick(this);
				dismiss();
			}
		}
	}
}
