/*
 * Phone registration screen with fields for phone, SMS code and password, plus a QQ button and an
 * underlined protocol link. requestRegisterCode starts a countdown and asks the server for a
 * REGISTER code. register shows progress and posts "user_register" with phone, password and code
 * to RegisterCallback. completeRegister then stores "clientid" from user, broadcasts "main" and
 * finishes; unlike the login screens, it tracks no analytics event. The back key broadcasts
 * "loginpre".
 */
package com.garlanor.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.api.ApiRequest;
import com.garlanor.model.User;
import com.garlanor.task.ApiTask;
import com.garlanor.task.CodeType;
import com.garlanor.util.PrefsHelper;
import com.valvofen.Bee.R;

public class PhoneRegisterActivity extends BaseLoginActivity {
	private ImageView backButton;
	private ImageView registerButton;
	private ImageView qqButton;
	
	EditText phoneInput;
	EditText codeInput;
	EditText passwordInput;
	TextView getCodeView;
	private TextView protocolView;
	
	TextView errorView;
	
	private CountDownTimer countDownTimer;
	/**
	 * Null until set; completeRegister does nothing while it is null.
	 */
	User user = null;
	String phone;
	
	/**
	 * Static and given the activity explicitly, so code outside the instance can finish
	 * registration.
	 */
	static void completeRegister(PhoneRegisterActivity activity) {
		if (activity.user != null) {
			PrefsHelper.put("clientid", activity.user.getId());
			
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.phoneregister");
			intent.putExtra("action", "main");
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}
	
	protected final void register(String phone, String pwd, String code) {
		showProgress();

		// The callback gets the phone and password but not the code.
		RegisterCallback registerCallback = new RegisterCallback(this, phone, pwd);
		try {
			ApiRequest apiRequest = new ApiRequest();
			// The action name and callback are set first, then the params, then execute.
			apiRequest.send("user_register", 0, registerCallback);
			apiRequest.params.put("phone", phone);
			apiRequest.params.put("password", pwd);
			apiRequest.params.put("auth", code);
			apiRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected final void requestRegisterCode(String phone) {
		// The countdown starts before the code request is sent.
		countDownTimer = new RegisterCountDownTimer(this);
		countDownTimer.start();
		
		showProgress();
		// CodeType.REGISTER separates this from the RESETPWD code used in ForgetPasswordActivity.
		ApiTask.sendCode(phone, CodeType.REGISTER, new RegisterCodeCallback(this));		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_phone_register);
		
		// Assigned before the views are wired, so QQ results are handled by RegisterQqCallback.
		callback = new RegisterQqCallback(this);
		
		qqButton = (ImageView) findViewById(R.id.imgPhoneRegisterQQ);
		backButton = (ImageView) findViewById(R.id.imgPhoneRegisterBack);
		registerButton = (ImageView) findViewById(R.id.imgPhoneRegisterRegister);
		
		getCodeView = (TextView) findViewById(R.id.txtPhoneRegisterGetCode);
		
		phoneInput = (EditText) findViewById(R.id.txtPhoneRegisterPhone);
		codeInput = (EditText) findViewById(R.id.txtPhoneRegisterRandomCode);
		passwordInput = (EditText) findViewById(R.id.txtPhoneRegisterPwd);
		
		protocolView = (TextView) findViewById(R.id.txtPhoneRegisterUserProtocal);
		
		// Draws the protocol text underlined so it reads as a link.
		protocolView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
		errorView = (TextView) findViewById(R.id.txtPhoneRegisterError);
		
		// INVISIBLE keeps the error view's layout space, so showing an error later does not move
		// the fields.
		errorView.setVisibility(View.INVISIBLE);
		
		this.getCodeView.setOnClickListener(new RegisterGetCodeClickListener(this));
		this.qqButton.setOnClickListener(new RegisterQqClickListener(this));
		this.registerButton.setOnClickListener(new RegisterOkClickListener(this));
		this.backButton.setOnClickListener(new RegisterBackClickListener(this));
		this.protocolView.setOnClickListener(new RegisterProtocolClickListener(this));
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
		// Stops the countdown so it does not tick after this activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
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
			intent.putExtra("page", "com.garlanor.phoneregister");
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
