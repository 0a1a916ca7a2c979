/*
 * Final step of password recovery. It reads the phone and auth code that ForgetPasswordActivity
 * put in the intent, then takes the new password in two fields. resetPassword shows progress and
 * posts "user_reset" with phone, new password and auth code; ResetPasswordCallback handles the
 * reply. The back key broadcasts "forgetpassword" to go back a step.
 */
package com.garlanor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.api.ApiRequest;
import com.valvofen.Bee.R;

public class ResetPasswordActivity extends BaseLoginActivity {
	private ImageView backButton;
	private ImageView okButton;
	
	EditText pwd1Input;
	EditText pwd2Input;
	TextView errorView;
	
	String phone;
	String authCode;
	
	protected final void resetPassword(String phone, String pwd1, String authCode) {
		showProgress();
		
		// The callback gets the phone and new password but not the auth code.
		ResetPasswordCallback resetPasswordCallback = new ResetPasswordCallback(this, phone, pwd1);
		try {
			ApiRequest apiRequest = new ApiRequest();
			// The action name and callback are set first, then the params, then execute.
			apiRequest.send("user_reset", 0, resetPasswordCallback);
			apiRequest.params.put("phone", phone);
			apiRequest.params.put("password", pwd1);
			apiRequest.params.put("auth", authCode);
			apiRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null for an intent without extras, so this screen must be started
		// with both the "phone" and "auth" extras.
		phone = getIntent().getExtras().getString("phone");
		authCode = getIntent().getExtras().getString("auth");
		
		setContentView(R.layout.activity_user_reset_password);
		
		backButton = (ImageView) findViewById(R.id.imgResetPasswordBack);
		okButton= (ImageView) findViewById(R.id.imgResetPasswordOK);
		
		pwd1Input = (EditText) findViewById(R.id.txtResetPasswordPwd1);
		pwd2Input = (EditText) findViewById(R.id.txtResetPasswordPwd2);
		
		errorView = (TextView) findViewById(R.id.txtResetPasswordError);
		
		// INVISIBLE keeps the error view's layout space, so showing an error later does not shift
		// the inputs.
		errorView.setVisibility(View.INVISIBLE);
		
		this.okButton.setOnClickListener(new ResetOkClickListener(this));
		this.backButton.setOnClickListener(new ResetBackClickListener(this));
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
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed after broadcasting "forgetpassword" and finishing; other keys use the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.resetpassword");
			intent.putExtra("action", "forgetpassword");
			sendBroadcast(intent);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
