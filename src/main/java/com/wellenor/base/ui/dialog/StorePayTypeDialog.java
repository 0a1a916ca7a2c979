/*
 * Offers payment methods in a bottom-aligned dialog and reports the tapped one to a
 * PayTypeListener. show() builds the window and sizes it from the stored screen width. initViews()
 * then hides the QQ wallet row, shows the code pay row only when requested, and attaches debounced
 * click handlers. Each handler calls its listener method if a listener is set and then dismisses
 * the dialog.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.R;
import com.wellenor.base.utils.AsyncHelper;

/**
 * 商品界面支付方式的选择
 */
public class StorePayTypeDialog {

    private Dialog dialog;
    private Context context;
    private View dialogView;
    private PayTypeListener listener;
    private RelativeLayout qqPayLayout, wePayLayout, alipayLayout, codePayLayout;
    private boolean showCodePay = true;

    public StorePayTypeDialog(Context context, PayTypeListener listener, boolean showCodePay) {
        this.context = context;
        this.listener = listener;
        this.showCodePay = showCodePay;
    }

    /**
     * 显示弹窗
     */
    public void show() {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_storepaytype, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width comes from the stored screen width, falling back to MATCH_PARENT if none is stored. A
            // stored value that is not an Integer fails this cast.
            params.width = (Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", WindowManager.LayoutParams.MATCH_PARENT);
            // Bottom gravity combined with the screen width places the dialog along the bottom
            // edge of the screen.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        // initViews() reads dialogView, so it must follow the inflate above.
        initViews();

        dialog.show();
    }

    private void initViews() {
        qqPayLayout = dialogView.findViewById(R.id.btn_dialog_qqpay);
        wePayLayout = dialogView.findViewById(R.id.btn_dialog_wepay);
        alipayLayout = dialogView.findViewById(R.id.btn_dialog_alipay);
        codePayLayout = dialogView.findViewById(R.id.btn_dialog_codepay);

        // 这里隐藏QQ钱包
        qqPayLayout.setVisibility(View.GONE);
        // 显示或者隐藏码支付
        codePayLayout.setVisibility(showCodePay ? View.VISIBLE : View.GONE);

        // The QQ handler is attached even though its row is hidden above, so it can only fire if
        // the row is made visible again.
        AsyncHelper.setOnDebouncedClick(qqPayLayout, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes; with a null listener the tap just
                // closes the dialog.
                if (listener != null) {
                    listener.onQqPaySelected();
                }
                dialog.dismiss();
            }
        });
        AsyncHelper.setOnDebouncedClick(wePayLayout, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWechatPaySelected();
                }
                dialog.dismiss();
            }
        });
        AsyncHelper.setOnDebouncedClick(alipayLayout, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlipaySelected();
                }
                dialog.dismiss();

            }
        });

        AsyncHelper.setOnDebouncedClick(codePayLayout, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCodePaySelected();
                }
                dialog.dismiss();

            }
        });
    }

    /**
     * One method per payment row; each tap on a visible row calls exactly one of them through its
     * debounced handler.
     */
    public interface PayTypeListener {
        void onAlipaySelected();

        void onWechatPaySelected();

        void onQqPaySelected();

        void onCodePaySelected();
    }
}
