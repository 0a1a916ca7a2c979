/*
 * Base activity that adds a bottom now-playing bar and keeps it in step with PlayerManager.
 * onCreate inflates activity_base into the music bar frame, sizes the status bar spacer, and wires
 * the play, pause and open-lyrics clicks. It then shows or hides the bar according to
 * setShowMusicBar. After that, the AppEvent codes delivered through BaseActivity drive the bar:
 * they swap the play/pause button, move the progress bar, toggle the loading spinner, or recheck
 * whether the playlist is empty. Every event, handled or not, is then passed on to onEventComming.
 */
package com.valvofen.Bee.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.module.lyric.LyricActivity;
import com.valvofen.Bee.player.PlayerManager;
import com.valvofen.Bee.util.EventTracker;

public abstract class BaseMusicBarActivity extends BaseActivity {

    /**
     * Cached answer of setShowMusicBar. showOrHideMusicBar shows the bar only while this is true.
     */
    private boolean isShowMusicBar = false;
    private ProgressBar progressPlaying;
    protected View statusbarView;
    protected View musicbarView;
    private TextView tvNowPlaying;
    private ImageView btnPlay;
    private ImageView btnPause;
    protected FrameLayout contentFrame;
    private ProgressBar progressMusicLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set activity_base_musicbar as the content view through
        // getLayoutResId, so framelayout_musicbar exists for the lookups below.
        super.onCreate(savedInstanceState);

        //加载内容布局
        contentFrame = (FrameLayout) findViewById(R.id.framelayout_musicbar);
        // activity_base is attached inside contentFrame, so the views looked up afterwards can
        // come from either layout.
        View.inflate(this, R.layout.activity_base, contentFrame);

        //设置状态栏
        statusbarView = (View) findViewById(R.id.statusbar_content);
        setStatusBarHeight();


        musicbarView = (View) findViewById(R.id.view_widgetmusicbar);
        tvNowPlaying = (TextView) findViewById(R.id.tv_widgetmusicbar_title);
        btnPlay = (ImageView) findViewById(R.id.btn_play);
        btnPause = (ImageView) findViewById(R.id.btn_pause);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons only send the command. Their visibility changes later, when the
                // play-state event codes arrive in onEventInBaseActivity.
                PlayerManager.getInstance(App.AppContext).play();

            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerManager.getInstance(App.AppContext).pause();
            }
        });
        progressPlaying = (ProgressBar) findViewById(R.id.progressbar_progressbar);
        progressMusicLoading = (ProgressBar) findViewById(R.id.progressbar_widgetmusic_musicloading);
        musicbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().onEvent("main_bottom_player_click");
                //开启歌词界面
                Intent intent = new Intent(BaseMusicBarActivity.this, LyricActivity.class);
                startActivity(intent);
                // The animation pair must be set right after startActivity for
                // overridePendingTransition to apply it.
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_top_out);
            }
        });

        isShowMusicBar = setShowMusicBar();
        if (setShowMusicBar()) {
            showOrHideMusicBar();
        } else {
            hideMusicBar();
        }


    }

    /**
     * 设置状态栏高度
     */
    protected void setStatusBarHeight() {
        // Below KitKat the spacer keeps its layout height, matching BaseActivity, which only draws
        // under the status bar from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast holds only while statusbar_content sits inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusbarView
                    .getLayoutParams();
            params.height = getStatusBarHeight();
            statusbarView.setLayoutParams(params);
        }
    }

    /**
     * 显示或隐藏底部音乐播放栏
     */
    private void showOrHideMusicBar() {
        // An empty playlist hides the bar whatever isShowMusicBar says. A non-empty playlist shows
        // the bar only if the subclass asked for it; otherwise the visibility is left as it is.
        if (PlayerManager.getInstance(App.AppContext).getPlaylist().size() <= 0) {
            hideMusicBar();
        } else {
            if (isShowMusicBar) {
                showMusicBar();
            }
        }
    }

    /**
     * Both buttons give way to the spinner and progress resets to 0 while a track loads.
     * hideMusicLoading later restores one button based on the player state.
     */
    private void showMusicLoading() {
        btnPlay.setVisibility(View.GONE);
        btnPause.setVisibility(View.GONE);
        progressPlaying.setProgress(0);
        progressMusicLoading.setVisibility(View.VISIBLE);
    }

    private void hideMusicLoading() {
        //根据播放状态显示pause或一播放按钮
        changePlayStatusButton();
        progressMusicLoading.setVisibility(View.GONE);
    }

    abstract protected boolean setShowMusicBar();

    /**
     * 隐藏播放栏
     */
    protected void hideMusicBar() {
        musicbarView.setVisibility(View.GONE);
    }

    /**
     * 显示播放栏
     */
    protected void showMusicBar() {
        // This guard keeps getCurrentMusic from being read while the playlist is empty.
        if (PlayerManager.getInstance(App.AppContext).getPlaylist().size() <= 0)
            return;
        musicbarView.setVisibility(View.VISIBLE);
        tvNowPlaying.setText(PlayerManager.getInstance(App.AppContext).getCurrentMusic().getTitle());
        updateProgress();
        changePlayStatusButton();
    }

    @Override
    protected void onEventInBaseActivity(AppEvent event) {
        // 按事件码更新播放栏
        switch (event.getCode()) {
            // Both codes only refresh which of play or pause is visible.
            case 900011:
            case 900012:
                //根据播放状态显示pause或一播放按钮
                changePlayStatusButton();
                break;
            case 900007:
                //更新播放进度
                updateProgress();
                break;

            // 900005 has no statements of its own and falls through to the same recheck as 900015.
            case 900005:
                // 显示或隐藏播放栏
            case 900015:
                showOrHideMusicBar();
                break;

            case 900013:
                showMusicLoading();
                break;

            case 900014:
                hideMusicLoading();
                break;


        }
        // This runs after the switch for every code, so subclass logic sees the bar already
        // updated.
        onEventComming(event);

    }


    /**
     * 响应用户操作
     *
     * @param event 事件
     */
    protected void onEventComming(AppEvent event) {
    }

    /**
     * Progress is scaled to the bar's max. For example, position 30000 of duration 120000 with max
     * 100 gives 100*30000/120000 = 25. Multiplying before dividing matters, because dividing first
     * would give 0 for every position below the duration. A non-positive duration leaves the bar
     * untouched, and a position equal to the duration sets it straight to 100.
     */
    private void updateProgress() {
        int currentPosition = PlayerManager.getInstance(App.AppContext).getCurrentPosition();
        int duration = PlayerManager.getInstance(App.AppContext).getDuration();
        if (duration <= 0)
            return;
        if (currentPosition != duration)
            progressPlaying.setProgress(progressPlaying.getMax()
                    * currentPosition / duration);
        else {
            if (currentPosition != 0) {
                progressPlaying.setProgress(100);
            } else {
                progressPlaying.setProgress(0);
            }
        }
    }

    private void changePlayStatusButton() {

        // A paused player shows the play button. Any other state shows the pause button.
        if (PlayerManager.getInstance(App.AppContext).isPaused()) {
            btnPause.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.GONE);
            btnPause.setVisibility(View.VISIBLE);
        }
    }

    //得到状态  栏高度
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_musicbar;
    }
}
