/*
 * Lets the user pick internal storage or the SD card for downloads. show() builds a centered
 * dialog, and initViews() reads the two stored download paths, shows their labels and free space,
 * and marks the current choice. It also hides the SD card row when both paths match. Clicking
 * either row writes the choice to AppConfig, calls BaseApplication.resetPath(), dismisses the
 * dialog and then notifies the optional listener.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.api.WikiUrls;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.utils.SDCardUtil;

public class StorageSelectDialog {

    private Dialog dialog;
    private Context context;
    private View dialogView;
    private View internalLayout, sdCardLayout, internalSelectedLayout, sdCardSelectedLayout;
    private TextView internalLeftText, internalPathText, sdCardLeftText, sdCardPathText, qaText;

    /**
     * Optional: the one-argument constructor leaves it null, and the click handlers check for null
     * before calling it.
     */
    private OnStorageSelectedListener listener;

    public StorageSelectDialog(Context context) {
        this.context = context;
    }

    public StorageSelectDialog(Context context, OnStorageSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void initViews() {
        internalLayout = dialogView.findViewById(R.id.layInternalStorage);
        internalSelectedLayout = dialogView.findViewById(R.id.layHasSelectInternal);
        sdCardLayout = dialogView.findViewById(R.id.laySDCardStorage);
        sdCardSelectedLayout = dialogView.findViewById(R.id.layHasSelectSDCard);

        internalLeftText = dialogView.findViewById(R.id.txtInternalLeft);
        internalPathText = dialogView.findViewById(R.id.txtInternalPath);
        sdCardLeftText = dialogView.findViewById(R.id.txtSdCardLeft);
        sdCardPathText = dialogView.findViewById(R.id.txtSdCardPath);
        qaText = dialogView.findViewById(R.id.btn_sdcard_qa);

        // Keeps the part before the first "/GKFB", so "/storage/emulated/0/GKFB/down" becomes
        // "/storage/emulated/0"; a path without that segment is kept whole.
        String internalDownLoadPath = AppConfig.getInstance().getValue("CK_PATH_INTERNALDOWNLOAD", "").toString().split("/GKFB")[0];
        String sdCardDownLoadPath = AppConfig.getInstance().getValue("CK_PATH_SDCARDDOWNLOAD", "").toString().split("/GKFB")[0];

        // 是同一个路径，则隐藏sd卡的布局
        if (internalDownLoadPath.equals(sdCardDownLoadPath)) {
            // This reset runs before the selection flag is read below, so when the two paths
            // match, internal storage is the one shown as selected.
            AppConfig.getInstance().putValue("gHasSelectSDCard", false);
            BaseApplication.resetPath();

            sdCardLayout.setVisibility(View.GONE);
        }

        internalPathText.setText("存储卡1(" + internalDownLoadPath + ")");
        sdCardPathText.setText("存储卡2(" + sdCardDownLoadPath + ")");

        internalLeftText.setText(SDCardUtil.getDiskInfo(internalDownLoadPath, "%sG可用，共%sG", 4));
        sdCardLeftText.setText(SDCardUtil.getDiskInfo(sdCardDownLoadPath, "%sG可用，共%sG", 4));

        // Only one of the two "selected" marks stays visible: the SD card mark when the flag is
        // true, otherwise the internal one.
        Boolean oldHasSelectSDCard = (Boolean) AppConfig.getInstance().getValue("gHasSelectSDCard", false);

        if (oldHasSelectSDCard == true) {
            internalSelectedLayout.setVisibility(View.GONE);
        } else {
            sdCardSelectedLayout.setVisibility(View.GONE);
        }

        // Preferences and paths are updated before the listener runs, so the listener sees the new
        // choice; gHasSelectStorage records that a choice was made at all.
        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppConfig.getInstance().putValue("gHasSelectStorage", true);
                AppConfig.getInstance().putValue("gHasSelectSDCard", true);
                BaseApplication.resetPath();

                dialog.dismiss();

                if (listener != null) {
                    listener.onSelected();
                }
            }
        });

        internalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppConfig.getInstance().putValue("gHasSelectStorage", true);
                AppConfig.getInstance().putValue("gHasSelectSDCard", false);
                BaseApplication.resetPath();

                dialog.dismiss();

                if (listener != null) {
                    listener.onSelected();
                }
            }
        });

        // The hint text is underlined through HTML, and tapping it opens the SD card wiki URL
        // through the jump helper.
        qaText.setText(Html.fromHtml("<u>" + "手机中的SD卡没显示在这里吗？" + "</u>"));
        qaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.dispatchActionWithParams(context, 27, 0, WikiUrls.sdcard, 0, 0);
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void show() {
        // Each call builds a new Dialog and view, so initViews(), which needs dialogView, must run
        // after the inflate and before the dialog is shown.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_storage, null);
        dialog.setContentView(dialogView);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        initViews();

        dialog.show();
    }

    /**
     * 选择了存储的回调
     */
    public interface OnStorageSelectedListener {
        /**
         * Called after the choice is saved and the dialog dismissed. It carries no argument, so
         * the stored flag has to be read to learn which storage was chosen.
         */
        void onSelected();
    }
}
