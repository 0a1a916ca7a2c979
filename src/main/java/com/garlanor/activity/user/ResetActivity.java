/*
 * Lets the user choose a new password after the forgot-password step. Phone and auth arrive as
 * intent extras, and the OK listener built in onCreate calls resetPassword, which sends
 * "user_reset" with those values and the new password. ResetCallback and the listeners hold this
 * activity and report back through its package-private fields and the static hideProgress.
 * onDestroy releases the progress dialog.
 */
package com.garlanor.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlanor.activity.BaseActivity;
import com.garlanor.api.ApiRequest;
import com.valvofen.Bee.R;

public class ResetActivity extends BaseActivity {

	private ImageButton backButton;
	EditText passwordInput;
	EditText confirmPasswordInput;
	private Button okButton;
	TextView errorText;
	/**用来提示网络加载正在进行中，用户不能进行其它操作*/
	ProgressDialog progressDialog;
	/**
	 * Filled from the starting intent in onCreate and read by the listener classes; auth below is
	 * filled the same way.
	 */
	String phone;
	String auth;

	static void hideProgress(ResetActivity activity) {
		if (activity.progressDialog != null)
			activity.progressDialog.hide();
	}
	
	protected final void resetPassword(String phone, String password, String auth){
		// The dialog is shown before the request; an exception while building or sending is only
		// printed, and no callback follows.
		if (progressDialog != null)
			progressDialog.show();
		
		ResetCallback callback = new ResetCallback(this, phone, password);
		
		ApiRequest request;
		try {
			request = new ApiRequest();
			request.setup("user_reset", 0, callback);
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
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with "phone" and "auth" set.
		phone = this.getIntent().getExtras().getString("phone");
		auth = this.getIntent().getExtras().getString("auth");
		this.setContentView(R.layout.activity_resetpassword);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中，请稍候...");
		
		backButton = (ImageButton) findViewById(R.id.btnResetBack);
		passwordInput = (EditText) findViewById(R.id.txtResetPassword1);
		confirmPasswordInput = (EditText) findViewById(R.id.txtResetPassword2);
		okButton = (Button) findViewById(R.id.btnResetOK);
		
		errorText = (TextView) this.findViewById(R.id.txtResetError);
		errorText.setVisibility(View.INVISIBLE);
		
		okButton.setOnClickListener(new ResetOkClickListener(this));
		backButton.setOnClickListener(new ResetBackClickListener(this));
	}
	
    @Override
    protected void onDestroy() {
        // dismiss frees the window; once the field is null, hideProgress from a late callback does
        // nothing.
        if (progressDialog != null) {
        	progressDialog.dismiss();
        	progressDialog=null;
        }
        super.onDestroy();
    }
	// 监听手机返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is reported as action "return" from page "com.garlanor.reset" and consumed,
			// skipping the default key handling.
			Intent intent = new Intent("com.garlanor.workflow");
			intent.putExtra("page", "com.garlanor.reset");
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
