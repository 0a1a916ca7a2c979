/*
 * Renders one album. The presenter loads an AlbumAudiosResponse and calls showAlbum. showAlbum
 * picks a paid or free layout, or an unpaid layout with a buy bar, a discount countdown and a
 * try-out button. It then rebuilds a three-tab pager: intro, audio list and interaction. The
 * interaction tab has no page: choosing it asks the presenter to open interaction and snaps the
 * tabs back to currentPage. A presenter must be bound through setPresenter before initView,
 * because initView and every reload call it without a null check. The fields pendingAlbumId,
 * refreshOnResume, firstLoad and currentPage carry over between loads and decide the unlock
 * dialog, reload-on-resume and the opening tab.
 */
package com.wellenor.modulealbum.album.audios;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.route.service.share.ShareContentType;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.dialog.AlbumBatchDownloadAbleDialog;
import com.wellenor.base.ui.dialog.AlbumBatchDownloadUnableDialog;
import com.wellenor.base.ui.dialog.InnerBuyUnlockDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.fragment.BaseFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorChronometer;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.response.AlbumAudiosResponse;
import com.wellenor.basemodels.response.StoreOrderResponse;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.functionshare.share.ShareHelper;
import com.wellenor.functionshare.share.ShareResultListener;
import com.wellenor.functionstate.icon.IconStateController;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.album.audios.audios.AlbumAudiosFragment;
import com.wellenor.modulealbum.album.audios.intro.AlbumIntroFragment;
import com.wellenor.modulealbum.utils.AnimatorHelper;
import com.wellenor.modulealbum.store.StoreOrderHelper;
import com.wellenor.modulealbum.utils.TextSizeAnimator;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumFragment extends BaseContentFragment implements
        AlbumContract.View,
        OnTabSelectListener {


    /**
     * Tab动画持续时间
     */
    private static final int DURATION = 200;

    View detectLayout;
    /* 底部购买Bar */
    View bottomBuyBar;
    /* 试听 */
    View tryOutButton;
    /* 购买 */
    LinearLayout buyButton;
    /* 倒计时工具类 */
    VelnelorChronometer countdownTimer;
    /* Tab */
    CommonTabLayout headerIconTabs;
    /**
     * Its height is animated between 20dp and 40dp as the app bar collapses and expands.
     */
    View tabBar;
    /**
     * Gets the same tab data and listener as headerIconTabs. Its text size is animated between 12
     * and 16 after each tab-bar animation.
     */
    CommonTabLayout headerTextTabs;
    ViewPager pager;

    AppBarLayout appBar;
    VelnelorImageView avatarImage;
    TextView albumTitleText;

    LinearLayout unableLayout;
    TextView priceText;
    TextView purchasePriceText;
    VelnelorImageView vipImage;
    View discountTimeView;
    TextView discountTimeText;



    /**
     * These five views are assigned only when the countdown layout inflates inside showAlbum, and
     * stay null until then.
     */
    TextView dayText;
    TextView dayColonText;
    TextView hourText;
    TextView minuteText;
    TextView secondText;


    /**
     * Stored by setPresenter and used with no null check.
     */
    private AlbumContract.Presenter presenter;


    private BaseFragmentAdapter pagerAdapter;
    /**
     * Includes the interaction entry, which has no page. Tab positions therefore match pager pages
     * only for the first two entries.
     */
    private ArrayList<CustomTabEntity> tabItems;
    /**
     * Kept so that a later showAlbum can remove the previous listener before adding a new one.
     * Without this, every reload would stack another listener.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Album id taken from event 203. When a later load returns that album as paid, the unlock
     * dialog is shown once and this is reset to 0.
     */
    private int pendingAlbumId = 0;
    /**
     * Selected tab index. It starts on the audio list (1) and moves to the intro (0) the first
     * time an unpaid album loads. The pager listener keeps it current, and the interaction tab
     * restores it.
     */
    private int currentPage = 1; // 初始位置为1
    /**
     * Expanded app-bar height, measured in showAlbum. The collapse threshold is 85% of this value.
     */
    private int appBarHeight = 0;
    /**
     * 0 = expanded, 1 = collapsed. Each animation runs only on a change between these states, not
     * on every offset callback.
     */
    private int collapseState = 0;
    /**
     * Set true for unpaid albums and for albums with an unlock dialog. onResume then reloads with
     * refresh=true.
     */
    private boolean refreshOnResume = false;
    private boolean firstLoad = true;

    private IconStateController vipState;

    /**
     * [分享]
     */
    ShareResultListener shareListener = new ShareResultListener() {
        @Override
        public void onShareSuccess() {
            presenter.onShareSuccess();
        }

        @Override
        public void onShareFailure() {
            Toast.makeText(BaseApplication.AppContext, "要分享成功才能开启批量下载呦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShare(Platform platform, Platform.ShareParams shareParams) {

        }
    };



    public AlbumFragment() {
        // Required empty public constructor
    }

    @Override
    public void setPresenter(AlbumContract.Presenter presenter) {
        // Same as bindPresenter; both only store the reference.
        bindPresenter(presenter);
    }


    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            // Reload as a refresh rather than a first entry, using the flags onLoadState passes to
            // the presenter.
            onLoadState(false, true);
        }
    }

    @Override
    protected void onFBEventComming(final EventMessage message) {
        // Event 203 carries text such as "album_42", which sets pendingAlbumId to 42. Text in any
        // other shape still triggers a reload but leaves the id unchanged. The part after the
        // underscore must be an integer, because Integer.parseInt throws otherwise.
        if (message.getCode() == 203) {
            String[] splitted = message.getText().split("_");
            if (splitted.length == 2 && splitted[0].equals("album")) {
                pendingAlbumId = Integer.parseInt(splitted[1]);
            }

            onLoadState(true, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown may never have been started or bound. Any exception from stop is caught so
        // view teardown can finish.
        try {
            countdownTimer.stop();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onLoadState(boolean firstIn, boolean refresh) {
        // Base-class load hook. Both flags are forwarded to the presenter unchanged.
        presenter.onLoadState(firstIn, refresh);
    }

    @Override
    protected void initView(View view) {
        vipState = new IconStateController((Integer) AppConfig.getInstance().getValue("CK_IS_VIP", 0));


        detectLayout = view.findViewById(R.id.view_detectlayout);
        appBar = view.findViewById(R.id.appBarlayout_appbar);
        avatarImage = view.findViewById(R.id.img_albumavatar);
        albumTitleText = view.findViewById(R.id.view_title);
        unableLayout = view.findViewById(R.id.view_unable);
        priceText = view.findViewById(R.id.tv_price);
        purchasePriceText = view.findViewById(R.id.tv_purchaseprice);
        vipImage = view.findViewById(R.id.img_vip);
        discountTimeView = view.findViewById(R.id.view_discountTime);
        discountTimeText = view.findViewById(R.id.tv_discountTime);
        countdownTimer = view.findViewById(R.id.chronometer_timer);
        headerIconTabs = view.findViewById(R.id.tab_headericon);
        tabBar = view.findViewById(R.id.view_tabbar);
        headerTextTabs = view.findViewById(R.id.tab_headertext);
        pager = view.findViewById(R.id.vp_pages);
        bottomBuyBar = view.findViewById(R.id.view_bottomBuyBar);
        tryOutButton = view.findViewById(R.id.btn_tryout);
        buyButton = view.findViewById(R.id.btn_buy);

        // All views are looked up before this call, because the presenter's view callbacks write
        // to them. The first load follows once the presenter has initialised.
        presenter.onInitView();
        onLoadState(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }



    public void bindPresenter(AlbumContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String tip) {
        showLoadingView(tip);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        // activityContext can be null once the fragment is detached, and then nothing is finished.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    /**
     * Rebuilds the whole screen from one response, and can run again on every reload. The buy bar
     * is hidden first. One of three branches then sets the header, price and encryption flags.
     * Finally the tabs, pager and app-bar collapse listener are recreated, with any old listeners
     * removed.
     */
    @Override
    public void showAlbum(final AlbumAudiosResponse response) {
        boolean header2Visible = false;
        boolean encrypt = true;

        // Starts from a hidden buy bar so that only the unpaid branch shows it. This also posts
        // 200010 to the hosting activity.
        setBottomBarVisible(false);

        final AlbumModel model = response.getResponse().getAlbum();

        avatarImage.setImageURI(response.getResponse().getAlbum().getAvatar());

        // There are three cases. First, rechargeable with goods and paid. Second, rechargeable
        // with goods and unpaid. Third, everything else: for example, isRechargeable 1 with null
        // goods falls to the final else branch.
        if (model.getIsRechargeable() == 1 && model.getGoods() != null) {

            if (model.getIsPaid() == 1) { // 判断是否被购买
                // The unlock dialog appears only when this album id came from event 203. Resetting
                // the id afterwards keeps it from showing again on a later reload.
                if (pendingAlbumId == model.getId()) {
                    pendingAlbumId = 0;

                    InnerBuyUnlockDialog dialog = new InnerBuyUnlockDialog(activityContext,
                            model.getAvatar(),
                            "专辑购买成功",
                            "专辑已经解锁，赶紧收听吧！"
                    );

                    dialog.show();
                }
                // May be set back to true further down if the album carries an unlock dialog.
                refreshOnResume = false;

                unableLayout.setVisibility(View.GONE);

                albumTitleText.setVisibility(View.VISIBLE);
                // Extra 0 tells the activity this page no longer needs the music bar hidden. The
                // unpaid branch sends 1.
                EventSender.postEvent(200013, 0);

                header2Visible = true;
                encrypt = true;

                discountTimeView.setVisibility(View.GONE);

            } else {
                EventSender.postEvent(200013, 1);

                albumTitleText.setVisibility(View.GONE);
                refreshOnResume = true;

                setBottomBarVisible(true);

                encrypt = false;

                // Only the first unpaid load jumps to the intro tab. Later reloads keep whichever
                // tab the user is on.
                if (firstLoad) {
                    firstLoad = false;
                    currentPage = 0;
                }

                String price = model.getGoods().getPrice();
                // A null price leaves whatever text the view already had.
                if (price != null) {
                    priceText.setText(price);
                }

                String vipIcon = model.getVipDiscountIcon();
                if (vipIcon != null) {
                    vipImage.setVisibility(View.VISIBLE);
                    vipImage.setImageURI(vipIcon);
                } else {
                    vipImage.setVisibility(View.GONE);
                }

                //是否特价
                if (model.getIsDiscount() == 1) {
                    purchasePriceText.setVisibility(View.VISIBLE);
                    discountTimeView.setVisibility(View.VISIBLE);
                    discountTimeText.setVisibility(View.VISIBLE);
                    countdownTimer.setVisibility(View.VISIBLE);

                    // Goods price is shown struck through as the original price, and the
                    // discounted price replaces it in priceText.
                    purchasePriceText.setText("原价" + model.getGoods().getPrice());
                    priceText.setText(model.getGoods().getDisPrice());
                    purchasePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

                    // onTick writes to the digit views that onViewInflated assigns, so it depends
                    // on the layout being inflated first.
                    countdownTimer.attachLayout(R.layout.chronometer_layout, new VelnelorChronometer.OnTickListener() {
                        @Override
                        public void onViewInflated(View view) {
                            dayText = view.findViewById(R.id.tv_day);
                            dayColonText = view.findViewById(R.id.tv_day_colon);
                            hourText = view.findViewById(R.id.tv_hour);
                            minuteText = view.findViewById(R.id.tv_min);
                            secondText = view.findViewById(R.id.tv_second);
                        }

                        @Override
                        public void onTick(int day, String hour, String min, String sec) {
                            // With day 0, the day number and its colon are hidden, leaving only
                            // hours, minutes and seconds.
                            if (day > 0) {
                                dayText.setVisibility(View.VISIBLE);
                                dayColonText.setVisibility(View.VISIBLE);
                                dayText.setText(day+"");
                            } else {

                                dayText.setVisibility(View.GONE);
                                dayColonText.setVisibility(View.GONE);
                            }
                            hourText.setText(hour+"");
                            minuteText.setText(min+"");
                            secondText.setText(sec+"");
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, this waits 1500 ms on the main looper. It
                            // then marks the discount as over, hides the timer and reloads with
                            // refresh=true.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    discountTimeText.setText("特价活动已结束");
                                    countdownTimer.setVisibility(View.GONE);

                                    onLoadState(false, true);
                                }
                            }, 1500);
                        }
                    });

                    // 1: 活动未开始, 0: 活动进行中, 其他: 活动已结束
                    int discountState = countdownTimer.start(model.getGoods().getDisBeginTime(), model.getGoods().getDisEndTime(), model.getGoods().getDisNowTime());
                    // Any state other than 1 or 0 hides the countdown at once and triggers no
                    // reload.
                    if (discountState == 1) {
                        discountTimeText.setText("距特价活动开始还有");
                    } else if (discountState == 0) {
                        discountTimeText.setText("距特价活动结束仅剩");
                    } else {
                        discountTimeText.setText("特价活动已结束");
                        countdownTimer.setVisibility(View.GONE);
                    }

                } else {
                    countdownTimer.setVisibility(View.GONE);
                    purchasePriceText.setVisibility(View.GONE);
                    discountTimeText.setVisibility(View.GONE);
                    discountTimeView.setVisibility(View.GONE);
                }

                // The model is captured, so the click buys the album from this load. The listener
                // is reattached on each unpaid load.
                AsyncHelper.setOnDebouncedClick(buyButton, new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动商品购买
                        startPurchase(model);
                    }
                });

                unableLayout.setVisibility(View.VISIBLE);

                // 试听声音
                final List<AudioModel> audioModels = new ArrayList<>();
                // Only audios with getIsTryNew() == 1 go into the try-out playlist. With none, the
                // button is hidden.
                for (AudioModel audioModel : response.getResponse().getList()) {
                    if (audioModel.getIsTryNew() == 1) {
                        audioModels.add(audioModel);
                    }
                }
                if (audioModels.size() > 0) {
                    AsyncHelper.setOnDebouncedClick(tryOutButton, new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The playlist is replaced, its first entry selected, and playback
                            // resumed before the lyric page opens.
                            PlayerFacade.setPlaylist(audioModels);
                            PlayerFacade.removeAt(0);
                            PlayerFacade.resume();

                            // Opens the lyric page with the push-bottom-in and push-top-out
                            // transitions.
                            ARouter.getInstance()
                                    .build("/module_other/lyric")
                                    .withTransition(R.anim.push_bottom_in, R.anim.push_top_out)
                                    .navigation(activityContext);
                        }
                    });
                } else {
                    tryOutButton.setVisibility(View.GONE);
                }
            }
        } else {
            // 不可充值或无商品信息
            unableLayout.setVisibility(View.GONE);

            header2Visible = true;
            encrypt = true;
        }

        final boolean needEncrypt = encrypt;
        final boolean isHeader2Visible = header2Visible;




        // Tabs are built only while an activity is attached. The cast assumes activityContext is
        // an AppCompatActivity.
        if(activityContext != null && ((AppCompatActivity)activityContext).getSupportFragmentManager() != null) {
            final AlbumIntroFragment introFragment = AlbumIntroFragment.newInstance();
            introFragment.setContent(model.getIntro());

            final AlbumAudiosFragment audiosFragment = AlbumAudiosFragment.newInstance();
            // && binds tighter than ||, so this means (batch and not rechargeable) or (paid and
            // batch). For example, isBatch 1, isRechargeable 0 and isPaid 0 gets the listener.
            if (model.getIsBatch() == 1 && model.getIsRechargeable() == 0 || model.getIsPaid() == 1 && model.getIsBatch() == 1) {
                audiosFragment.setBatchDownloadListener(new AlbumAudiosFragment.BatchDownloadListener() {
                    @Override
                    public void onBatchDownload() {
                        // Download goes straight ahead when batch is allowed or the album is paid.
                        // Otherwise a share dialog gates it.
                        if (model.getIsAllowbatch() == 1 || model.getIsPaid() == 1) {
                            ActionLogger.getInstance().log("batch_downloadaudio_btn_click", "audio_id", model.getId());

                            List<AudioModel> list = new ArrayList<>();
                            for (AudioModel audioModel : response.getResponse().getList()) {
                                // Only audios whose DownloadDao status is -1 are passed on. A new
                                // DAO is created for each audio.
                                int state = new DownloadDao(BaseApplication.AppContext).getDownloadStatus(audioModel);
                                if (state == -1) {
                                    list.add(audioModel);
                                }
                            }

                            if (list.size() > 0) {
                                // The audio list travels through MediaCache. Only the album goes
                                // in the route, as the serializable "albumModel".
                                MediaCache.setAudioList(list);

                                ARouter.getInstance()
                                        .build("/module_album/batchDownload")
                                        .withSerializable("albumModel", model)
                                        .navigation(activityContext);
                            } else {
                                ToastUtils.make(BaseApplication.AppContext, "该专辑的音频已经全部下载完成或已经存在下载列表中").show();
                            }

                        } else {
                            // 需分享成功后才能批量下载

                            new AlbumBatchDownloadUnableDialog(activityContext, new AlbumBatchDownloadUnableDialog.ShareListener() {
                                @Override
                                public void onWeibo() {
                                    // Each share option shares the first audio of the list, so
                                    // this path needs the list to be non-empty.
                                    ShareHelper.shareAudio(activityContext, response.getResponse().getList().get(0), SinaWeibo.NAME, ShareContentType.Audio, shareListener);
                                }

                                @Override
                                public void onWechatMoment() {
                                    ShareHelper.shareAudio(activityContext, response.getResponse().getList().get(0), WechatMoments.NAME, ShareContentType.Audio, shareListener);
                                }

                                @Override
                                public void onQzone() {
                                    ShareHelper.shareAudio(activityContext, response.getResponse().getList().get(0), QZone.NAME, ShareContentType.Audio, shareListener);
                                }
                            }).show();
                        }
                    }
                });
            }

            // With an unlock dialog present, the audio list gets encryption false plus the dialog,
            // and the page reloads on resume.
            if (response.getResponse().getAlbum().getUnlockDialog() == null) {
                audiosFragment.setAudioData(response.getResponse().getList(), model, needEncrypt, null, isHeader2Visible);
            } else {
                refreshOnResume = true;
                audiosFragment.setAudioData(response.getResponse().getList(), model, false, response.getResponse().getAlbum().getUnlockDialog(), isHeader2Visible);
            }

            String introTitle = model.getIntroTitle();

            // A null or empty intro title falls back to "介绍".
            if (introTitle == null || introTitle.equals("")) {
                introTitle = "介绍";
            }

            // LinkedHashMap keeps insertion order, giving the tab order intro, programs,
            // interaction. The interaction entry's null value means it has no page.
            Map<com.wellenor.base.ui.view.TabEntity, BaseFragment> tabs = new LinkedHashMap<>();
            tabs.put(new com.wellenor.base.ui.view.TabEntity(introTitle, R.drawable.tag_introduce_selected, R.drawable.tag_introduce), introFragment);
            tabs.put(new com.wellenor.base.ui.view.TabEntity("节目", R.drawable.tag_catalog_selected, R.drawable.tag_catalog), audiosFragment);
            tabs.put(new com.wellenor.base.ui.view.TabEntity("互动", R.drawable.tag_interaction, R.drawable.tag_interaction), null);
            setupTabs(tabs);

            // UNSPECIFIED specs measure the app bar at its full natural height, independent of the
            // parent, before layout has run.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            appBar.measure(widthMeasureSpec, heightMeasureSpec);
            appBarHeight = appBar.getMeasuredHeight();

            if (offsetListener != null) {
                appBar.removeOnOffsetChangedListener(offsetListener);
            }
            offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // i is the vertical offset: 0 when expanded, negative when scrolled up. For a
                    // 400 px bar, the collapsed state starts once i drops below -340.
                    if (-i > appBarHeight * 0.85) {
                        if (collapseState == 0) {
                            // 折叠
                            collapseState = 1;

                            // On collapse, the tab bar grows from 20dp to 40dp and then the tab
                            // text grows from 12 to 16. Expanding runs the reverse.
                            AnimatorHelper.animate(
                                    tabBar,
                                    ImageLoader.dpToPx(20F),
                                    ImageLoader.dpToPx(40F),
                                    DURATION,
                                    new AnimatorHelper.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            TextSizeAnimator.animate(
                                                    headerTextTabs,
                                                    12,
                                                    16,
                                                    DURATION,
                                                    null
                                            );
                                        }
                                    }
                            );
                        }
                    } else if (collapseState == 1) {
                        collapseState = 0;

                        AnimatorHelper.animate(
                                tabBar,
                                ImageLoader.dpToPx(40F),
                                ImageLoader.dpToPx(20F),
                                DURATION,
                                new AnimatorHelper.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        TextSizeAnimator.animate(
                                                headerTextTabs,
                                                16,
                                                12,
                                                DURATION,
                                                null
                                        );
                                    }
                                }
                        );
                    }
                }
            };
            appBar.addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    public void showBatchDownload(final AlbumModel model, final List<AudioModel> audioModels) {
        // Same filtering and routing as the showAlbum batch listener, but over the list the
        // presenter supplies and without any share gate.
        new AlbumBatchDownloadAbleDialog(activityContext, new AlbumBatchDownloadAbleDialog.DownloadListener() {
            @Override
            public void onDownload() {
                ActionLogger.getInstance().log("batch_downloadaudio_btn_click", "audio_id", model.getId());

                List<AudioModel> list = new ArrayList<>();
                for (AudioModel audioModel : audioModels) {
                    int state = new DownloadDao(BaseApplication.AppContext).getDownloadStatus(audioModel);
                    if (state == -1) {
                        list.add(audioModel);
                    }
                }

                if (list.size() > 0) {
                    MediaCache.setAudioList(list);

                    ARouter.getInstance()
                            .build("/module_album/batchDownload")
                            .withSerializable("albumModel", model)
                            .navigation(activityContext);
                } else {
                    ToastUtils.make(BaseApplication.AppContext, "该专辑的音频已经全部下载完成或已经存在下载列表中").show();
                }
            }
        }).show();
    }

    @Override
    public void showTitle(String title) {
        albumTitleText.setText(title);
    }

    @Override
    public void onTabSelect(int position) {
        // The interaction tab is recognised by its title "互动" and has no page. After opening
        // interaction, the pager and both tab strips return to currentPage. For example, tapping
        // it from page 1 leaves page 1 selected.
        if (tabItems.get(position).getTabTitle().equals("互动")) {
            presenter.openInteraction(activityContext);
            pager.setCurrentItem(currentPage, true);
            headerIconTabs.setCurrentTab(currentPage);
            headerTextTabs.setCurrentTab(currentPage);
        } else if (pager != null) {
            pager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onTabReselect(int position) {

    }


    private void setupTabs(Map<com.wellenor.base.ui.view.TabEntity, BaseFragment> tabsData) {
        // Called on every showAlbum. A new tab list and adapter replace the previous ones.
        tabItems = new ArrayList<>();

        // Uses this fragment's child fragment manager, so the pages live inside it.
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), activityContext);
        for (Map.Entry<com.wellenor.base.ui.view.TabEntity, BaseFragment> entry : tabsData.entrySet()) {
            tabItems.add(entry.getKey());

            // Null values and fragments that are already added are skipped. Adapter indices
            // therefore line up with tab positions only while the page-less tab comes last.
            if (entry.getValue() != null && !entry.getValue().isAdded()) {
                pagerAdapter.addFragment(entry.getValue(), entry.getKey().getTabTitle());
            }
        }

        // pager绑定适配器
        pager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every page stays retained while the user switches
        // tabs.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Applied before the page listener is attached, so this initial selection does not go
        // through onPageSelected.
        pager.setCurrentItem(currentPage);

        // 页面切换时同步Tab选中状态
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                headerIconTabs.setCurrentTab(position);
                headerTextTabs.setCurrentTab(position);
                // Keeping this in step lets reloads and the interaction tab return to the page
                // last shown.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        pager.addOnPageChangeListener(pageChangeListener);


        // Both tab strips share the same entries and call back onTabSelect.
        headerIconTabs.setTabData(tabItems);
        headerIconTabs.setOnTabSelectListener(this);
        headerIconTabs.setCurrentTab(currentPage);

        // 设置上方顶部tab
        headerTextTabs.setTabData(tabItems);
        headerTextTabs.setOnTabSelectListener(this);
        headerTextTabs.setCurrentTab(currentPage);

    }

    /**
     * Creates a store order from the goods numIid as a string. On success it opens the store's
     * order-detail URL with the new order id as oid.
     */
    private void startPurchase(AlbumModel model) {
        StoreOrderHelper.createOrder(
                activityContext,
                model.getGoods().getNumIid() + "",
                new StoreOrderHelper.OrderCallback() {
                    @Override
                    public void onOrderCreated(StoreOrderResponse response) {
                        JumpHelper.openStoreUrl(activityContext, StoreApi.orderDetail + "?oid=" + response.getResponse().getId());
                    }
                });
    }

    /**
     * Showing the bar posts 200009, and the activity hides the music bar. Hiding it posts 200010,
     * and the activity calls showOrHideMusicBar.
     */
    private void setBottomBarVisible(boolean isVisible) {
        if (isVisible) {
            EventSender.postEvent(200009);
            bottomBuyBar.setVisibility(View.VISIBLE);
        } else {
            EventSender.postEvent(200010);
            bottomBuyBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

}
