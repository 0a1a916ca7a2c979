/*
 * First step of password recovery: the user enters a phone number and requests a reset code.
 * requestResetCode restarts the countdown and asks the server for a RESETPWD code.
 * goToResetPassword broadcasts a workflow intent carrying the phone and code to open the reset
 * step, then closes this screen. The back key broadcasts "loginpre" instead.
 */
package com.garlanor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.task.ApiTask;
import com.garlanor.task.CodeType;
import com.valvofen.Bee.R;

public class ForgetPasswordActivity extends BaseLoginActivity {
	private ImageView backButton;
	private ImageView nextButton;
	
	EditText phoneInput;
	EditText codeInput;
	TextView getCodeView;
	TextView errorView;
	private CountDownTimer countDownTimer;
	
	String phone;
	
	protected final void goToResetPassword(String phone, String code) {
		Intent intent = new Intent("com.garlanor.workflow");
		// setPackage limits delivery of this broadcast to receivers inside this app.
		intent.setPackage(getPackageName());
		intent.putExtra("page", "com.garlanor.forgetpassword");
		intent.putExtra("action", "resetpassword");
		intent.putExtra("phone", phone);
		// ResetPasswordActivity reads the code back under "auth", alongside "phone".
		intent.putExtra("auth", code);
		sendBroadcast(intent);
		finish();
	}
	
	protected final void requestResetCode(String phone) {
		// Cancelling the earlier timer keeps only one countdown running; a second request restarts
		// the count from the beginning.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The countdown starts before the code request is sent.
		countDownTimer = new CodeCountDownTimer(this);
		countDownTimer.start();
		
		showProgress();
		ApiTask.sendCode(phone, CodeType.RESETPWD, new ResetCodeCallback(this));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_forget_password);
		backButton = (ImageView) findViewById(R.id.imgForgetPasswordBack);
		nextButton = (ImageView) findViewById(R.id.imgForgetPasswordNext);
		phoneInput = (EditText) findViewById(R.id.txtForgetPasswordPhone);
		codeInput = (EditText) findViewById(R.id.txtForgetPasswordRandomCode);
		getCodeView = (TextView) findViewById(R.id.txtForgetPasswordGetCode);
		errorView = (TextView) findViewById(R.id.txtForgetPasswordError);
		
		// INVISIBLE keeps the error view's layout space, so showing an error later does not shift
		// the form.
		errorView.setVisibility(View.INVISIBLE);
		
		getCodeView.setOnClickListener(new ForgetGetCodeClickListener(this));
		backButton.setOnClickListener(new ForgetBackClickListener(this));
		nextButton.setOnClickListener(new ForgetNextClickListener(this));
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume() {   
		super.onResume();
    }
	
	@Override
	protected void onDestroy() {
		// Stops the countdown so it does not keep ticking after this activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed after broadcasting "loginpre" and finishing; other keys use the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.forgetpassword");
			intent.putExtra("action", "loginpre");
			sendBroadcast(intent);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
