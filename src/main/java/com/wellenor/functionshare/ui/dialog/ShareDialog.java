/*
 * Shows a bottom-anchored, full-width share sheet with six targets and reports the tapped one
 * through ShareListener. Calling show() creates a new Dialog and inflates the layout, then
 * bindViews wires each button so that it calls its listener method and then dismisses the dialog.
 * The button fields stay null until show() runs.
 */
package com.wellenor.functionshare.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.wellenor.base.BaseApplication;
import com.wellenor.functionshare.R;

public class ShareDialog {
    private Context context;
    private Dialog dialog;
    private ShareListener listener;
    private View dialogView;
    private RelativeLayout qqButton;
    private RelativeLayout qzoneButton;
    private RelativeLayout weiboButton;
    private RelativeLayout wechatButton;
    private RelativeLayout wechatMomentButton;
    private RelativeLayout copyLinkButton;

    public ShareDialog(Context context, ShareListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        // Each call builds a fresh Dialog and view, so calling show() twice replaces the
        // references held in dialog and in the button fields.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        // getWindow can return null, in which case the default size and position are kept.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width comes from the application's display metrics, so the sheet spans the full
            // screen width in pixels.
            lp.width = BaseApplication.AppContext.getResources().getDisplayMetrics().widthPixels;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        // Binding must follow inflation because findViewById searches dialogView.
        bindViews();
        dialog.show();
    }

    private void bindViews() {
        qqButton = dialogView.findViewById(R.id.btn_dialog_share_qq);
        qzoneButton = dialogView.findViewById(R.id.btn_dialog_share_qzone);
        weiboButton = dialogView.findViewById(R.id.btn_dialog_share_weibo);
        wechatButton = dialogView.findViewById(R.id.btn_dialog_share_wechat);
        wechatMomentButton = dialogView.findViewById(R.id.btn_dialog_share_wechatmonent);
        copyLinkButton = dialogView.findViewById(R.id.btn_dialog_share_CopyLink);

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissal, so the dialog is still open during the
                // callback; every button below keeps the same order.
                listener.onQqClick();
                dialog.dismiss();
            }
        });
        qzoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQzoneClick();
                dialog.dismiss();
            }
        });
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWeiboClick();
                dialog.dismiss();
            }
        });
        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWechatClick();
                dialog.dismiss();
            }
        });
        wechatMomentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWechatMomentClick();
                dialog.dismiss();
            }
        });
        copyLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCopyLinkClick();
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives one callback per share target; the dialog dismisses itself after each one, so
     * implementations need not.
     */
    public interface ShareListener {
        void onQqClick();

        void onQzoneClick();

        void onWeiboClick();

        void onWechatClick();

        void onWechatMomentClick();

        void onCopyLinkClick();
    }

    /**
     * @param visibility 可见性属性 VISIBLE
     */
    public void setCopyLinkVisibility(int visibility){
        // copyLinkButton is bound only inside show(), so this must be called after show().
        copyLinkButton.setVisibility(visibility);
    }
}
