/*
 * Shared base for the login screens. It holds one static Tencent (QQ) SDK instance created on the
 * first onCreate, a progress dialog and a QQ UI listener. login starts the SDK login when no valid
 * session exists, and onActivityResult hands the SDK result back to that listener. applyQqSession
 * and loadUserInfo store a login response's token and fetch the QQ profile. snsLogin posts the QQ
 * credentials to the app server, and subclasses set callback and wrap their own requests in
 * showProgress and hideProgress.
 */
package com.garlanor.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.garlanor.activity.BaseActivity;
import com.garlanor.api.ApiRequest;
import com.garlanor.view.AppToast;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class BaseLoginActivity extends BaseActivity {
	public static String appId = "YOUR_QQ_APP_ID";
	/**
	 * Static, so it is shared by every subclass instance and survives activity recreation; login
	 * and applyQqSession dereference it, so they need onCreate to have run once.
	 */
	public static Tencent tencent;
	
	static int loginMode = 1;
	
	protected ProgressDialog progressDialog;
	
	/**
	 * Each subclass assigns its own callback in its onCreate.
	 */
	protected LoginCallback callback;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread.
	 */
	Handler handler = new LoginHandler(this);
	
	UserInfo userInfo;
	
	// Requests the QQ user profile once a valid session exists
	static void loadUserInfo(BaseLoginActivity activity) {
		// Does nothing without a valid session, so the token must already be stored, for example
		// by applyQqSession; the profile arrives asynchronously in UserInfoListener.
		if (tencent != null && tencent.isSessionValid()) {
			UserInfoListener listener = new UserInfoListener(activity);
			activity.userInfo = new UserInfo(activity, tencent.getQQToken());
			activity.userInfo.getUserInfo(listener);
		}
	}
	
	protected static void showToast(String text) {
		AppToast show = new AppToast(text, 0);
		show.show();
	}
	
	// Stores the token and openid from a QQ login response in the Tencent instance
	static void applyQqSession(JSONObject json) {
		// getString throws if any key is missing, and the catch then leaves the session untouched.
		// All three values must be non-empty before any is written, so a partial response never
		// sets only the token.
		try {
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The null check makes this a no-op after onDestroy has released the dialog.
	 */
	protected final void showProgress() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}
	
	protected final void hideProgress() {
		if (progressDialog != null) {
			// hide keeps the dialog for reuse; it is only dismissed in onDestroy.
			progressDialog.hide();
		}
	}
	
	private TencentUiListener uiListener;
	
	protected final void login(final Activity activity) {
		// With a valid session nothing happens and no progress is shown. Otherwise the dialog
		// opens and the SDK result comes back through onActivityResult to uiListener.
		if (!tencent.isSessionValid()) {
			showProgress();
			tencent.login(activity, "all", uiListener);
		}
	}
	
	protected final void snsLogin(final String accessToken, final String openid, String name, int sex) {
		// The callback keeps the access token and openid so it has them when the server replies.
		SnsLoginCallback snsLoginCallback = new SnsLoginCallback(this, accessToken, openid);
		try {
			ApiRequest apiRequest = new ApiRequest();
			// send is called first, the params are filled afterwards, and execute runs last, so
			// every param must be in place before execute.
			apiRequest.send("user_snslogin", 0, snsLoginCallback);
			// The access token goes under "sns_uuid", the openid under "password", and type is
			// fixed at 1.
			apiRequest.params.put("sns_uuid", accessToken);
			apiRequest.params.put("password", openid);
			apiRequest.params.put("nickname", name);
			apiRequest.params.put("gender", sex);
			apiRequest.params.put("type", 1);
			apiRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only request code 11101 is forwarded to the Tencent SDK; super still sees every result.
		if (requestCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中，请稍候...");
		
		// Only the first activity to get here creates the instance, using itself as the context.
		if (tencent == null) {
			tencent = Tencent.createInstance(appId, this);
		}
		
		// uiListener is assigned only here, so login must not run before onCreate.
		uiListener = new QqLoginListener(this);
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
		if (progressDialog != null) {
			// Nulling the field turns later showProgress and hideProgress calls into no-ops.
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
