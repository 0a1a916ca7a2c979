/*
 * Confirmation dialog for removing selected audio: the constructor picks the message from
 * isDownload, and onCreate inflates the layout and fills in the title, message and button texts.
 * Confirm, cancel and the back key all go through onClick, which reports to Listener and then
 * dismisses. When isDownload is true an extra row toggles a checkbox, which callers read through
 * isFileDeleteChecked, for example inside onConfirm, which runs before dismiss.
 */
package com.wellenor.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wellenor.base.R;

public class AudioDeleteDialog extends android.support.v7.app.AppCompatDialog implements View.OnClickListener {
    private String message;
    private String cancelText;
    private String confirmText;
    private boolean cancelable;

    private TextView titleView;
    private TextView descView;
    private TextView confirmButton;
    private TextView cancelButton;
    private CheckBox checkBox;

    private View deleteFileView;

    private Listener listener = null;
    private String title = "提醒";


    /*
     * PUBLIC API
     */

    public AudioDeleteDialog(Context context, boolean isDownload, Listener listener) {
        super(context, R.style.DialogStyle);

        if (isDownload) {
            message = "确定把选中的音频从文件夹中移除吗？";
        } else {
            message = "确定删除选中的本地音频吗？\n*删除后不能离线播放";
        }

        this.listener = listener;
        this.confirmText = "确定";
        this.cancelText = "取消";
        this.cancelable = true;
        // Stored now and read in initViews, so whether the file-delete row is shown is decided
        // before the views exist.
        showDeleteFileOption = isDownload;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_audiodelete);
        setCancelable(true);

        titleView = findViewById(R.id.tv_dialog_audiodelete_title);
        descView = findViewById(R.id.tv_dialog_audiodelete_desc);
        cancelButton = findViewById(R.id.tv_dialog_audiodelete_cancel);
        confirmButton = findViewById(R.id.tv_dialog_audiodelete_confirm);
        deleteFileView = findViewById(R.id.view_dialog_deletefile);
        checkBox = findViewById(R.id.checkbox_dialog_checkbox);

        confirmButton.setText(confirmText);
        titleView.setText(title);
        cancelButton.setText(cancelText);
        descView.setText(message);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (!cancelable) {
            cancelButton.setVisibility(View.INVISIBLE);
        }

        // When false, the row keeps the visibility set in the layout and gets no click handler.
        if (showDeleteFileOption) {
            deleteFileView.setVisibility(View.VISIBLE);
            deleteFileView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping anywhere on the row flips the checkbox, so the whole row acts as its
                    // toggle.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
        }

    }

    /**
     * checkBox is looked up in onCreate, so this works only once the dialog has been shown.
     */
    public boolean isFileDeleteChecked() {
        return checkBox.isChecked();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onClick as if cancel were tapped, and returning true consumes the
        // key; with no listener, back does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClick(cancelButton);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public void onClick(View v) {
        // Without a listener neither button dismisses the dialog; confirm and cancel are told
        // apart by view id, and each callback runs before dismiss.
        if (listener != null) {
            if (v.getId() == R.id.tv_dialog_audiodelete_confirm) {
                listener.onConfirm(this);
                dismiss();
            } else if (v.getId() == R.id.tv_dialog_audiodelete_cancel) {
                listener.onCancel(this);
                dismiss();
            }
        }
    }

    public interface Listener {
        public void onConfirm(AudioDeleteDialog dialog);

        public void onCancel(AudioDeleteDialog dialog);
    }

    private boolean showDeleteFileOption;

}
