/*
 * Handles sign-in by phone and password, by QQ through the Tencent SDK, and automatically from a
 * saved user. login and snsLogin each build an ApiRequest whose callback object holds this
 * activity. Those callbacks and the QQ listeners reach back through the static helpers and
 * package-private fields such as currentUser and progressDialog. onLoginSuccess is the common
 * exit: it needs currentUser set, stores the client id, logs a "login" event with the mode,
 * broadcasts action "main" on "com.garlanor.workflow" and finishes. The Tencent instance is
 * static, so it is created once and shared by every LoginActivity.
 */
package com.garlanor.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.api.ApiRequest;
import com.garlanor.common.EventTracker;
import com.garlanor.common.PreferenceStore;
import com.garlanor.model.User;
import com.garlanor.view.MessageToast;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.valvofen.Bee.R;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity{
	
	/**
	 * Set in onCreate only while still null; setTencentToken reads it without a null check, so it
	 * must run after the first onCreate.
	 */
	public static Tencent tencent;
	public static String appId = "YOUR_QQ_APP_ID";
	static int loginMode = 1;
	
	EditText phoneInput;
	EditText passwordInput;
	private Button registerButton;
	private Button loginButton;
	private Button qqLoginButton;
	private TextView forgotPasswordText;
	/**用来提示网络加载正在进行中，用户不能进行其它操作*/
	ProgressDialog progressDialog;
	UserInfo userInfo;
	IUiListener loginListener;
	
	User currentUser = null;
	
    Handler handler = new LoginHandler(this);

	/**
	 * Does nothing while currentUser is null, so callers must set it first; loginMode goes
	 * unchanged to the event tracker, for example -1 from the saved-user path in onCreate.
	 */
	final void onLoginSuccess(int loginMode){
		if(currentUser != null)
		{
			//登录成功，则保存clientid
			PreferenceStore.put("clientid", currentUser.getClientId());
			EventTracker.getInstance().onEvent("login", "type", loginMode);

			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.login");
			intent.putExtra("action", "main");
			sendBroadcast(intent);
			this.finish();
		}
	}

	/** 隐藏网络请求进展状态 */
	static void hideProgress(LoginActivity activity) {
		if (activity.progressDialog != null)
			activity.progressDialog.hide();
	}

	static void showToast(LoginActivity activity, String message) {
		new MessageToast(message, 0, activity).show();
	}

	/** 第三方账号登录 */
	static void snsLogin(LoginActivity activity, String snsUuid, String password, String nickname, int gender) {
		// Sends "user_snslogin" with the SNS uuid, password, nickname, gender and a fixed type of
		// 1; SnsLoginCallback keeps the uuid and password for the reply. An exception while
		// building or sending is printed and dropped, and then the callback never runs.
		SnsLoginCallback callback = new SnsLoginCallback(activity, snsUuid, password);
		
		ApiRequest request;
		try {
			request = new ApiRequest();
			request.setup("user_snslogin", 0, callback);
			request.params.put("sns_uuid", snsUuid);
			request.params.put("password", password);
			request.params.put("nickname", nickname);
			request.params.put("gender", gender);
			request.params.put("type", 1);
			request.send();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** 从QQ登录结果中取出token和openid */
	static void setTencentToken(JSONObject json) {
		try {
			// getString throws when a key is missing, which the catch below absorbs; token and
			// open id are applied only when all three values are non-empty, so a partial result
			// leaves the SDK session unchanged.
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** 显示网络请求进展状态 */
	final void showProgress() {
		if (progressDialog != null)
			progressDialog.show();
	}

	/** 获取QQ用户信息 */
	static void requestQqUserInfo(LoginActivity activity) {
		// Without a valid session no request is made, so the listener never fires.
		if (tencent != null && tencent.isSessionValid()) {
			QqUserInfoListener listener = new QqUserInfoListener(activity);
			activity.userInfo = new UserInfo(activity, tencent.getQQToken());
			activity.userInfo.getUserInfo(listener);
		}
	}

	protected final void login(String phone, String password){
		// The dialog is shown before the request is built; this method never hides it, which is
		// left to hideProgress.
		showProgress();
		LoginCallback callback = new LoginCallback(this, phone, password);
		
		ApiRequest request;
		try {
			request = new ApiRequest();
			request.setup("user_login", 0, callback);
			request.params.put("phone", phone);
			request.params.put("password", password);
			request.send();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		// 实例化progressDialog
		progressDialog = new ProgressDialog(this);
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage("加载中，请稍候...");

		phoneInput = (EditText) findViewById(R.id.txtLoginPhone);
		passwordInput = (EditText) findViewById(R.id.txtLoginPassword);
		registerButton = (Button) this.findViewById(R.id.btnLoginRegister);
		loginButton = (Button) this.findViewById(R.id.btnLoginLogin);
		qqLoginButton = (Button) this.findViewById(R.id.btnLoginSnsQQ);
		forgotPasswordText = (TextView) this.findViewById(R.id.txtLoginForget);
		
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		if (LoginActivity.tencent == null) {
			LoginActivity.tencent = Tencent.createInstance(LoginActivity.appId,
					this);
		}
		
		loginListener = new QqLoginListener(this);
		qqLoginButton.setOnClickListener(new LoginQqClickListener(this));
		registerButton.setOnClickListener(new LoginRegisterClickListener(this));
		forgotPasswordText.setOnClickListener(new LoginForgetClickListener(this));		
		//已保存登录用户时直接登录
		String userstring = PreferenceStore.get("gUser");
        Gson gson = new Gson();
        User u = gson.fromJson(userstring, User.class );
        if (u != null)
        {
        	currentUser = u;
        	onLoginSuccess(-1);
        }
	}
	
    @Override
    protected void onDestroy() {
        // dismiss releases the window, and nulling the field makes later hideProgress and
        // showProgress calls no-ops.
        if (progressDialog != null) {
        	progressDialog.dismiss();
        	progressDialog=null;
        }
        super.onDestroy();
    }

	// 监听手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is reported as action "return" from page "com.garlanor.login" and consumed, so
			// the system handling does not also run.
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.login");
			intent.putExtra("action", "return");
			sendBroadcast(intent);
			this.finish();
			ret = true;
		}else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		// 如果返回值为true，则直接返回，不再执行系统的按键响应，如果为返回值为false，则执行系统按键
		return ret;
	}
    

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}
}
