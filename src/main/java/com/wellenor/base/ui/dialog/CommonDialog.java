/*
 * A confirm/cancel alert with a title and a message; one click handler serves both buttons, and
 * the back key is routed to the cancel path. The constructors hold the text in fields, and it is
 * only applied to the views in onCreate, so the view fields are null until the dialog is first
 * shown.
 */
package com.wellenor.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.utils.ResUtils;

public class CommonDialog extends AlertDialog implements View.OnClickListener {


	private TextView titleView;
	private TextView descView;
	private TextView cancelView;
	private TextView confirmView;
	private Callback callback = null;
	private String title;
	private String desc;
	private String confirmText;
	private String cancelText;
	private boolean showCancel;

	public CommonDialog(Context context, String title, String desc, Callback callback ) {
		super( context, R.style.DialogStyle );
		this.title = title;
		this.desc = desc;
		this.callback = callback;
		// This constructor takes its confirm and cancel labels from the application context and
		// always shows the cancel button.
		this.confirmText = ResUtils.getString(BaseApplication.AppContext, R.string.dialog_confirm);
		this.cancelText = ResUtils.getString(BaseApplication.AppContext, R.string.dialog_cancel);
		this.showCancel = true;
	}

	public CommonDialog( Context context, String title, String desc, String confirmText, String cancelText, boolean showCancel, Callback callback ) {
		super( context, R.style.DialogStyle );
		this.title = title;
		this.desc = desc;
		this.callback = callback;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.showCancel = showCancel;
	}

	@Override protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		initViews();
	}


	private void initViews() {
		setContentView( R.layout.dialog_common );
		setCancelable( true );
		titleView = findViewById( R.id.tv_dialog_common_title );
		descView = findViewById( R.id.tv_dialog_common_desc );
		cancelView = findViewById( R.id.tv_dialog_common_cancel );
		confirmView = findViewById( R.id.tv_dialog_common_confirm );
		confirmView.setText(confirmText);
		titleView.setText(title);
		cancelView.setText(cancelText);
		descView.setText(desc);
		confirmView.setOnClickListener( this );
		cancelView.setOnClickListener( this );
		// INVISIBLE rather than GONE keeps the cancel slot's space in the layout.
		if ( !showCancel ) {
			cancelView.setVisibility( View.INVISIBLE );
		}
	}

	@Override public boolean onKeyDown( int keyCode, KeyEvent event ) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back acts like a cancel tap even when the cancel button is invisible, so onCancel
			// fires and the dialog closes.
			onClick( cancelView );
			return true;

		} else {
			return super.onKeyDown( keyCode, event );
		}
	}

	@Override public void onClick( View v ) {
		// Dismissal only happens inside the callback branch; with a null callback, taps and the
		// back key leave the dialog open.
		if ( callback != null ) {
			if ( v.getId() == R.id.tv_dialog_common_confirm ) {
				callback.onConfirm( this );
				dismiss();
			} else if ( v.getId() == R.id.tv_dialog_common_cancel ) {
				callback.onCancel( this );
				dismiss();
			}
		}
	}

	/**
	 * Both methods receive the dialog itself and run before it is dismissed.
	 */
	public interface Callback {
		void onConfirm( CommonDialog commonDialog );

		void onCancel( CommonDialog commonDialog );
	}

}
