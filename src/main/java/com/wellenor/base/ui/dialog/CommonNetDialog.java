/*
 * Shows a centered promotional pop-up built from a PopWinModel: a background image and a tappable
 * button image, both loaded from the model's picture addresses. A tap logs a popwin action,
 * notifies onJump, closes the dialog and dispatches the model's jump action. show() must create
 * the dialog before initViews(), because initViews also registers the dismiss listener on it.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellenor.base.R;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.basemodels.model.PopWinModel;

public class CommonNetDialog {

	private Context context;
	private Dialog dialog;
	private VelnelorImageView jumpButton;
	private View view;
	private VelnelorImageView bgImage;
	private PopWinModel model;
	private Callback callback;

	public CommonNetDialog( Context context, PopWinModel model, Callback callback) {
		this.context = context;
		this.model=model;
		this.callback = callback;
	}

	private void initViews() {
		jumpButton = view.findViewById(R.id.btn_toJump);
		bgImage = view.findViewById(R.id.img_bg);
		jumpButton.setImageURI(model.getPicBtn());
		bgImage.setImageURI(model.getPicBg());
		jumpButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ActionLogger.getInstance().log("popwin",
						"type", Integer.valueOf(2),
						"audio_id", Integer.valueOf(model.getId()));
				callback.onJump();
				dialog.dismiss();
				// The jump uses the stored context after the dismiss, passing the model's action,
				// first parameter, url and browser values plus a trailing 0.
				JumpHelper.dispatchActionWithParams(context,model.getAction(),model.getParam1(),model.getUrl(),model.getBrowser(),0);
			}
		});
		// Every dismissal reaches onDismissed, including the one after a jump tap, so a jump tap
		// produces both onJump and onDismissed.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				callback.onDismissed();
			}
		});
	}

	public void show() {
		dialog = new Dialog( context, R.style.DialogStyle );
		view = LayoutInflater.from( context ).inflate( R.layout.dialog_commonnet, null );
		dialog.setContentView( view );
		try {
			Window window = dialog.getWindow();
			if ( window != null ) {
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.CENTER;
				window.setAttributes( wlp );
			}
		} catch ( Exception ex ) {
		}
		initViews();
		dialog.show();
	}

	public interface Callback {
		void onJump();
		void onDismissed();
	}

}
