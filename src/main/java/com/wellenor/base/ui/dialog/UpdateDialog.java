/*
 * Shows an update prompt with the given description and confirm and cancel buttons, and reports
 * the tap to UpdateDialogListener. Views are built in onCreate, so the fields are set only once
 * the dialog is first shown. With forceUpdate the cancel button is hidden and outside touches and
 * Back do not close the dialog. Confirm also leaves it open, so only the caller can dismiss it.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellenor.base.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {


    public interface UpdateDialogListener {

        public void onConfirm(UpdateDialog dialog);

        public void onCancel(UpdateDialog dialog);


    }

    private TextView titleView;
    private TextView descView;
    private TextView cancelButton;
    private TextView confirmButton;
    private String content;
    /**
     * When true, the user has no way to close the dialog; see initViews, onKeyDown and onClick.
     */
    private boolean forceUpdate;
    private UpdateDialogListener listener = null;

    public UpdateDialog(Context context, String content, boolean forceUpdate, UpdateDialogListener listener) {
        super(context, R.style.DialogStyle);
        this.forceUpdate = forceUpdate;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_update);
        this.setCancelable(true);

        titleView = this.findViewById(R.id.tv_dialog_update_title);
        descView = this.findViewById(R.id.tv_dialog_update_desc);
        cancelButton = this.findViewById(R.id.tv_dialog_update_cancel);
        confirmButton = this.findViewById(R.id.tv_dialog_update_confirm);

        descView.setText(content);

        confirmButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (forceUpdate) {
            cancelButton.setVisibility(View.INVISIBLE);

            this.setCancelable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a normal update treats it as a cancel tap, and a forced one
        // ignores it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //强制更新不能关闭
            if (!forceUpdate)
                onClick(cancelButton);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //=====================================================
    // Listener Methods
    //=====================================================
    @Override
    public void onClick(View view) {
        // With no listener, taps do nothing and the dialog stays open.
        if (listener != null) {
            if (view.getId() == R.id.tv_dialog_update_confirm) {
                listener.onConfirm(this);

                // A forced update stays on screen after confirm, leaving the listener to dismiss
                // or keep it.
                if (!forceUpdate)
                    dismiss();
            } else if (view.getId() == R.id.tv_dialog_update_cancel) {
                listener.onCancel(this);

                dismiss();
            }
        }
    }

}
