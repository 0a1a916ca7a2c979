/*
 * Runs the lyric screen for the audio that is playing: lyric HTML in a web view, playback controls
 * with a progress bar, an ad strip, and share, favorite, download and recite buttons. The
 * presenter loads data and calls back into refreshUIData, showAd, updateBtnState, hasDownlaod and
 * setCollectBtn. Player changes arrive as events in onFBEventComming and are mirrored onto the
 * controls. The presenter must be set through setPresenter before initUI runs, because initUI
 * starts it. The flags isRecite, isDragThumb and isBarLink carry state between the web view
 * callbacks, the seek bar listener and onResume.
 */
package com.valvofen.Bee.module.lyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.JsonUtils;
import com.velnelor.commonutils.NetworkUtils;
import com.velnelor.commonutils.ViewAnimator;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.AudioAdModel;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.JsShareConfigModel;
import com.google.common.base.Preconditions;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.AppConfig;
import com.valvofen.Bee.customview.MarqueeTextView;
import com.valvofen.Bee.customview.X5WebView;
import com.valvofen.Bee.customview.dialog.ConfirmDeleteDialog;
import com.valvofen.Bee.customview.dialog.PlaylistDialog;
import com.valvofen.Bee.download.helper.DownloadHelper;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.jsbridge.BaseJsBridge;
import com.valvofen.Bee.player.PlayerManager;
import com.valvofen.Bee.settings.ConfigManager;
import com.valvofen.Bee.utils.AdStatHelper;
import com.valvofen.Bee.utils.EventTracker;
import com.valvofen.Bee.utils.FavoriteHelper;
import com.valvofen.Bee.utils.ImageLoader;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.utils.ResourceUtils;

/**
 * 歌词页Fragment
 *
 */

public class LyricFragment extends BaseToolbarFragment implements LyricContract.LyricContractView {
    /**
     * Set only through setPresenter; initUI, onDataRefresh and several click handlers call it
     * without a null check.
     */
    private LyricContract.LyricContractPresenter presenter;

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.img_loadingimg)
    VelnelorImageView imgLyricLoadingImg;

    @BindView(R.id.view_contentFrameProgress)
    View viewLyricLoading;

    @BindView(R.id.view_contentFrameNoNetWork)
    View viewLyricNoNetWork;

    @BindView(R.id.tv_noNetWorkDesc)
    TextView tvLyricNoNetWoekDesc;

    @BindView(R.id.view_album)
    RelativeLayout viewAlbum;

    @BindView(R.id.view_ad)
    View viewLyricAd;

    @BindView(R.id.tv_ad)
    MarqueeTextView tvLyricAd;


    @BindView(R.id.x5webview_content)
    X5WebView webview;


    @BindView(R.id.tv_currenttime)
    TextView tvCurrentTime;
    @BindView(R.id.lay_seekbar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.tv_lyric_totaltime)
    TextView tvTotalTime;
    @BindView(R.id.btn_previous)
    ImageView btnPrevious;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.btn_pause)
    ImageView btnPause;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.btn_playlist)
    ImageView btnPlayList;
    @BindView(R.id.btn_looporinorder)
    ImageView btnLoopOrOrder;


    @BindView(R.id.tv_album)
    TextView tvAlbum;

    @BindView(R.id.btn_recite)
    ImageView btnRecite;

    @BindView(R.id.btn_share)
    ImageView btnShare;

    @BindView(R.id.btn_collect)
    ImageView btnCollect;

    @BindView(R.id.btn_download)
    ImageView btnDownload;

    /**
     * While true, updateProgress leaves the bar and time labels alone, so player progress events
     * cannot move the thumb under the user's finger.
     */
    private boolean isDragThumb = false;//正在拖动进度条
    private boolean isRecite = false;//背诵模式
    private boolean isBarLink = false;//点击过bar_link链接，回到页面时刷新


    public static LyricFragment newInstance() {
        return new LyricFragment();
    }

    /**
     * Both flags are ignored; every refresh, forced or not, asks the presenter to reload the
     * lyric.
     */
    @Override
    protected void onDataRefresh(boolean forceRefresh, boolean isRetry) {
        presenter.loadLyric();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so a single bar_link click causes only one
        // refresh on the next resume.
        if (isBarLink) {
            isBarLink = false;
            onDataRefresh(false, false);
        }
    }

    @Override
    protected void backBtnPress() {
        finishActivity();
    }

    @Override
    protected void initUI(View rootView) {
        // The base toolbar is hidden because this layout supplies its own back button.
        toolbarView.setVisibility(View.GONE);
//        设置seekbar样式
        seekBar.setProgressDrawable(ResourceUtils.getDrawable(R.drawable.lyric_seekbar_drawable));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
//       加载gif图标
        ImageLoader.loadResource(R.drawable.loading_gif, imgLyricLoadingImg);
//        webview设置
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        // Network images stay blocked until onPageFinished unblocks them, so the page text renders
        // before its pictures load.
        webview.getSettings().setBlockNetworkImage(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setTextZoom(100);
        // Background colour and alpha are both zeroed so the layout behind the web view shows
        // through the page.
        webview.setBackgroundColor(0); // 设置背景色
        webview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        webview.getSettings().setAppCacheEnabled(true);
        webview.resumeTimers();
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//设置 WEB 页面的渲染优先级
        webview.getSettings().setDomStorageEnabled(true);
        // Page scripts reach WebJsBridge under the name phoneListener, which lets them close the
        // screen or report an ad click.
        webview.addJavascriptInterface(new WebJsBridge(activityContext), "phoneListener");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                webView.getSettings().setBlockNetworkImage(false);
                // Posted to the main looper so the _initPage call runs on the UI thread; it passes
                // '1' in recite mode and '0' otherwise, so a reloaded page starts in the mode the
                // recite button shows.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRecite) {
                            webview.loadUrl("javascript:_initPage('1')");
                        } else {
                            webview.loadUrl("javascript:_initPage('0')");
                        }
                    }
                });
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded into this same web view and true is returned, so no link
                // leaves the screen; a URL containing bar_link also arms the refresh done in
                // onResume.
                webView.loadUrl(s);
                if (s.contains("bar_link")) {
                    isBarLink = true;
                }
                return true;
            }
        });


        // Tapping the no-network panel hides it and forces a reload; showNoNetWork shows it again
        // if the load fails.
        viewLyricNoNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLyricNoNetWork.setVisibility(View.GONE);
                onDataRefresh(true, false);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backBtnPress();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerManager.getInstance(App.AppContext).play();
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerManager.getInstance(App.AppContext).pause();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerManager.getInstance(App.AppContext).playNext();
            }
        });

        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerManager.getInstance(App.AppContext).playPrevious();
            }
        });

        btnPlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PlaylistDialog(activityContext).showDialog();
            }
        });

        btnLoopOrOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gPlayMode switches between 0 and 1, read with a default of 0: 0 shows the
                // in-order icon and 1 the repeat icon, the same mapping initPlayerState uses.
                if ((Integer) ConfigManager.getInstance().get("gPlayMode", 0) == 0) {
                    ConfigManager.getInstance().put("gPlayMode", 1);
                    btnLoopOrOrder.setImageResource(R.drawable.lyric_control_repeat);
                } else {
                    ConfigManager.getInstance().put("gPlayMode", 0);
                    btnLoopOrOrder.setImageResource(R.drawable.lyric_control_inorder);
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.share(activityContext);
            }
        });

        viewAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the album id from the current audio at click time, so a current audio must
                // be set when the album row is tapped.
                Navigator.openAlbum(activityContext, PlayerManager.getInstance(App.AppContext).getCurrentAudio().getAlbumId());
            }
        });

        // The presenter is started and prepared before the controls are synced and the first lyric
        // load is requested.
        presenter.start();
        presenter.prepare();
        initPlayerState();
        onDataRefresh(true, false);
    }

    /**
     * Resets the controls to match the player. Recite mode is turned off and its button hidden
     * until refreshUIData shows it again. Progress is set only when duration is positive; for
     * example max 100, position 30000 and duration 120000 give progress 25, "00:30" and "02:00".
     */
    private void initPlayerState() {
        btnRecite.setVisibility(View.GONE);
        changePlayStatusButton();
        isRecite = false;
        if ((Integer) ConfigManager.getInstance().get("gPlayMode", 0) == 0) {
            btnLoopOrOrder.setImageResource(R.drawable.lyric_control_inorder);
        } else {
            btnLoopOrOrder.setImageResource(R.drawable.lyric_control_repeat);
        }
        if (PlayerManager.getInstance(App.AppContext).getDuration() > 0) {
            seekBar.setProgress(seekBar.getMax() * PlayerManager.getInstance(App.AppContext).getCurrentPosition() / PlayerManager.getInstance(App.AppContext).getDuration());
            tvCurrentTime.setText(generateTime(PlayerManager.getInstance(App.AppContext).getCurrentPosition()));
            tvTotalTime.setText(generateTime(PlayerManager.getInstance(App.AppContext).getDuration()));
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        // Sets the window format to translucent as a side effect each time the layout id is
        // requested.
        activityContext.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.fragment_lyric;
    }


    @Override
    protected void onFBEventComming(FbEvent eEvent) {
        // The presenter sees every event first; only the ids below change this view, and all
        // others are ignored here.
        presenter.onEventComming(eEvent);
        switch (eEvent.getEventId()) {

            // 900015 closes the screen, 900011 and 900012 resync play and pause, and 900005 resets
            // the controls and reloads the lyric.
            case 900015:
                finishActivity();
                break;
            case 900011:
            case 900012:
                changePlayStatusButton();
                break;
            case 900005:
                initPlayerState();
                presenter.loadLyric();
                break;
            // 900013 and 900014 lock and unlock the controls, and 900007 moves the progress bar.
            case 900013:
                showMusicLoading();
                break;
            case 900014:
                hideMusicLoading();
                break;
            case 900007:
                updateProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Only re-enables input; the bar and labels are left at zero until the next progress event
     * fills them.
     */
    private void hideMusicLoading() {
        btnPlay.setClickable(true);
        btnPause.setClickable(true);
        seekBar.setEnabled(true);

    }

    /**
     * Blocks play, pause and seeking and zeroes the bar and both time labels while the audio
     * loads.
     */
    private void showMusicLoading() {
        btnPlay.setClickable(false);
        btnPause.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        tvCurrentTime.setText(generateTime(0));
        tvTotalTime.setText(generateTime(0));
    }

    /**
     * Picks one of three cases. Position not equal to duration uses the ratio; for example max
     * 100, position 45000 and duration 180000 give 25. Position equal to a non-zero duration means
     * the track is finished, so progress becomes 100. Both at zero resets everything to 00:00
     * without dividing.
     */
    private void updateProgress() {
        if (!isDragThumb) {
            int position = PlayerManager.getInstance(App.AppContext).getCurrentPosition();
            int duration = PlayerManager.getInstance(App.AppContext).getDuration();
            if (position != duration) {
                seekBar.setProgress(seekBar.getMax() * position / duration);
                seekBar.setSecondaryProgress(PlayerManager.getInstance(App.AppContext).getBufferPercent());
                tvCurrentTime.setText(generateTime(position));
                tvTotalTime.setText(generateTime(duration));
            } else if (position != 0) {
                seekBar.setProgress(100);
                seekBar.setSecondaryProgress(PlayerManager.getInstance(App.AppContext).getBufferPercent());
                tvCurrentTime.setText(generateTime(position));
                tvTotalTime.setText(generateTime(duration));
            } else {
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(PlayerManager.getInstance(App.AppContext).getBufferPercent());
                tvCurrentTime.setText(generateTime(0));
                tvTotalTime.setText(generateTime(0));
            }

        }
    }

    /**
     * Play and pause share a spot; INVISIBLE rather than GONE keeps the hidden one's layout space.
     */
    private void changePlayStatusButton() {
        if (PlayerManager.getInstance(App.AppContext).isPaused()) {
            btnPause.setVisibility(View.INVISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.INVISIBLE);
            btnPause.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Keeps the last progress value so onStopTrackingTouch can seek to it after the drag ends.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
            // The label treats progress as a percent of duration; for example duration 200000 and
            // progress 40 give 80000 ms, shown as "01:20".
            tvCurrentTime.setText(generateTime(PlayerManager.getInstance(App.AppContext).getDuration() * progress / 100));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isDragThumb = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isDragThumb = false;
            // The drag flag is cleared first so progress events resume, then the raw progress
            // value is passed to seekTo.
            PlayerManager.getInstance(App.AppContext).seekTo(progress);
            tvCurrentTime.setText(generateTime(PlayerManager.getInstance(App.AppContext).getDuration() * progress / 100));
        }

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean success) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {
    }

    @Override
    public void setPresenter(LyricContract.LyricContractPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter instead of storing
        // it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void finishActivity() {
        // Closes the host activity and replaces its exit animation with the top-in and bottom-out
        // pair.
        activityContext.finish();
        activityContext.overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
    }

    /**
     * After this the web view must not be used; nothing in this class reloads or recreates it.
     */
    public void destoryWebviewView() {
        webview.destroy();
    }

    @Override
    public void showNoNetWork() {
        try {
            // If the device is connected but the Wi-Fi-only setting is on and the network type is
            // not "WIFI", the panel tells the user to turn that mode off. Otherwise it shows the
            // no-connection text. Any exception is caught, and the panel is then not animated in.
            String mNetworkType = new NetworkUtils(App.AppContext).getNetworkType();
            if (NetworkUtils.isConnected() && (boolean) ConfigManager.getInstance().get("gDownloadWifiLimit", false) && !mNetworkType.equals("WIFI")) {
                tvLyricNoNetWoekDesc.setText("当前开了仅WiFi联网模式，如需使用数据流量，请到【我的】页面关闭此模式");
            } else {
                tvLyricNoNetWoekDesc.setText("未链接到网络，请检查网络后点击屏幕重试");
            }
            ViewAnimator.animate(viewLyricNoNetWork, ViewAnimator.ViewAnimationState.STATE_SHOW, 500);
        } catch (Exception e) {
        }
    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    /**
     * 显示广告
     *
     * @param ad
     */
    @Override
    public void showAd(final AudioAdModel ad) {
        // Type -2 hides the whole ad strip; any other type shows the content, parsed as HTML, as a
        // scrolling marquee.
        if (ad.getType() == -2) {
            tvLyricAd.setVisibility(View.GONE);
            viewLyricAd.setVisibility(View.GONE);
        } else {
            viewLyricAd.setVisibility(View.VISIBLE);
            tvLyricAd.setVisibility(View.VISIBLE);
this.tvLyricAd.setText(Html.fromHtml(ad.getContent()));
            tvLyricAd.setTextColor(ResourceUtils.getColor(R.color.lyricAdText));
            tvLyricAd.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvLyricAd.startMarquee();
            tvLyricAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click logs the audio id, opens the ad target, and for type 25 also reports
                    // 17 through AdStatHelper.
                    EventTracker.getInstance().track("audioad_click", "audio_id", ad.getAudioId());
                    Navigator.openAdTarget(activityContext, ad.getType(), ad.getTargetId(), ad.getTargetUrl(), ad.getTargetTitle(), ad.getTargetParam());
                    if (ad.getType() == 25) {
                        AdStatHelper.report(17);
                    }
                }
            });
        }
    }

    @Override
    public void refreshUIData(String htmlStr, boolean isBeiSong) {
        // Reads the album name from the current audio, so a current audio must exist when the
        // presenter calls this.
        tvAlbum.setText("专辑：" + PlayerManager.getInstance(App.AppContext).getCurrentAudio().getAlbumName());
        boolean open = (boolean) ConfigManager.getInstance().get("CK_IS_OPEN_NIGHT_MODE", false);
        // Both the server's day and night stylesheet URLs are swapped for one local file chosen by
        // night mode, so the page always uses a single app stylesheet. replaceAll reads each URL
        // as a regular expression.
        String by_night = AppConfig.BASE_URL + "style/forAPP/night.css";
        String by_day = AppConfig.BASE_URL + "style/forAPP/day.css";
        String myCss = "lyric_day.css";
        if (open) {
            myCss = "lyric_night.css";
            htmlStr = htmlStr.replaceAll(by_night, myCss).replaceAll(by_day, myCss);
        } else {
            myCss = "lyric_day.css";
            htmlStr = htmlStr.replaceAll(by_night, myCss).replaceAll(by_day, myCss);
        }
        // The asset base URL lets the bare stylesheet name resolve to a file in the app's assets
        // folder.
        webview.loadDataWithBaseURL("file:///android_asset/", htmlStr, "text/html", "utf-8", null);
        // The recite button appears only when isBeiSong is true. Its icon follows isRecite, and
        // its listener is replaced on every refresh.
        if (isBeiSong) {
            btnRecite.setVisibility(View.VISIBLE);
            if (isRecite) {
                btnRecite.setImageResource(R.drawable.lyric_toolbar_recite_able);
            } else {
                btnRecite.setImageResource(R.drawable.lyric_toolbar_recite_unable);
            }
            btnRecite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page toggles its own mode first, then the flag and icon follow, so both
                    // stay in step; onPageFinished reuses the flag after a reload.
                    webview.loadUrl("javascript:_recite()");
                    isRecite = !isRecite;
                    if (isRecite) {
                        btnRecite.setImageResource(R.drawable.lyric_toolbar_recite_able);
                    } else {
                        btnRecite.setImageResource(R.drawable.lyric_toolbar_recite_unable);
                    }
                }
            });
        } else {
            btnRecite.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateBtnState(boolean isShare, boolean isFavorite, boolean isBeide) {
        // Each of the three flags shows or hides one button: share, collect and download.
        if (isShare) {
            btnShare.setVisibility(View.VISIBLE);
        } else {
            btnShare.setVisibility(View.GONE);

        }
        if (isFavorite) {
            btnCollect.setVisibility(View.VISIBLE);
        } else {
            btnCollect.setVisibility(View.GONE);

        }
        if (isBeide) {
            btnDownload.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.GONE);

        }
    }

    /**
     * Converts milliseconds to minutes and seconds with no hour field. For example 125000 becomes
     * "02:05", and 3725000 becomes "62:05".
     */
    private String generateTime(int time) {
        int totalSeconds = time / 1000;
        int minutes = (totalSeconds / 60);
        int seconds = (totalSeconds % 60);
        return String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * Its methods run on calls from page scripts, which reach it through the phoneListener name
     * set in initUI.
     */
    private class WebJsBridge extends BaseJsBridge {
        public WebJsBridge(Context mContext) {
            super(mContext);
        }


        @Override
        public void callJsShare(final String javaScriptCallback, JsShareConfigModel config) {
            String json = JsonUtils.toJson(config);
            // The config is serialized to JSON and passed straight into the named callback; a
            // callback "onShare" gives javascript:onShare({...}).
            webview.loadUrl("javascript:" + javaScriptCallback + "(" + json + ")");
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            finishActivity();
        }

        @JavascriptInterface
        public void adStastics(final String ad_id) {
            // The click is tracked only when a current audio exists, so a page call with nothing
            // playing does nothing.
            if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null) {
                EventTracker.getInstance().track("audiopicad_click", "ad_id", ad_id, "audio_id", PlayerManager.getInstance(App.AppContext).getCurrentAudio().getId());
            }
        }
    }


    @Override
    public void hasDownlaod(final AudioModel audio, final boolean has) {
        if (has) {
            btnDownload.setImageResource(R.drawable.lyric_toolbar_download_able);
        } else {
            btnDownload.setImageResource(R.drawable.lyric_toolbar_download_unable);
        }
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (has) {
                    final ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, false,
                            new ConfirmDeleteDialog.ConfirmDeleteListener() {

                                @Override
                                public void onCancel(ConfirmDeleteDialog dialog1) {

                                }

                                @Override
                                public void onConfirm(ConfirmDeleteDialog dialog1) {
                                    DownloadHelper.deleteDownload(activityContext, audio, 0L, true);
                                    hasDownlaod(audio, false);
                                }

                            });
                    dialog.show();
                } else {
                    DownloadHelper.startDownload(activityContext, audio);
                }
            }
        });

    }


    @Override
    public void setCollectBtn(final AudioModel audio) {
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavoriteHelper.toggleFavorite(activityContext, audio);
            }
        });
    }
}
