/*
 * Shows the lyric or text page for the current audio in a WebView, with playback controls, an ad
 * strip, album link and toolbar actions. The presenter loads the data and calls back into
 * showLyric, showAd, setPlayModes, showAudioDownloaded and showAudio. Player events from the event
 * bus pass through onFBEventComming, which hands each one to the presenter first and then updates
 * the controls. Four flags tie the parts together: seeking pauses progress updates, reciteOn is
 * handed to the page script on every load, pendingReload triggers a reload on resume, and
 * destroyed stops posted script calls after release. setPresenter must run before initView,
 * because initView calls the presenter straight away.
 */
package com.wellenor.moduleother.lyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.velnelor.lib_musicplayer.config.PlayMode;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.dialog.AudioDeleteDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.MarqueeTextView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.CookieUtils;
import com.wellenor.base.utils.FavoriteUtils;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.TypeRecordUtils;
import com.wellenor.base.utils.ViewAnimationUtils;
import com.wellenor.basemodels.model.AudioAdModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.JsShareConfigModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.functionstate.icon.IconStateController;
import com.wellenor.moduleother.R;
import com.wellenor.moduleother.lyric.dialog.PlayAudiosDialog;

import static com.google.common.base.Preconditions.checkNotNull;

public class LyricFragment extends BaseContentFragment implements LyricContract.LyricView {

    /**
     * These view fields are assigned by findViewById in initView and stay null until it has run.
     */
    ImageView lyricBackButton;
    ImageView collectButton;
    ImageView downloadButton;
    ImageView shareButton;
    ImageView speedButton;
    View adView;
    MarqueeTextView adText;
    RelativeLayout albumView;
    TextView albumText;
    WebView contentWebView;
    View contentProgressView;
    VelnelorImageView lyricLoadingImage;
    View lyricNoNetworkView;
    TextView lyricNoNetworkDesc;
    TextView currentTime;
    TextView totalTime;
    ImageView loopModeButton;
    ImageView playlistButton;
    ImageView playButton;
    ImageView pauseButton;
    ProgressBar loadingBar;
    ImageView previousButton;
    ImageView nextButton;
    AppCompatSeekBar seekBar;
    VelnelorImageView reciteButton;


    /**
     * 进度拖动中
     */
    private boolean seeking = false;
    /**
     * 背诵模式
     */
    private boolean reciteOn = false;
    /**
     * 标记是否需要重新加载播放器界面
     */
    private boolean pendingReload = false;
    /**
     * 播放列表对话框
     */
    private PlayAudiosDialog lyricHelper;
    /**
     * 会员状态图标控制
     */
    private IconStateController vipState;
    /**
     * 页面销毁后的标志
     */
    private boolean destroyed = false;

    /**
     * Set only through bindPresenter, which rejects null; every presenter call in this class
     * relies on it being set.
     */
    private LyricContract.LyricPresenter presenter;

    /**
     * Goes through bindPresenter so the null check from checkNotNull applies here too.
     */
    @Override
    public void setPresenter(LyricContract.LyricPresenter presenter) {
        bindPresenter(presenter);
    }

    public static LyricFragment newInstance() {
        return new LyricFragment();
    }

    /**
     * pendingReload is raised when a "bar_link" URL is opened inside the WebView. The flag is
     * cleared before the reload, so each return to the page reloads once. onLoadState ignores its
     * arguments and asks the presenter to load the audio again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) {
            pendingReload = false;
            onLoadState(false, false);
        }
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // The presenter sees every event before the fragment's own switch runs, including codes
        // this switch does not handle.
        presenter.onEventComming(event);

        String[] progress;

        switch (event.getCode()) {
            // 播放进度，格式为 "当前位置_总时长"
            case 900007:
                // For the text "15000_240000" this gives position 15000 and duration 240000. Text
                // without an underscore throws ArrayIndexOutOfBoundsException, and non-numeric
                // parts throw NumberFormatException.
                progress = event.getText().split("_");
                updateProgress(Integer.parseInt(progress[0]), Integer.parseInt(progress[1]));
                break;

            // 缓冲进度
            case 900008:
                // The extra value is passed on unchanged, so the sender must give it on the seek
                // bar's own scale.
                updateSecondaryProgress(event.getExtra());
                break;

            // 开始加载
            case 900013:
                showLoadingState();
                break;

            // 播放中
            case 900011:
                showPlaying();
                break;

            // 暂停
            case 900012:
                showPaused();
                break;

            // 加载完成
            case 900014:
                hideLoading();
                break;

            // 关闭页面
            case 900015:
                finishActivity();
                break;

            // 刷新控制区并重新加载音频
            case 900005:
                // refreshControls clears the recite state before the audio reloads, so the new
                // page starts with recite off.
                refreshControls();
                presenter.loadAudio();
                break;

            // 会员状态变化
            case 200032:
                // Reads the VIP flag from config again (default 0) and hands it to the existing
                // controller instead of building a new one.
                vipState.selectHandler(((Integer) AppConfig.getInstance().getValue("CK_IS_VIP", 0)).intValue());
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {

        // Called when the base class asks for the layout, and also switches the host window to a
        // translucent pixel format as a side effect.
        activityContext.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.fragment_lyric;
    }

    @Override
    protected void initView(View view) {

        // The shared toolbar is hidden; the layout's own back button finishes the activity
        // instead.
        toolbar.setVisibility(View.GONE);

        // The controller starts with the VIP flag read at creation; later changes arrive through
        // event 200032.
        vipState = new IconStateController((Integer) AppConfig.getInstance().getValue("CK_IS_VIP", 0));
        lyricBackButton = view.findViewById(R.id.btn_back);
        collectButton = view.findViewById(R.id.btn_collect);
        downloadButton = view.findViewById(R.id.btn_download);
        shareButton = view.findViewById(R.id.btn_share);
        speedButton = view.findViewById(R.id.btn_speed);
        adView = view.findViewById(R.id.view_ad);
        adText = view.findViewById(R.id.tv_ad);
        albumView = view.findViewById(R.id.view_album);
        albumText = view.findViewById(R.id.tv_album);
        contentWebView = view.findViewById(R.id.webview_content);
        contentProgressView = view.findViewById(R.id.view_contentFrameProgress);
        lyricLoadingImage = view.findViewById(R.id.img_loadingimg);
        lyricNoNetworkView = view.findViewById(R.id.view_contentFrameNoNetWork);
        lyricNoNetworkDesc = view.findViewById(R.id.tv_noNetWorkDesc);
        currentTime = view.findViewById(R.id.tv_currenttime);
        totalTime = view.findViewById(R.id.tv_lyric_totaltime);
        loopModeButton = view.findViewById(R.id.btn_looporinorder);
        playlistButton = view.findViewById(R.id.btn_playlist);
        playButton = view.findViewById(R.id.btn_play);
        pauseButton = view.findViewById(R.id.btn_pause);
        loadingBar = view.findViewById(R.id.btn_loading);
        previousButton = view.findViewById(R.id.btn_previous);
        nextButton = view.findViewById(R.id.btn_next);
        seekBar = view.findViewById(R.id.lay_seekbar);
        reciteButton = view.findViewById(R.id.btn_recite);

        AsyncHelper.setOnDebouncedClick(lyricBackButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                finishHostActivity();
            }
        });

        AsyncHelper.setOnDebouncedClick(shareButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                presenter.share(activityContext);
            }
        });

        vipState.showSpeedIcon(speedButton);
        AsyncHelper.setOnDebouncedClick(speedButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                vipState.onSpeedIconClick(speedButton, activityContext);
            }
        });

        //内容显示区域
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setAllowFileAccess(true);
        // Network images stay blocked while the page loads; onPageFinished lifts the block.
        contentWebView.getSettings().setBlockNetworkImage(true);
        contentWebView.getSettings().setDatabaseEnabled(true);
        // Fixes the text zoom at 100 percent, so the system font size setting does not rescale the
        // page.
        contentWebView.getSettings().setTextZoom(100);
        // 设置背景色
        contentWebView.setBackgroundColor(0);
        // 设置填充透明度 范围：0-255
        contentWebView.getBackground().setAlpha(0);
        contentWebView.getSettings().setAppCacheEnabled(true);
        // resumeTimers works for the whole app, so JavaScript timers resume in every WebView, not
        // just this one.
        contentWebView.resumeTimers();
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        contentWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        contentWebView.getSettings().setDomStorageEnabled(true);
        // The bridge is exposed to page scripts under the name "phoneListener"; only its
        // @JavascriptInterface methods can be called from the page.
        contentWebView.addJavascriptInterface(new JsBridge(activityContext), "phoneListener");

        // On API 19 and lower the long click is consumed here, so the WebView's own long-press
        // handling never runs.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            contentWebView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cookies are synced for each URL before that page starts loading.
                CookieUtils.syncWebViewCookies(view.getContext(), url);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView webView, String url) {
                super.onPageFinished(webView, url);

                // Lifts the image block set in initView, now that the page itself has loaded.
                webView.getSettings().setBlockNetworkImage(false);

                // The script call is posted to the main looper, so it runs after this callback
                // returns. The destroyed check keeps it from touching a WebView that release has
                // already destroyed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (destroyed) {
                            return;
                        }

                        // The page gets '1' or '0' to match reciteOn, so the recite state survives
                        // a reload of the page.
                        if (reciteOn) {
                            webView.loadUrl("javascript:_initPage('1')");
                        } else {
                            webView.loadUrl("javascript:_initPage('0')");
                        }
                    }
                });
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http or https links that ModuleRegistry does not see as app pages go to the
                // external browser. All other URLs load in this WebView. Because every path
                // returns true, the WebView never navigates on its own.
                if ((url.startsWith("http://") || url.startsWith("https://")) && !ModuleRegistry.isAppPage(url)) {
                    JumpHelper.openBrowser(activityContext, url);
                    return true;
                }
                view.loadUrl(url);
                //打开该类链接后，回到本页时在 onResume 中重新加载
                if (url.contains("bar_link")) {
                    pendingReload = true;
                }
                return true;
            }
        });

        // The animated loading image is shown in the content progress view while the content
        // loads.
        ImageLoader.loadResource(R.drawable.loading_gif, lyricLoadingImage);

        //点击重新加载
        AsyncHelper.setOnDebouncedClick(lyricNoNetworkView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                lyricNoNetworkView.setVisibility(View.GONE);
                // A tap on the no-network view hides it and retries through onLoadState, which
                // calls presenter.loadAudio.
                onLoadState(true, false);
            }
        });

        AsyncHelper.setOnDebouncedClick(loopModeButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between two modes. Any mode other than MODE_NORMAL, including ones set
                // elsewhere, goes back to MODE_NORMAL.
                if (PlayerFacade.getPlayMode() == PlayMode.MODE_NORMAL) {
                    PlayerFacade.setPlayMode(PlayMode.MODE_SINGLE);
                    loopModeButton.setImageResource(R.drawable.lyric_control_repeat);
                } else {
                    PlayerFacade.setPlayMode(PlayMode.MODE_NORMAL);
                    loopModeButton.setImageResource(R.drawable.lyric_control_inorder);
                }
            }
        });

        AsyncHelper.setOnDebouncedClick(playlistButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click. Only the latest one is kept, so
                // finishActivity can dismiss it.
                lyricHelper = new PlayAudiosDialog(activityContext);
                lyricHelper.show();
            }
        });

        AsyncHelper.setOnDebouncedClick(playButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFacade.resume();
            }
        });

        AsyncHelper.setOnDebouncedClick(pauseButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFacade.pause();
            }
        });

        // Tapping the loading spinner pauses playback, the same as the pause button.
        AsyncHelper.setOnDebouncedClick(loadingBar, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFacade.pause();
            }
        });

        AsyncHelper.setOnDebouncedClick(previousButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFacade.playPrevious();
            }
        });

        AsyncHelper.setOnDebouncedClick(nextButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFacade.playNext();
            }
        });

        seekBar.setProgressDrawable(ResUtils.getDrawable(BaseApplication.AppContext, R.drawable.lyric_seekbar_drawable));
        // SeekListener raises and clears the seeking flag, which updateProgress and
        // updateSecondaryProgress check.
        seekBar.setOnSeekBarChangeListener(new SeekListener());

        // The order is: presenter set up, ad requested, controls synced with the player's current
        // state, then the audio loaded.
        presenter.onInitView();
        presenter.loadAd();
        refreshControls();
        onLoadState(true, false);
    }

    /**
     * Both flags are ignored; every caller simply triggers presenter.loadAudio.
     */
    @Override
    protected void onLoadState(boolean isEnd, boolean refreshTop) {
        presenter.loadAudio();
    }

    public void bindPresenter(LyricContract.LyricPresenter presenter) {
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        // The playlist dialog is dismissed first, so it is not left showing over an activity that
        // is finishing.
        if (lyricHelper != null) {
            lyricHelper.dismiss();
        }
        activityContext.finish();
        // Replaces the default exit transition with the push-top-in and push-bottom-out
        // animations.
        activityContext.overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
    }

    @Override
    public void showNoNetWork() {
        // Any exception while building the message or showing the view is swallowed, and the
        // no-network view stays as it was.
        try {
            NetworkUtils networkUtils = new NetworkUtils(BaseApplication.AppContext);

            String type = networkUtils.getNetworkType();
            //仅WIFI模式下的文案提示
            if (NetworkUtils.isWifiOnlyMode() && (boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false) && !type.equals("WIFI")) {
                lyricNoNetworkDesc.setText("当前开了仅WiFi联网模式，如需使用数据流量，请到【我的】页面关闭此模式");
            } else {
                lyricNoNetworkDesc.setText("未链接到网络，请检查网络后点击屏幕重试");
            }

            // Shows the no-network view through animateVisibility with a 500 ms duration.
            ViewAnimationUtils.animateVisibility(lyricNoNetworkView, ViewAnimationUtils.VisibilityState.STATE_SHOW, 500L);
        } catch (Exception e) {
        }
    }

    /**
     * This callback and the next three are required by the view contract; this page does nothing
     * for them.
     */
    @Override
    public void showNormal() {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean dataOk) {

    }

    @Override
    public void refreshFinish(boolean dataOk) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showAd(final AudioAdModel ad) {
        // An action of -2 hides the whole ad area; any other action shows it.
        if (ad.getAction() == -2) {
            adText.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            adText.setVisibility(View.VISIBLE);
            // The ad text is read as HTML. resetScroll restarts the marquee so the new text
            // scrolls from the start.
            adText.setText(Html.fromHtml(ad.getAd()));
            adText.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.lyricAdText));
            adText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            adText.resetScroll();

            AsyncHelper.setOnDebouncedClick(adText, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {

                    // A click logs the ad's id first and then dispatches its action. Action 25
                    // also posts type record 17.
                    ActionLogger.getInstance().log("audioad_click", "audio_id", ad.getId());
                    JumpHelper.dispatchActionWithParams(activityContext, ad.getAction(), ad.getAlbumId(), ad.getUrl(), ad.getBrowser(), ad.getParamType());
                    if (ad.getAction() == 25) {
                        TypeRecordUtils.postType(17);
                    }
                }
            });
        }
    }

    /**
     * Calls updateAlbum first, then swaps the remote day and night stylesheet URLs for local asset
     * file names. Both remote URLs are replaced by the same local file, so the page follows the
     * app's current theme whichever sheet it referenced. replaceAll reads the URL as a regular
     * expression, so each "." in it matches any character.
     */
    @Override
    public void showLyric(String lyric, boolean isRecite) {
        //更新专辑信息
        updateAlbum();

        //把样式文件链接替换成本地样式
        String finalLyric = lyric;
        boolean isNightMode = (boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false);
        String nightMode = ModuleRegistry.apiUrl + "style/forAPP/night.css";
        String dayMode = ModuleRegistry.apiUrl + "style/forAPP/day.css";

        if (isNightMode) {
            finalLyric = finalLyric.replaceAll(nightMode, "lyric_night.css").replaceAll(dayMode, "lyric_night.css");
        } else {
            finalLyric = finalLyric.replaceAll(nightMode, "lyric_day.css").replaceAll(dayMode, "lyric_day.css");
        }

        contentWebView.loadDataWithBaseURL("file:///android_asset/", finalLyric, "text/html", "utf-8", null);
        // The recite button appears only for recitable content. Its icon follows the current
        // reciteOn value, and its listener is registered again on every call.
        if (isRecite) {
            reciteButton.setVisibility(View.VISIBLE);
            if (reciteOn) {
                reciteButton.setImageResource(R.drawable.lyric_recite_on);
            } else {
                reciteButton.setImageResource(R.drawable.lyric_recite_off);
            }

            AsyncHelper.setOnDebouncedClick(reciteButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    // _recite switches the mode inside the page. Flipping reciteOn keeps the flag
                    // that onPageFinished passes to _initPage in step with the page.
                    contentWebView.loadUrl("javascript:_recite()");
                    reciteOn = !reciteOn;
                    if (reciteOn) {
                        reciteButton.setImageResource(R.drawable.lyric_recite_on);
                    } else {
                        reciteButton.setImageResource(R.drawable.lyric_recite_off);
                    }
                }
            });
        } else {
            reciteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlayModes(boolean isSing, boolean isAudio, boolean isPlaylist) {
        // Each flag controls one button: isSing controls share, isAudio controls collect and
        // isPlaylist controls download.
        if (isSing) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        if (isAudio) {
            collectButton.setVisibility(View.VISIBLE);
        } else {
            collectButton.setVisibility(View.GONE);
        }

        if (isPlaylist) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAudioDownloaded(final AudioModel audio, final boolean isDownloaded) {
        // The click listener captures isDownloaded from this call. After a confirmed delete, the
        // method calls itself with false to reset both the icon and the listener.
        if (isDownloaded) {
            downloadButton.setImageResource(R.drawable.lyric_toolbar_download_able);
        } else {
            downloadButton.setImageResource(R.drawable.lyric_toolbar_download_unable);
        }

        AsyncHelper.setOnDebouncedClick(downloadButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {

                if (isDownloaded) {
                    new AudioDeleteDialog(activityContext, false, new AudioDeleteDialog.Listener() {
                        @Override
                        public void onConfirm(AudioDeleteDialog dialog) {
                            // After the user confirms, the download record is saved through
                            // AudioDownloadHelper, and the button is then rebound as not
                            // downloaded.
                            AudioDownloadHelper.saveDownloadRecord(activityContext, audio, 0L, true);
                            showAudioDownloaded(audio, false);
                        }

                        @Override
                        public void onCancel(AudioDeleteDialog dialog) {
                        }
                    }).show();
                } else {
                    // Starts the download for the captured audio; this branch does not update the
                    // button afterwards.
                    AudioDownloadHelper.downloadAudio(activityContext, audio);
                }
            }
        });
    }

    @Override
    public void showAudio(final AudioModel audio) {
        // Each call replaces the collect listener with one bound to the audio passed in.
        AsyncHelper.setOnDebouncedClick(collectButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteUtils.addFavorite(activityContext, audio);
            }
        });
    }

    /**
     * The album row is hidden when the presenter's audio has album id 0 or an empty album name.
     * Visibility uses presenter.getAudio(), but the label uses PlayerFacade.getCurrentAudio(), and
     * a fallback text is shown when the player has none. The click reads the album id again when
     * tapped, not when the listener was bound.
     */
    private void updateAlbum() {

        if (presenter.getAudio().getAlbumId() == 0 || TextUtils.isEmpty(presenter.getAudio().getAlbumName())) {
            albumView.setVisibility(View.GONE);
            return;
        }

        albumView.setVisibility(View.VISIBLE);
        AsyncHelper.setOnDebouncedClick(albumView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openNewAlbum(activityContext, presenter.getAudio().getAlbumId());
            }
        });

        if (PlayerFacade.getCurrentAudio() != null) {
            albumText.setText("专辑：" + PlayerFacade.getCurrentAudio().getAlbumName());
        } else {
            albumText.setText("获取专辑名称失败，请重试！");

        }
    }

    /**
     * Shows the pause button while audio plays, so the visible button always offers the opposite
     * action.
     */
    private void showPlaying() {
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    private void showPaused() {
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * The buttons are set from the player's real state rather than assumed to be playing, and the
     * seek bar is enabled again.
     */
    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        updatePlayButtons();
        seekBar.setEnabled(true);
    }

    /**
     * Hides both play and pause behind the spinner, disables seeking and resets the bar and both
     * times to "00:00".
     */
    private void showLoadingState() {
        loadingBar.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        currentTime.setText(formatTime(0));
        totalTime.setText(formatTime(0));
    }

    /**
     * Does nothing while the user drags the bar. With max 100, position 30000 and duration 120000,
     * the bar gets 100*30000/120000 = 25 and the times "00:30" and "02:00". Equal non-zero values
     * set the bar to 100. Both zero reset everything to 0.
     */
    private void updateProgress(int currentPosition, int mediaDuration) {

        if (seeking) {
            return;
        }

        if (currentPosition != mediaDuration) {
            seekBar.setProgress(seekBar.getMax() * currentPosition / mediaDuration);
            currentTime.setText(formatTime(currentPosition));
            totalTime.setText(formatTime(mediaDuration));
        } else {
            if (currentPosition != 0) {
                seekBar.setProgress(100);
                currentTime.setText(formatTime(currentPosition));
                totalTime.setText(formatTime(mediaDuration));
            } else {
                seekBar.setProgress(0);
                currentTime.setText(formatTime(0));
                totalTime.setText(formatTime(0));
            }
        }
    }

    /**
     * Skipped while dragging, just like updateProgress.
     */
    private void updateSecondaryProgress(int secondaryProgress) {

        if (seeking) {
            return;
        }

        seekBar.setSecondaryProgress(secondaryProgress);
    }

    /**
     * PlayerFacade.isNotPlaying() decides which of the two buttons is visible; exactly one is
     * shown.
     */
    private void updatePlayButtons() {

        if (PlayerFacade.isNotPlaying()) {
            pauseButton.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets recite to off and syncs the play buttons and loop icon with the player. Progress is
     * set only when the duration is above 0, which avoids dividing by zero before any audio is
     * loaded.
     */
    private void refreshControls() {

        reciteButton.setVisibility(View.GONE);
        updatePlayButtons();
        reciteOn = false;

        if (PlayerFacade.getPlayMode() == PlayMode.MODE_NORMAL) {
            loopModeButton.setImageResource(R.drawable.lyric_control_inorder);
        } else {
            loopModeButton.setImageResource(R.drawable.lyric_control_repeat);
        }

        if (PlayerFacade.getDuration() > 0) {
            seekBar.setProgress(seekBar.getMax() * PlayerFacade.getCurrentPosition() / PlayerFacade.getDuration());
            currentTime.setText(formatTime(PlayerFacade.getCurrentPosition()));
            totalTime.setText(formatTime(PlayerFacade.getDuration()));
        }
    }

    @Override
    protected void finishHostActivity() {
        finishActivity();
    }

    /**
     * Extends the shared JsBridge. Overridden and added methods run against this fragment's
     * WebView and activity.
     */
    private class JsBridge extends com.wellenor.base.jsbridge.JsBridge {

        public JsBridge(Context context) {
            super(context);
        }

        @Override
        public void sendShareResult(String callback, JsShareConfigModel shareConfig) {
            // The config is serialised to JSON and passed as the single argument of the named
            // script function; for the callback "cb" this loads "javascript:cb({...})".
            String result = JsonUtils.toJson(shareConfig);
            contentWebView.loadUrl("javascript:" + callback + "(" + result + ")");
        }

        @JavascriptInterface
        public void goBackToPrePage() {
            finishActivity();
        }

        /**
         * The click is logged only while the player has a current audio, since its id is part of
         * the log entry.
         */
        @JavascriptInterface
        public void adStastics(String ad_id) {
            if (PlayerFacade.getCurrentAudio() != null) {
                ActionLogger.getInstance().log("audiopicad_click", "ad_id", ad_id, "audio_id", PlayerFacade.getCurrentAudio().getId());
            }
        }
    }

    /**
     * 更新进度
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Holds the last progress value reported, which onStopTrackingTouch sends to the player.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            this.progress = progress;
            // With a duration of 200000 and progress 40, this shows 200000*40/100 = 80000 ms,
            // which is "01:20".
            currentTime.setText(formatTime(PlayerFacade.getDuration() * progress / 100));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While this flag is set, player progress events do not move the bar under the user's
            // finger.
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            // The flag is cleared before the seek, and the raw bar progress value goes to
            // PlayerFacade.playAt.
            PlayerFacade.playAt(progress);
            currentTime.setText(formatTime(PlayerFacade.getDuration() * progress / 100));
        }
    }

    /**
     * Integer division drops the milliseconds, and minutes are not capped at 60. For example,
     * 125000 gives "02:05" and 3725000 gives "62:05".
     */
    private String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 释放播放器页资源
     */
    public void release() {
        // destroyed is set before the WebView is destroyed, so any _initPage call still waiting on
        // the main looper returns early. The WebView must not be used after this.
        destroyed = true;
        contentWebView.destroy();
    }


}
