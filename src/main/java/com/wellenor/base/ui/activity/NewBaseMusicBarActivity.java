/*
 * Base activity with the same bottom playback bar as BaseMusicBarActivity, built on the
 * activity_base_tool_music_bar layout, where the status spacer, content frame and music bar are
 * all found directly. onCreate looks up every bar view, sizes the spacer, sets the bar's
 * visibility from setShowMusicBar and the playlist, and only then attaches the click listeners.
 * Later EventBus messages update the bar's visibility, progress, buttons and loading spinner, and
 * every message is then passed to onEventComming. It also offers a content-background setter and a
 * back action that finishes the activity.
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
import com.wellenor.base.BaseApplication;
import com.wellenor.base.R;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.ResUtils;

public abstract class NewBaseMusicBarActivity extends BaseActivity {
    protected View barStatus, barMusic;
    protected FrameLayout viewContent;
    private ImageView btnPlay, btnPause;
    private TextView tvNowPlaying;
    private ProgressBar progressPlaying, progressMusicLoading;
    private boolean isShowMusicBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the bar's views must be looked up before the visibility check below, because
        // showMusicBar reads the title, progress bars and buttons straight away.
        barStatus = findViewById(R.id.bar_status);
        viewContent = findViewById(R.id.view_content);
        barMusic = findViewById(R.id.bar_music);
        tvNowPlaying = findViewById(R.id.tv_widgetmusicbar_title);

        btnPlay = findViewById(R.id.btn_play);
        btnPause = findViewById(R.id.btn_pause);
        progressPlaying = findViewById(R.id.progressbar_progressbar);
        progressMusicLoading = findViewById(R.id.progressbar_widgetmusic_musicloading);

        setStatusBarHeight();
        // The stored flag is consulted again by showOrHideMusicBar on later events. When it is
        // false the bar stays hidden, because that method never shows the bar without it.
        isShowMusicBar = setShowMusicBar();
        if (setShowMusicBar()) {
            showOrHideMusicBar();
        } else {
            hideMusicBar();
        }

        // The listeners are attached after the initial visibility is set. The bar can be hidden at
        // that point, but its buttons are still wired.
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
        barMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionLogger.getInstance().log("main_bottom_player_click");

                ARouter.getInstance().build("/module_other/lyric")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_top_out)
                        .navigation(NewBaseMusicBarActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_tool_music_bar;
    }

    /**
     * EventBus message from any where
     *
     * @param msg the message
     */
    @Override
    protected void onEventInBaseActivity(EventMessage msg) {
        // Each handled code triggers one bar update. Unlisted codes cause no change here and are
        // still forwarded below.
        switch (msg.getCode()) {
            case 900005:
                showOrHideMusicBar();
                break;
            case 900007:
                // The expected text is "current_duration", for example "45000_180000", which
                // becomes updateProgress(45000, 180000). Text without an underscore or with
                // non-numeric parts throws.
                String progress = msg.getText();
                String[] parts = progress.split("_");
                updateProgress(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                break;
            case 900015:
                showOrHideMusicBar();
                break;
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
        // Subclasses receive every message through this hook after the bar has handled it.
        onEventComming(msg);
    }

    /**
     * Empty by default. Subclasses override it to handle the codes they care about.
     */
    protected void onEventComming(EventMessage msg) {

    }

    /**
     * The spacer's parent must be a RelativeLayout for this cast. The spacer is only resized on
     * KitKat and above, where BaseActivity makes the status bar translucent.
     */
    protected void setStatusBarHeight() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lpStatus = (RelativeLayout.LayoutParams) barStatus.getLayoutParams();
            lpStatus.height = getStatusBarHeight();
            barStatus.setLayoutParams(lpStatus);
        }

    }

    /**
     * get the height of the status bar
     *
     * @return the status bar height
     */
    public int getStatusBarHeight() {
        int result = 0;
        // When the system has no status_bar_height resource, getIdentifier returns 0 and the
        // method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Default back action that simply finishes the activity. Subclasses can override it to add
     * steps first.
     */
    protected void backBtnPress() {
        finish();
    }

    /**
     * Hides the bar when the playlist is empty or the player service throws. A non-empty playlist
     * shows the bar only if the subclass opted in, otherwise the visibility is left unchanged.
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
     * Hides both buttons and zeroes the progress, so that only the spinner shows while audio
     * loads.
     */
    private void showMusicLoading() {
        btnPlay.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.INVISIBLE);
        progressPlaying.setProgress(0);
        progressMusicLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the play or pause button from the player state, then removes the spinner.
     */
    private void hideMusicLoading() {
        initPlayStatusButton();
        progressMusicLoading.setVisibility(View.GONE);
    }

    protected void hideMusicBar() {
        barMusic.setVisibility(View.GONE);
    }

    /**
     * The title falls back to empty text if the current audio or its name cannot be read. The
     * progress and the buttons are then refreshed from the player.
     */
    protected void showMusicBar() {
        barMusic.setVisibility(View.VISIBLE);
        try {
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

    private void changePlayStatusToPlay() {
        btnPlay.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.VISIBLE);
    }

    private void changePlayStatusToPause() {
        btnPause.setVisibility(View.INVISIBLE);
        btnPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when the duration is zero or negative. Otherwise, with max 1000, current 45000
     * and duration 180000, integer division gives 1000*45000/180000 = 250. Equal non-zero values
     * set 100, and both zero set 0.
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
     * Leaves exactly one button visible: play when the player is not playing, pause otherwise.
     */
    private void initPlayStatusButton() {
        if (DatabaseService.getPlayerService().isNotPlaying()) {
            btnPause.setVisibility(View.INVISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.INVISIBLE);
            btnPause.setVisibility(View.VISIBLE);
        }
    }

    /**
     * resid is a color resource, resolved through ResUtils with the application context and
     * applied to the content frame.
     */
    protected void setContentBackground(int resid){
        viewContent.setBackgroundColor(ResUtils.getColor(BaseApplication.AppContext, resid));
    }
}
