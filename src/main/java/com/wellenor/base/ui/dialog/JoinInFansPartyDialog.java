/*
 * Shows a centered, styled dialog for joining a fans party. Each call to show() builds a new
 * Dialog, inflates the layout, centers the window, styles the views and then displays it.
 * initViews() reads rootView, so it works only after show() has inflated the layout. The model's
 * id picks one of eight numbered styles for the icon, button, text colors and background. The
 * confirm button dismisses the dialog.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellenor.base.R;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.FansPartyModel;

/**
 * 加入粉丝团对话框
 */
public class JoinInFansPartyDialog {

	/**
	 * Replaced on every show(). The confirm listener reads this field when it is tapped, so it
	 * closes the most recently built dialog.
	 */
	private Dialog dialog;
	private View rootView;
	private Context context;

	private VelnelorImageView bgImage;
	private VelnelorImageView iconImage;
	private VelnelorImageView confirmButton;
	private TextView descText;
	private TextView welcomeText;

	/**
	 * Supplied once at construction; its id selects the style branch in initViews().
	 */
	private FansPartyModel model;
	
	public JoinInFansPartyDialog(Context context, FansPartyModel model){
		this.context = context;
		this.model = model;
	}

	/**
	 * 初始化View
	 */
	private void initViews(){
		// All lookups go through rootView, so this method must run after show() has inflated the
		// layout and before the dialog is displayed.
		bgImage = rootView.findViewById(R.id.img_dialog_fanspartybg);
		confirmButton = rootView.findViewById(R.id.btn_dialog_fanspartyconfirm);
		iconImage = rootView.findViewById(R.id.img_dialog_fanspartyicon);
		descText = rootView.findViewById(R.id.tv_dialog_fanspartydesc);
		welcomeText = rootView.findViewById(R.id.tv_dialog_fanspartywelcome);

		// Ids 1 to 8 each pick the drawables with the same number; for example, id 4 uses
		// dialog_joininfansparty_btn4 and dialog_joininfansparty_icon4. Any other id matches no
		// case, so the views keep whatever the layout defines.
		switch (model.getId()){

			case 1:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn1);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon1);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 2:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn2);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon2);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 3:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn3);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon3);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 4:
				descText.setText("小 蜜 蜂 粉 丝 会");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn4);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon4);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 5:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn5);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon5);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 6:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn6);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon6);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 7:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn7);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon7);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
				
			case 8:
				descText.setText("");
				descText.setTextColor(Color.parseColor(""));
				welcomeText.setTextColor(Color.parseColor(""));
				confirmButton.setBackgroundResource(R.drawable.dialog_joininfansparty_btn8);
				iconImage.setBackgroundResource(R.drawable.dialog_joininfansparty_icon8);
				bgImage.setBackgroundColor(Color.parseColor(""));
				break;
		}

		// Nothing is reported back to the caller; tapping confirm only closes the dialog.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 显示对话框
	 */
	public void show(){
		// A fresh Dialog and view tree are built on each call, so calling show() twice leaves two
		// dialogs while the fields keep only the second.
		dialog = new Dialog(context, R.style.DialogStyle);
		rootView  = LayoutInflater.from(context).inflate(R.layout.dialog_joininfansparty, null);
		dialog.setContentView(rootView);
		Window window = dialog.getWindow();
		// getWindow() can return null, in which case the dialog keeps its default placement.
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
		}

		// 初始化View
		initViews();
		
		// Displayed only after initViews(), so the chosen style is in place before the dialog
		// first draws.
		dialog.show();
	}
}
