/*
 * Shows a centered share dialog with three buttons, each mapped to one ShareListener method; a tap
 * runs that method and then dismisses the dialog. show() creates the Dialog, inflates the layout,
 * centers the window and wires the buttons before displaying it, so bindButtons relies on rootView
 * and dialog set just before. A new dialog and view tree are built on every show() call.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellenor.base.R;

public class AlbumBatchDownloadUnableDialog {
    private Context context;
    private View rootView;
    private View wechatMomentButton;
    private View weiboButton;
    private View qzoneButton;
    private ShareListener listener;
    private Dialog dialog;

    public interface ShareListener {
        public void onWechatMoment();

        public void onWeibo();

        public void onQzone();
    }

    public AlbumBatchDownloadUnableDialog(Context context, ShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void bindButtons() {
        // The lookups need rootView from show(); each handler calls the listener before
        // dismissing, so listener code runs while the dialog is still on screen.
        qzoneButton = rootView.findViewById(R.id.btn_share_qzone);
        wechatMomentButton = rootView.findViewById(R.id.btn_share_wechatmonent);
        weiboButton = rootView.findViewById(R.id.btn_share_weibo);
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onWeibo();
                dialog.dismiss();
            }
        });
        wechatMomentButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onWechatMoment();
                dialog.dismiss();
            }
        });
        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onQzone();
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog = new Dialog(context, R.style.DialogStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_albumbatchdownloadunable, null);
        dialog.setContentView(rootView);
        // Failures while setting gravity are swallowed, and the dialog shows with the default
        // placement from its style.
        try {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(lp);
            }
        } catch (Exception e) {
            //do nothing
        }
        bindButtons();
        dialog.show();
    }

}
