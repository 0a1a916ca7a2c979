/*
 * Builds and shows a bottom-anchored action sheet for one audio item, with download, downloaded,
 * collect, uncollect, share, delete and play-next buttons. Each button calls the matching Callback
 * method and then dismisses the dialog. show() creates the Dialog and its view, sizes the window,
 * and then initViews() attaches the listeners and decides which buttons are visible. Paid items
 * lose both collect buttons, and the download pair follows the local download record. The hide
 * flags are applied last, so they override everything else. They are read during show(), so set
 * them before calling it.
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.R;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.FavoriteUtils;
import com.wellenor.basemodels.model.AudioModel;

public class AudioMoreDialog {

    private Context context;
    private Dialog dialog;
    private View dialogView;
    private TextView titleView;
    private View downloadButton;
    private View downloadedButton;
    private View shareButton;
    private View collectButton;
    private View uncollectButton;
    private View deleteButton;
    /**
     * The hide flags default to false, so every button group is shown unless a setter turns it off
     * before show().
     */
    private boolean hideDownload;
    private boolean hideCollect;
    private boolean hideShare;
    private boolean hideDelete;
    private View playNextButton;
    private AudioModel audioModel;
    private Callback callback;

    public void setHideDownload(boolean hideDownload) {
        this.hideDownload = hideDownload;
    }

    public void setHideCollect(boolean hideCollect) {
        this.hideCollect = hideCollect;
    }

    public void setHideShare(boolean hideShare) {
        this.hideShare = hideShare;
    }

    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
    }

    /**
     * Only stores references; no view exists until show() runs, and every button listener calls
     * through this callback.
     */
    public AudioMoreDialog(Context context, AudioModel model, Callback callback) {
        this.context = context;
        this.audioModel = model;
        this.callback = callback;
    }

    /**
     * Each call makes a new Dialog and inflates a new view, replacing the previous references; a
     * dialog shown earlier is not dismissed here.
     */
    public void show() {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_more, null);
        dialog.setContentView(dialogView);
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wlp = window.getAttributes();
                // Width comes from the "CK_SCREEN_WIDTH" config entry, falling back to MATCH_PARENT
                // when the entry is missing. The cast assumes the stored value is an Integer; a
                // mismatch lands in the empty catch.
                wlp.width = (Integer) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", Integer.valueOf(WindowManager.LayoutParams.MATCH_PARENT));
                wlp.gravity = Gravity.BOTTOM;
                window.setAttributes(wlp);
            }
        } catch (Exception ex) {
        }
        // initViews() must run after setContentView, because it looks up every button inside
        // dialogView.
        initViews();
        dialog.show();
    }

    private void initViews() {
        titleView = dialogView.findViewById(R.id.tv_dialog_more_title);
        downloadButton = dialogView.findViewById(R.id.btn_dialog_more_download);
        downloadedButton = dialogView.findViewById(R.id.btn_dialog_more_downloaded);
        collectButton = dialogView.findViewById(R.id.btn_dialog_more_collect);
        uncollectButton = dialogView.findViewById(R.id.btn_dialog_more_uncollect);
        shareButton = dialogView.findViewById(R.id.btn_dialog_more_share);
        playNextButton = dialogView.findViewById(R.id.btn_dialog_more_playnext);
        deleteButton = dialogView.findViewById(R.id.btn_dialog_more_delete);
        // The title is the audio name; the lines that follow attach one listener per button, and
        // each listener invokes its callback before dismissing.
        titleView.setText(audioModel.getName());
        downloadButton.setOnClickListener((View v) -> {
            callback.onDownload();
            dialog.dismiss();
        });
        downloadedButton.setOnClickListener((View v) -> {
            callback.onDownloaded();
            dialog.dismiss();
        });
        deleteButton.setOnClickListener(v -> {
            callback.onDelete();
            dialog.dismiss();
        });
        shareButton.setOnClickListener(v -> {
            callback.onShare();
            dialog.dismiss();
        });
        collectButton.setOnClickListener(v -> {
            callback.onCollect();
            dialog.dismiss();
        });
        uncollectButton.setOnClickListener(v -> {
            callback.onUncollect();
            dialog.dismiss();
        });
        playNextButton.setOnClickListener(v -> {
            callback.onPlayNext();
            dialog.dismiss();
        });
        // Rechargeable items (flag value 1) cannot be collected, so both collect buttons are
        // hidden and no favorite lookup is made. Any other value starts with collect visible until
        // the lookup answers.
        if (audioModel.getIsRechargeable() == 1) {
            collectButton.setVisibility(View.GONE);
            uncollectButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
            uncollectButton.setVisibility(View.GONE);
            // Unless hideCollect is set, the lookup result swaps the collect/uncollect pair, so
            // exactly one of the two is visible.
            FavoriteUtils.reportResult(audioModel.getId(), new FavoriteUtils.BooleanCallback() {
                @Override
                public void onResult(boolean yes) {
                    // The flag is read when the result arrives, so hideCollect set before show()
                    // keeps both buttons hidden even if the lookup answers after the override
                    // block below.
                    if (hideCollect) {
                        return;
                    }
                    if (yes) {
                        collectButton.setVisibility(View.GONE);
                        uncollectButton.setVisibility(View.VISIBLE);
                    } else {
                        collectButton.setVisibility(View.VISIBLE);
                        uncollectButton.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Download state comes from the local download service; for example, isAudioDownloaded
        // returning true gives download GONE and downloaded VISIBLE.
        if (DatabaseService.getDownloadService().isAudioDownloaded(audioModel.getId())) {
            downloadButton.setVisibility(View.GONE);
            downloadedButton.setVisibility(View.VISIBLE);
        } else {
            downloadedButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        }
        // The hide overrides run after all the state-based choices so that they win; running them
        // earlier would let the checks above make hidden buttons visible again.
        if (hideCollect) {
            uncollectButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
        }
        if (hideDelete) {
            deleteButton.setVisibility(View.GONE);
        }
        if (hideDownload) {
            downloadedButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
        if (hideShare) {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Receiver for the button actions; each method fires just before the dialog dismisses itself.
     */
    public interface Callback {
        void onDownload();

        void onDownloaded();

        void onCollect();

        void onUncollect();

        void onShare();

        void onDelete();

        void onPlayNext();
    }

}
