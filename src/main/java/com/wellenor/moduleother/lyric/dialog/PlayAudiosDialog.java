package com.wellenor.moduleother.lyric.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleother.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayAudiosDialog {
    private PlayAudiosAdapter adapter;
    private Dialog dialog;
    private Context context;
    private RelativeLayout clearButton;
    private RelativeLayout closeButton;
    private ListView playlistView;

    public PlayAudiosDialog(Context context) {
        this.context = context;
        // The adapter is built once over the list from PlayerFacade.getPlaylist(); each later show
        // reuses it and refreshes it with notifyDataSetChanged.
        adapter = new PlayAudiosAdapter(context, PlayerFacade.getPlaylist());
    }

    public void show() {
        // A new Dialog is built on each show. Back is routed to dismiss so that the EventBus
        // registration is undone along with closing.
        dialog = new Dialog(context, R.style.DialogStyle) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PlayAudiosDialog.this.dismiss();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_playlist, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window width comes from the stored CK_SCREEN_WIDTH value (MATCH_PARENT when none is
            // stored), and the dialog sits at the bottom.
            int width = (int) AppConfig.getInstance().getValue("CK_SCREEN_WIDTH", WindowManager.LayoutParams.MATCH_PARENT);
            lp.width = width;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

        clearButton = contentView.findViewById(R.id.btn_dialog_playlist_clear);
        closeButton = contentView.findViewById(R.id.btn_dialog_playlist_close);
        playlistView = contentView.findViewById(R.id.lv_playlist);

        playlistView.setAdapter(adapter);
        int currentIndex = PlayerFacade.getCurrentIndex();
        // Scrolls the list so that the row at the player's current index is in view.
        playlistView.setSelection(currentIndex);
        playlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping row i passes that position to PlayerFacade.removeAt and then calls
                // PlayerFacade.resume; the dialog stays open.
                PlayerFacade.removeAt(i);
                PlayerFacade.resume();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialog(PlayAudiosDialog.this.context, ResUtils.getString(BaseApplication.AppContext, R.string.dialog_title), ResUtils.getString(BaseApplication.AppContext, R.string.dialog_playlist_clear), new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        // Confirming stops and then releases the player; cancelling does nothing.
                        PlayerFacade.stop();
                        PlayerFacade.release();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                }).show();
            }
        });
        // Registration comes before dialog.show so that no event is missed while the dialog is
        // open. EventBus throws if this object is already registered, so a second show needs a
        // dismiss in between.
        registerEventBus();
        adapter.notifyDataSetChanged();
        dialog.show();
    }

    public void dismiss() {
        EventBus.getDefault().unregister(this);
        if (dialog != null) dialog.dismiss();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void OnEventThread(EventMessage message) {
        String[] text;
        switch (message.getCode()) {
            case 103:
                text = message.getText().split(",");
                int state = Integer.parseInt(text[1]);
                if (state == 3) {
                    refreshAdapter();
                }
                break;
            case 900005:
                refreshAdapter();
                break;
        }
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
