/*
 * Shows a centered dialog with one download button; a tap calls DownloadListener.onDownload and
 * then dismisses the dialog. Each show() call builds a new Dialog and inflates a fresh layout
 * before wiring the button, so bindButtons depends on rootView and dialog already being set.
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

public class AlbumBatchDownloadAbleDialog {
    private Context context;
    private View rootView;
    private View downloadButton;
    private DownloadListener listener;
    private Dialog dialog;

    public interface DownloadListener {
        public void onDownload();
    }

    public AlbumBatchDownloadAbleDialog(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void bindButtons() {
        downloadButton = rootView.findViewById(R.id.btn_albumbatch_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.onDownload();
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog = new Dialog(context, R.style.DialogStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_albumbatchdownloadable, null);
        dialog.setContentView(rootView);
        // Any exception while centering the window is ignored, so the dialog still appears with
        // its default placement.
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
        // Must follow inflation: the button lookup reads rootView, and the click handler dismisses
        // whatever the dialog field holds.
        bindButtons();
        dialog.show();
    }

}
