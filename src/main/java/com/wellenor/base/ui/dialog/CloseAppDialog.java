/*
 * Shows a cancelable exit prompt. Pressing back reports onQuit and closes it, while the help
 * button closes it and opens WikiUrls.playBackground through JumpHelper.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.wellenor.base.R;
import com.wellenor.base.api.WikiUrls;
import com.wellenor.base.jump.JumpHelper;

public class CloseAppDialog {

	private Context context;
	private Dialog dialog;
	private Callback callback;
	private View qaButton;

	public CloseAppDialog( Context context, Callback callback ) {
		this.context = context;
		this.callback = callback;
	}

	public void show() {
		dialog = new Dialog( context, R.style.DialogStyle) {

			// Back is consumed here, so it never reaches the default cancel path; the callback is
			// optional.
			@Override public boolean onKeyDown( int keyCode, KeyEvent event ) {
				if ( keyCode == KeyEvent.KEYCODE_BACK ) {
					if(callback != null){
						callback.onQuit();
					}
					dialog.dismiss();
					return true;

				} else {
					return super.onKeyDown( keyCode, event );
				}
			}
		};
		dialog.setCancelable( true );
		// Touching outside closes the dialog without calling onQuit; only the back key reports it.
		dialog.setCanceledOnTouchOutside( true );
		View dialogView = LayoutInflater.from( context ).inflate( R.layout.dialog_closeapp, null );
		qaButton=dialogView.findViewById(R.id.btn_closeappdialog_qa);
		dialog.setContentView( dialogView );
		dialog.show();
		qaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				JumpHelper.dispatchActionWithParams(context,27,0,WikiUrls.playBackground,0,0);
			}
		});
	}

	public interface Callback {
		void onQuit();
	}
}
