/*
 * Drives the forgot-password step: the user asks for a verification code of type RESETPWD for a
 * phone number. The listener and callback objects built in onCreate and requestRandomCode each
 * hold this activity and reach back into its package-private fields and methods. requestRandomCode
 * starts a fresh countdown and shows the shared progress dialog before the network call, and the
 * static hideProgress lets callbacks close it again. broadcastReset passes the phone and auth
 * value on through a "com.garlanor.workflow" broadcast and closes the screen, while onDestroy
 * cancels the timer and releases the dialog.
 */
package com.garlanor.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.task.VerifyCodeTask;
import com.garlanor.task.VerifyCodeType;
import com.valvofen.Bee.R;

public class ForgetActivity extends BaseActivity {

	private ImageButton backButton;
	EditText phoneInput;
	EditText randomCodeInput;
	Button randomCodeButton;
	private Button nextButton;
	TextView errorText;
	/**用来提示网络加载正在进行中，用户不能进行其它操作*/
	ProgressDialog progressDialog;
	private CountDownTimer timer;
	/**
	 * Phone number kept on the activity for the listener and callback classes of this package;
	 * nothing in this class assigns it.
	 */
	String phone;

	/** 隐藏网络请求进展状态 */
	static void hideProgress(ForgetActivity activity)
	{
		// onDestroy sets progressDialog to null, so a callback that arrives after the screen is
		// gone does nothing here; hide, unlike dismiss, keeps the dialog for the next request.
		if (activity.progressDialog != null)
			activity.progressDialog.hide();
	}

	protected final void requestRandomCode(String phone)
	{
		// Cancelling the old timer first means that pressing the button twice leaves only one
		// countdown running.
		if (timer != null)
			timer.cancel();
		timer = new ForgetCountDownTimer(this);
		timer.start();
		// 如果正在加载中，不能进行其它操作
		if (progressDialog != null)
			progressDialog.show();
		// 调用网络
		VerifyCodeTask.request(phone, VerifyCodeType.RESETPWD,
				new ForgetRandomCodeCallback(this));
	}
	
	protected final void broadcastReset(String phone, String auth){
		Intent intent = new Intent("com.garlanor.workflow");
		intent.putExtra("page", "com.garlanor.forget");
		intent.putExtra("action", "reset");
		intent.putExtra("phone", phone);
		intent.putExtra("auth", auth);
		// setPackage limits delivery to receivers inside this app, so the phone and auth extras
		// are not sent to other apps.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_forgetpassword);
		// 实例化progressDialog
		progressDialog = new ProgressDialog(this);
		// 设置ProgressDialog 提示信息
		progressDialog.setMessage("加载中，请稍候...");

		backButton = (ImageButton) findViewById(R.id.btnForgetBack);
		phoneInput = (EditText) findViewById(R.id.txtForgetPhone);
		randomCodeInput = (EditText) findViewById(R.id.txtForgetRandomCode);
		randomCodeButton = (Button) findViewById(R.id.btnForgetGetRandomCode);
		nextButton = (Button) findViewById(R.id.btnForgetNext);
		errorText = (TextView) this.findViewById(R.id.txtForgetError);
		errorText.setVisibility(View.INVISIBLE);

		randomCodeButton.setOnClickListener(new ForgetRandomCodeClickListener(this));
		
		backButton.setOnClickListener(new ForgetBackClickListener(this));
		nextButton.setOnClickListener(new ForgetNextClickListener(this));
	}
	
    @Override
    protected void onDestroy() {
        if (timer != null)
        	timer.cancel();
        // dismiss removes the dialog window, unlike hide; nulling the field turns later
        // hideProgress calls and the guarded show in requestRandomCode into no-ops.
        if (progressDialog != null) {
        	progressDialog.dismiss();
        	progressDialog=null;
        }
        super.onDestroy();
    }

	// 监听手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is reported to the workflow receiver as action "return" from page
			// "com.garlanor.forget" and is then consumed by returning true.
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.forget");
			intent.putExtra("action", "return");
			sendBroadcast(intent);

			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
