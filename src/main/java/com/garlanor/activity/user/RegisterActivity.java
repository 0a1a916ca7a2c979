/*
 * Runs sign-up: the user requests a REGISTER verification code, then submits phone, password and
 * an auth value as a "user_register" API call. Click listeners and callbacks created in onCreate,
 * requestRandomCode and register each hold this activity. They use its package-private inputs,
 * errorText and the static hideProgress. requestRandomCode restarts a countdown timer and shows
 * the progress dialog before calling VerifyCodeTask. onDestroy cancels the timer and releases the
 * dialog so that neither outlives the screen.
 */
package com.garlanor.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.api.ApiRequest;
import com.garlanor.task.VerifyCodeTask;
import com.garlanor.task.VerifyCodeType;
import com.valvofen.Bee.R;

public class RegisterActivity extends BaseActivity {

	private ImageButton backButton;
	EditText phoneInput;
	EditText randomCodeInput;
	EditText passwordInput;
	Button randomCodeButton;
	private Button registerButton;
	private TextView userProtocolText;
	TextView errorText;
	/**用来提示网络加载正在进行中，用户不能进行其它操作*/
	ProgressDialog progressDialog;
	private CountDownTimer timer;
	/**
	 * Not assigned in this class; it is left for the listener and callback classes in the same
	 * package.
	 */
	String phone;
	
	private void showProgress()
	{
		if(progressDialog != null)
		{
			progressDialog.show();
		}
	}

	static void hideProgress(RegisterActivity activity)
	{
		// After onDestroy the dialog field is null, so a late callback calling this does nothing.
		if(activity.progressDialog != null)
		{
			activity.progressDialog.hide();
		}
	}

	protected final void requestRandomCode(String phone)
	{
		// Any running countdown is cancelled before a new one starts, so repeated requests keep a
		// single timer.
		if(timer != null)
		{
			timer.cancel();
		}
		timer = new RegisterCountDownTimer(this);
		timer.start();
		showProgress();
		VerifyCodeTask.request(phone, VerifyCodeType.REGISTER, new RegisterRandomCodeCallback(this));
	}

	protected final void register(String phone, String password, String auth){
		showProgress();
		// RegisterCallback receives the phone and password along with the activity; an exception
		// while building or sending is printed and swallowed, so no callback arrives.
		RegisterCallback callback = new RegisterCallback(this, phone, password);
		
		ApiRequest request;
		try {
			request = new ApiRequest();
			request.setup("user_register", 0, callback);
			request.params.put("phone", phone);
			request.params.put("password", password);
			request.params.put("auth", auth);
			request.send();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		// 实例化progressDialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中，请稍候...");

		backButton = (ImageButton) findViewById(R.id.btnRegisterBack);
		phoneInput = (EditText) findViewById(R.id.txtRegisterPhone);
		randomCodeInput = (EditText) findViewById(R.id.txtRegisterRandomCode);
		passwordInput = (EditText) findViewById(R.id.txtRegisterPassword);
		randomCodeButton = (Button) findViewById(R.id.btnRegisterGetRandomCode);
		registerButton = (Button) this.findViewById(R.id.btnRegisterRegister);
		userProtocolText = (TextView) this.findViewById(R.id.txtRegisterUserProtocal);
		// setPaintFlags replaces the paint flags with the underline flag alone rather than adding
		// it to the existing ones.
		userProtocolText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		errorText = (TextView) this.findViewById(R.id.txtRegisterError);
		// INVISIBLE, unlike GONE, keeps the error text's space in the layout, so showing it later
		// does not shift the other views.
		errorText.setVisibility(View.INVISIBLE);
		
		randomCodeButton.setOnClickListener(new RegisterRandomCodeClickListener(this));
		
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		userProtocolText.setOnClickListener(new UserProtocolClickListener(this));
	}

    @Override
    protected void onDestroy() {
        if (timer != null) {
        	timer.cancel();
        	// Clearing the reference after cancelling means no later code path can restart or
        	// cancel a timer tied to a destroyed screen.
        	timer = null;
        }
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
			// Back is reported as action "return" from page "com.garlanor.register" and consumed
			// by returning true.
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.register");
			intent.putExtra("action", "return");
			sendBroadcast(intent);
			
			this.finish();
			ret = true;
		}else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		
		// 如果返回值为true，则直接返回，不再执行系统的按键响应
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
