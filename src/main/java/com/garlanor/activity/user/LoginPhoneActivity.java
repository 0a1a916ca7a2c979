/*
 * Phone-and-password login screen that also offers QQ login through the base class. loginWithPhone
 * shows progress and posts "user_login", and LoginPhoneCallback receives the reply. completeLogin,
 * once user is set, saves the user id as "clientid", tracks a "login" analytics event with the
 * given type, broadcasts the "main" workflow action and finishes. The back key broadcasts
 * "loginpre".
 */
package com.garlanor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.api.ApiRequest;
import com.garlanor.model.User;
import com.garlanor.util.Analytics;
import com.garlanor.util.PrefsHelper;
import com.valvofen.Bee.R;

public class LoginPhoneActivity extends BaseLoginActivity {
	EditText phoneInput;
	EditText passwordInput;
	private TextView forgetView;
	private ImageView backButton;
	private ImageView loginButton;
	private ImageView qqButton;
	
	/**
	 * Null until a login reply sets it; completeLogin does nothing while it is null.
	 */
	User user = null;
	
	/**
	 * Static and given the activity explicitly; loginType is passed straight into the analytics
	 * event's "type" value.
	 */
	static void completeLogin(LoginPhoneActivity activity, int loginType) {
		if (activity.user != null) {
			PrefsHelper.put("clientid", activity.user.getId());
			
			Analytics.getInstance().track("login", "type", loginType);
			
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.loginphone");
			intent.putExtra("action", "main");
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}
	
	protected final void loginWithPhone(String phone, String pwd) {
		showProgress();

		// The callback keeps the phone and password so it has them when the reply arrives.
		LoginPhoneCallback loginCallback = new LoginPhoneCallback(this, phone, pwd);
		try {
			ApiRequest apiRequest = new ApiRequest();
			// The action name and callback are set first, the params are filled next, and execute
			// runs last.
			apiRequest.send("user_login", 0, loginCallback);
			apiRequest.params.put("phone", phone);
			apiRequest.params.put("password", pwd);
			apiRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_login_phone);
		
		// Assigned before the views are wired, so QQ login results from any button go to
		// LoginPhoneQqCallback.
		callback = new LoginPhoneQqCallback(this);
		
		phoneInput = (EditText) findViewById(R.id.txtLoginPhonePhone);
		passwordInput = (EditText) findViewById(R.id.txtLoginPhonePwd);
		forgetView = (TextView) findViewById(R.id.txtLoginPhoneForget);
		backButton = (ImageView) findViewById(R.id.imgLoginPhoneBack);
		loginButton = (ImageView) findViewById(R.id.imgLoginPhoneLogin);
		qqButton = (ImageView) findViewById(R.id.imgLoginPhoneQQ);
		
		this.backButton.setOnClickListener(new LoginPhoneBackClickListener(this));
		this.forgetView.setOnClickListener(new LoginPhoneForgetClickListener(this));
		this.loginButton.setOnClickListener(new LoginPhoneLoginClickListener(this));
		this.qqButton.setOnClickListener(new LoginPhoneQqClickListener(this));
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.loginphone");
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
