/*
 * Keeps at most one Wi-Fi confirmation dialog in a static instance field and reports the user's
 * answer through WifiConfigListener when it is dismissed. getInstance dismisses any previous
 * dialog before building a new one. dismiss clears the static field and calls onConfirm or
 * onCancel according to result. Confirm also stores false under gDownloadWifiLimit in AppConfig
 * and posts event 903.
 */
package com.wellenor.base.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellenor.base.AppConfig;
import com.wellenor.base.R;
import com.wellenor.base.event.EventSender;

public class WifiConfigDialog extends AlertDialog {

    public interface WifiConfigListener {

        public void onConfirm();

        public void onCancel();
    }

    public static volatile WifiConfigDialog instance;

    public WifiConfigListener listener;
    /**
     * 0 means cancel and 1 means confirm; dismiss reads it to pick the callback.
     */
    private int result = 0;

    private WifiConfigDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setListener(WifiConfigListener listener) {
        this.listener = listener;
    }

    public static WifiConfigDialog getInstance(Context context) {
        // Dismissing the old dialog fires its listener, with onCancel unless confirm was tapped.
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }

        if (instance == null) {
            synchronized (WifiConfigDialog.class) {
                if (instance == null) {
                    instance = new WifiConfigDialog(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the current dialog clears the field, so dismissing one that was already replaced
        // leaves the newer one registered.
        if (instance == this)
            instance = null;

        if (listener != null) {
            if (result == 0)
                listener.onCancel();
            else
                listener.onConfirm();
        }
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_wifialert);
        findViewById(R.id.tv_dialog_common_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons act only when a listener is set; result is assigned before dismiss
                // so the matching callback fires.
                if (listener != null) {
                    result = 1;
                    AppConfig.getInstance().putValue("gDownloadWifiLimit", false);

                    EventSender.postEvent(903);
                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_dialog_common_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    result = 0;
                    dismiss();
                }
            }
        });
    }

}
