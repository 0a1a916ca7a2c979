/*
 * Lets the user change the nickname, saving it to the server and to local preferences.
 * onNoNetworkClick reads the current User as JSON from PrefsStore under gUser and fills the edit
 * field; adjustHeaderHeight calls it after inflating that field. onRetry rejects a blank trimmed
 * nickname, sets it on the in-memory user, sends it with ApiClient.updateUserInfo, and on result
 * code 0000 writes the user back to PrefsStore and goes back.
 */
package com.garlanor.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garlanor.activity.ToolbarOneBtnPlateActivity;
import com.garlanor.net.Callbacks;
import com.garlanor.manager.ErrorReporter;
import com.garlanor.manager.PrefsStore;
import com.garlanor.manager.StatsTracker;
import com.garlanor.model.User;
import com.garlanor.task.ApiClient;
import com.garlanor.task.resp.Response;
import com.garlanor.view.MessageToast;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

import java.util.HashMap;
import java.util.Map;

public class MeEditNickNameActivity extends ToolbarOneBtnPlateActivity{
	private EditText nicknameEdit;
	private View clearButton;
	private User user;
	
	private void adjustHeaderHeight() {
		mainPackage = "com.garlanor.meeditnickname";	
		
		titleText.setText("修改昵称");
		
		View.inflate(this, R.layout.body_me_edit_nickname, bodyBox);
		
		clearButton = findViewById(R.id.btnNicknameEditDel);
		nicknameEdit = (EditText) findViewById(R.id.edtNicknameText);
		
		clearButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				nicknameEdit.setText("");
			}
		});
		
		// Must run after the EditText is looked up, since it writes the stored nickname into it.
		onNoNetworkClick();
		
	}
	//退出，保存
	 @Override
	 protected void onRetry(){
		 super.onRetry();
		 // Trimming means input of only spaces counts as empty, so no request is sent.
		 if (nicknameEdit.getText().toString().trim().equals("")){
			 Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
		 }
		 else{
			 final Map<String, String> param = new HashMap<String, String>();
			 param.put("nickname", nicknameEdit.getText().toString().trim()); 
			 // The in-memory user is changed before the request returns but is only written to
			 // PrefsStore on success, so after a failure the stored copy keeps the old name.
			 user.setNickname(nicknameEdit.getText().toString().trim());
			 ApiClient.updateUserInfo(user.getUserId(), param, 
						new Callbacks.ResponseCallback() {
							@Override
							public boolean onResponse(String result) {
								 try {
										// A null result, or one that parses to null, falls through
										// to the network message below; any exception shows the
										// same message and is reported.
										if (result != null){
											Response response = ApiClient.parseResponse(result);
											if (response != null){
												if (response.getResultCode().equals("0000")){
													StatsTracker.getInstance().track("edit_userinfo", "type", "2", "info", nicknameEdit.getText().toString().trim());
													MessageToast msg = new MessageToast("保存成功", Toast.LENGTH_SHORT);
													msg.show();
													 Gson gson = new Gson();

													 PrefsStore.getInstance().put("gUser", gson.toJson(user));
													 // The callback returns true only on this success
													 // path; every other path returns false.
													 goBack();
													 return true;
												}
												else{
													MessageToast msg = new MessageToast(response.getMsg(), Toast.LENGTH_SHORT);
													msg.show();
													return false;
												}
												
											}
										}
										
									   MessageToast msg = new MessageToast(MeEditNickNameActivity.this.getString(R.string.no_network), Toast.LENGTH_SHORT);
									   msg.show();
									} catch (Exception e) {
										(new MessageToast(MeEditNickNameActivity.this.getString(R.string.no_network), Toast.LENGTH_SHORT)).show();
										ErrorReporter.getInstance().report(e);
									}
									return false;
							}
						});
		 }
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		adjustHeaderHeight();
	}
	@Override
	protected void onNoNetworkClick(){
		String strJson = PrefsStore.getInstance().get("gUser");
		Gson gson = new Gson();
		// Expects gUser to hold a User JSON; the nickname's length then puts the cursor at the end
		// of the restored text.
		user = gson.fromJson(strJson, User.class);
		nicknameEdit.setText(user.getNickname());
		if (user.getNickname().length() > 0)
			nicknameEdit.setSelection(user.getNickname().length());
	}
}
