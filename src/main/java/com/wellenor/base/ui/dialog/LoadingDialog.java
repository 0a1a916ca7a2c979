/*
 * Modal loading dialog showing an animated image with an optional tip message. The message is read
 * once, when the dialog first builds its views in onCreate, so setMessage() must be called before
 * the dialog is first shown.
 */
package com.wellenor.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wellenor.base.R;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;

/**
 * 加载对话框
 *
 */
public class LoadingDialog extends AlertDialog {

	private TextView messageText;
	private String message;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	/**
	 * Only stores the text. After the views exist, calling this does not change what is displayed.
	 */
	public void setMessage(String message){
		this.message = message;			
	}
	
	private void initView(){
		this.setContentView(R.layout.dialog_loading);
		VelnelorImageView img_loading = findViewById(R.id.img_loading);
		ImageLoader.loadResource(R.drawable.loading_gif,  img_loading);
		messageText = findViewById(R.id.tv_tipstext);

		// A null or empty message leaves the layout's default tip text in place.
		if(message != null && !(message.equals(""))){
			messageText.setText(message);
		}
	}
	
}
