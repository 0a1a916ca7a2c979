/*
 * Base activity that adds a bottom playback bar and a status-bar spacer on top of BaseActivity.
 * onCreate looks up the bar's views, wires play and pause to the player service, sends a bar click
 * to the lyric route, and then sets the bar's visibility from the subclass's setShowMusicBar and
 * the player's playlist. After that, EventBus messages update the bar's visibility, progress, play
 * and pause buttons and loading spinner. Every message is then passed on to onEventComming for
 * subclasses. Whenever the bar is shown, its state is read afresh from DatabaseService's player
 * service.
 */
package com.wellenor.base.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.R;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;

public abstract class BaseMusicBarActivity extends BaseActivity {
    protected View musicbarView, statusbarView;
    protected FrameLayout contentFrame;
    private ImageView btnPlay, btnPause;
    private TextView tvNowPlaying;
    private ProgressBar progressPlaying, progressMusicLoading;

    private boolean isShowMusicBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentFrame = findViewById(R.id.framelayout_musicbar);
        // Inflates the activity_base layout as a child of contentFrame, the frame provided by this
        // class's own layout.
        View.inflate(this, R.layout.activity_base, contentFrame);

        statusbarView = findViewById(R.id.statusbar_content);
        // BaseActivity lets content draw under the status bar, so this spacer is sized to the bar
        // to push the content down.
        setStatusBarHeight();

        musicbarView = findViewById(R.id.view_widgetmusicbar);

        tvNowPlaying = findViewById(R.id.tv_widgetmusicbar_title);

        btnPlay = findViewById(R.id.btn_play);
        btnPause = findViewById(R.id.btn_pause);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseService.getPlayerService().resume();
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseService.getPlayerService().pause();
            }
        });
        progressPlaying = findViewById(R.id.progressbar_progressbar);
        progressMusicLoading = findViewById(R.id.progressbar_widgetmusic_musicloading);

        musicbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionLogger.getInstance().log("main_bottom_player_click");

                ARouter.getInstance().build("/module_other/lyric")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_top_out)
                        .navigation(BaseMusicBarActivity.this);
            }
        });

        // The subclass's choice is stored because showOrHideMusicBar checks it again on later
        // events. When it is false the bar is hidden here and later events can only hide it again.
        isShowMusicBar = setShowMusicBar();
        if (setShowMusicBar()) {
            showOrHideMusicBar();

        } else {
            hideMusicBar();
        }
    }

    /**
     * The cast requires the spacer's parent to be a RelativeLayout. Below KitKat the spacer keeps
     * its layout height, because the status bar is not translucent there.
     */
    protected void setStatusBarHeight(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lpStatus = (RelativeLayout.LayoutParams) statusbarView.getLayoutParams();
            lpStatus.height = getStatusBarHeight();
            statusbarView.setLayoutParams(lpStatus);
        }

    }

    /**
     * An empty playlist, or any exception from the player service, hides the bar. A non-empty
     * playlist shows it only if the subclass opted in; otherwise the visibility is left as it was.
     */
    public void showOrHideMusicBar() {
        try {
            if (DatabaseService.getPlayerService().getPlaylist().size() <= 0) {
                hideMusicBar();
            } else {
                if (isShowMusicBar) {
                    showMusicBar();
                }
            }
        } catch (Exception e) {
            hideMusicBar();
        }
    }

    /**
     * 设置是否显示底部钢琴条
     */
    protected abstract boolean setShowMusicBar();

    /**
     * Both buttons are hidden so that only the spinner shows, and the progress is reset to zero
     * while loading.
     */
    private void showMusicLoading() {
        btnPlay.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.INVISIBLE);
        progressPlaying.setProgress(0);
        progressMusicLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows exactly one of the play and pause buttons again, according to the player's current
     * state.
     */
    private void hideMusicLoading() {
        initPlayStatusButton();
        progressMusicLoading.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_musicbar;
    }

    protected void hideMusicBar() {
        musicbarView.setVisibility(View.GONE);
    }

    protected void showMusicBar() {
        musicbarView.setVisibility(View.VISIBLE);
        try {
            // Any failure reading the current audio's name, such as nothing loaded, leaves an
            // empty title instead of aborting.
            tvNowPlaying.setText(DatabaseService.getPlayerService().getCurrentAudio().getName());
        } catch (Exception e) {
            tvNowPlaying.setText("");
        }
        initProgress();
        initPlayStatusButton();
    }

    private void initProgress() {
        updateProgress(DatabaseService.getPlayerService().getCurrentPosition(), DatabaseService.getPlayerService().getDuration());
    }

    @Override
    protected void onEventInBaseActivity(EventMessage msg) {
        // Each handled code maps to one bar update. Codes not listed fall through without a change
        // here.
        switch (msg.getCode()) {
            case 900005:
                showOrHideMusicBar();
                break;
        // update progress ui
            case 900007:
                // The text must be "current_duration", for example "30000_120000", which becomes
                // updateProgress(30000, 120000). Text in any other form throws from the split
                // index or from parseInt.
                String progress = msg.getText();
                String[] parts = progress.split("_");
                updateProgress(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                break;
            case 900015:
                showOrHideMusicBar();
                break;
        //play status change
            case 900011:
                changePlayStatusToPlay();
                break;
            case 900012:
                changePlayStatusToPause();
                break;
            case 900013:
                showMusicLoading();
                break;
            case 900014:
                hideMusicLoading();
                break;

        }
        // Runs for every message, whether or not a case above handled it.
        onEventComming(msg);
    }

    protected void onEventComming(EventMessage msg){
    }

    private void changePlayStatusToPlay() {
        btnPlay.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.VISIBLE);
    }

    private void changePlayStatusToPause() {
        btnPause.setVisibility(View.INVISIBLE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    /**
     * A non-positive duration leaves the bar unchanged. Otherwise the progress scales to the bar's
     * max with integer division: max 1000, current 30000 and duration 120000 give
     * 1000*30000/120000 = 250. When current equals duration, a non-zero value sets 100 and zero
     * sets 0.
     */
    private void updateProgress(int current, int duration) {
        if (duration <= 0) {
            return;
        }
        if (current != duration) {
            int progress = (((progressPlaying.getMax() * current) / duration));
            progressPlaying.setProgress(progress);
        } else {
            if (current != 0) {
                progressPlaying.setProgress(100);
            } else {
                progressPlaying.setProgress(0);
            }
        }
    }

    /**
     * Exactly one button is visible afterwards: play when the player is not playing, pause
     * otherwise.
     */
    private void initPlayStatusButton() {
        if (DatabaseService.getPlayerService().isNotPlaying())
        {
            btnPause.setVisibility(View.INVISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
        }else{
            btnPlay.setVisibility(View.INVISIBLE);
            btnPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * get the height of the status bar
     *
     * @return the status bar height
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system has no such resource, so the method then returns
        // 0 and the spacer collapses.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
