/*
 * Entry screen offering QQ login, phone login or registration. In onCreate, a profile already
 * saved under "gUser" skips the screen: completeLogin(-1) stores clientid, tracks a login with
 * type -1, broadcasts "main" and finishes. The back key broadcasts "return".
 */
package com.garlanor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.garlanor.model.User;
import com.garlanor.util.Analytics;
import com.garlanor.util.PrefsHelper;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

public class LoginPreActivity extends BaseLoginActivity {
	private ImageView qqButton;
	private ImageView phoneButton;
	private ImageView registerButton;
	
	User user = null; 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only delegates; the base class forwards QQ SDK results.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void completeLogin(int loginType) {
		// Does nothing while user is null, so it relies on onCreate having set the field first.
		if (user != null) {
			String userId = user.getId();
			PrefsHelper.put("clientid", userId);
			
			Analytics.getInstance().track("login", "type", loginType);
			
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.loginpre");
			intent.putExtra("action", "main");
			sendBroadcast(intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_login_pre);
		
		callback = new LoginPreQqCallback(this);
		
		qqButton = (ImageView) findViewById(R.id.imgLoginPreQQ);
		phoneButton = (ImageView) findViewById(R.id.imgLoginPrePhone);
		registerButton = (ImageView) findViewById(R.id.imgLoginPreRegister);
		
		this.qqButton.setOnClickListener(new LoginPreQqClickListener(this));
		this.phoneButton.setOnClickListener(new LoginPrePhoneClickListener(this));
		this.registerButton.setOnClickListener(new LoginPreRegisterClickListener(this));
		
		String userInfo = PrefsHelper.get("gUser");
		Gson gs = new Gson();
		// This local user shadows the field; the field is set only when parsing yields a non-null
		// user.
		User user = gs.fromJson(userInfo, User.class);
		if (user != null) {
			this.user = user;
			// The finish inside completeLogin closes the screen during onCreate, before it is
			// shown; -1 is the login type this stored-profile path reports.
			completeLogin(-1);
		}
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
			intent.putExtra("page", "com.garlanor.loginpre");
			intent.putExtra("action", "return");
			sendBroadcast(intent);
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
