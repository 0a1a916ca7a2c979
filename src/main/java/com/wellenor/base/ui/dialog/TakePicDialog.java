/*
 * Offers a centered two-choice dialog, take a photo or pick from the album, and reports the choice
 * through TakePicListener. The caller builds the wrapper with a context, an optional title and a
 * listener, then calls show. show creates a new Dialog, inflates the layout, centers the window
 * and wires the buttons. Each button calls the listener and then dismisses that dialog.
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

import com.wellenor.base.R;

public class TakePicDialog {

    /**
     * Callbacks for the two choices; each runs on the click, before the dialog is dismissed.
     */
    public interface TakePicListener {

        public void onTakePhoto();

        public void onPickFromAlbum();

    }

    private Context context;
    private Dialog dialog;
    private View rootView;

    private TextView titleView;
    private TextView takePicButton;
    private TextView pickAlbumButton;
    private TakePicListener listener;
    /**
     * Optional; null or empty keeps the title text from the layout.
     */
    private String title;

    public TakePicDialog(Context context, TakePicListener takePicListener) {
        this.context = context;
        this.listener = takePicListener;
    }

    public TakePicDialog(Context context, String title, TakePicListener takePicListener) {
        this.context = context;
        this.listener = takePicListener;
        this.title = title;
    }

    //初始化控件
    private void bindViews() {
        // Needs rootView and dialog from show, so it must run after inflation there; the listener
        // is called without a null check, so one must be given.
        takePicButton = rootView.findViewById(R.id.tv_dialog_takepic_takepic);
        pickAlbumButton = rootView.findViewById(R.id.tv_dialog_takepic_getfromalbum);
        titleView = rootView.findViewById(R.id.tv_dialog_takepic_title);

        if (title != null && title.length() > 0)
            titleView.setText(title);
        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTakePhoto();

                dialog.dismiss();
            }
        });

        pickAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickFromAlbum();

                dialog.dismiss();
            }
        });
    }

    //显示对话框
    public void show() {
        // Each call builds a fresh Dialog and view, replacing the fields that bindViews and the
        // click handlers read.
        dialog = new Dialog(context, R.style.DialogStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_takepic, null);
        dialog.setContentView(rootView);

        //显示在中间
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        bindViews();

        dialog.show();
    }
}
