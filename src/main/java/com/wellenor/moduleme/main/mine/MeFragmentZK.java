/*
 * Builds the personal page: a profile header with avatar, nickname, VIP icon, ID, location, grade
 * and sign-in count, plus a set of entries that either open another route through ARouter or act
 * in place, such as the sleep timer, the wifi-only toggle, night mode, cache clearing and the
 * update check. initUI looks up the views, attaches debounced click handlers and then calls
 * presenter.onInitView. onResume asks the presenter to reload user info and messages, and bus
 * events either update one view, reload data or log out. The flags gDownloadWifiLimit and
 * CK_IS_OPEN_NIGHT_MODE live in AppConfig and are read by the click handlers, the event handler
 * and refreshUserDataUI, so each place must map the same flag value to the same color or icon.
 */
package com.wellenor.moduleme.main.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.cache.HttpCacheManager;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.dialog.SignDialog;
import com.wellenor.base.ui.dialog.StorageSelectDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AppUpdater;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.SDCardUtil;
import com.wellenor.base.utils.ThemeSwitcher;
import com.wellenor.basemodels.bean.TimerBean;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.model.SignModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.functionplayer.timer.SleepTimer;
import com.wellenor.functionstate.icon.IconStateController;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.main.MainContract;
import com.wellenor.moduleme.main.mine.timer.TimerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @function 我的
 */
public class MeFragmentZK extends BaseToolbarFragment implements MainContract.View {

    /**
     * This field is assigned only in setPresenter. Every presenter call in this class, including
     * the one at the end of initUI, depends on setPresenter having run first.
     */
    private MainContract.Presenter presenter;
    /**
     * This controller is created in initUI from the stored CK_IS_VIP value. refreshUserDataUI
     * re-selects its handler from the current value before it redraws the VIP icon.
     */
    private IconStateController mMemberStatesManager;

    VelnelorImageView imgAvatar;
    VelnelorImageView imgAvatarCircle;
    TextView tvNickname;
    ImageView imgVip;
    TextView tvVelnelorId;
    TextView tvLocation;
    TextView tvGrade;

    TextView tvSignSum;


    View btnEditInfo;
    View btnCollect;
    View btnDownload;
    View btnLove;
    View btnRecentPlay;

    View btnBuy;
    ImageView imgBuyNew;
    View btnOrder;
    View btnCoupon;
    View btnShop;
    View btnSign;


    View btnTimer;
    TextView tvTimer;
    View btnOnlyWifi;
    TextView tvOnlyWifi;

    View btnNightMode;
    ImageView imgNightMode;
    TextView tvNightMode;

    View btnSetStorage;
    View btnClearCache;
    View btnFeedback;
    View btnCheckUpdate;
    View btnExchange;

    View btnAbout;
    View btnChangeAccount;


    public static MeFragmentZK newInstance() {
        return new MeFragmentZK();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These calls run on every resume, not only the first, so the header and the purchase
        // badge are refetched each time the page comes back into view.
        presenter.loadUserInfo();
        presenter.loadMessages();
    }

    @Override
    protected void onFBEventComming(EventMessage message) {
        // The presenter sees every event first. The switch below then reacts only to the listed
        // codes, and any other code is ignored here.
        presenter.onEventComming(message);
        switch (message.getCode()) {
            // sleep timer update
            case 900:
                tvTimer.setText(message.getText());
                break;
            // wifi-only setting may have changed
            case 903:
                // This uses the same flag-to-color mapping as the wifi button's click handler and
                // refreshUserDataUI. A change made elsewhere therefore recolors the label to
                // match.
                if ((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false)) {
                    tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.meFunctionWifiButtonTextOnlyWifi));
                } else {
                    tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.meFunctionWifiButtonTextDefault));
                }
                break;
            // logged out
            case 1002:
                // The web cache is cleared before logout, in the same order as the change-account
                // confirm path.
                presenter.clearWebCache();
                presenter.logout();
                break;
            // user data changed
            case 200008:
                presenter.loadUserInfo();
                break;
            // This code and the next one take the same path as the case above and just reload the
            // user info.
            case 200027:
                presenter.loadUserInfo();
                break;
            case 200032:
                presenter.loadUserInfo();
                break;
            // account information no longer valid
            case 1001:
                showErrorUserDialog();
                break;
        }

    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_me_zk;
    }

    @Override
    protected void initUI(View rootView) {
        // The shared toolbar is hidden, so this page shows no base toolbar.
        toolbarView.setVisibility(View.GONE);
        // The new presenter object is not stored here. The presenter field is filled only through
        // setPresenter.
        new MePresenter(this, null);

        // The stored VIP value defaults to 0 when it is absent, and it is cast to Integer, so the
        // config must hold an integer under this key.
        mMemberStatesManager = new IconStateController((Integer) AppConfig.getInstance().getValue("CK_IS_VIP", 0));

        imgAvatar = rootView.findViewById(R.id.img_avatar);

        imgAvatarCircle = rootView.findViewById(R.id.img_avatarcircle);

        tvNickname = rootView.findViewById(R.id.tv_nickname);


        imgVip = rootView.findViewById(R.id.img_vip);

        // The icon is drawn once from the state read at creation. Later updates come through
        // refreshUserDataUI.
        mMemberStatesManager.showVipIcon(imgVip);

        AsyncHelper.setOnDebouncedClick(
                imgVip,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMemberStatesManager.onVipIconClick(imgVip, activityContext);
                    }
                }
        );


        tvVelnelorId = rootView.findViewById(R.id.tv_velnelorId);

        tvLocation = rootView.findViewById(R.id.tv_location);

        tvGrade = rootView.findViewById(R.id.tv_grade);

        tvSignSum = rootView.findViewById(R.id.tv_signsum);

        btnEditInfo = rootView.findViewById(R.id.btn_editinfo);

        AsyncHelper.setOnDebouncedClick(
                btnEditInfo,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_me/editInfo").navigation(activityContext);
                    }
                }
        );

        btnCollect = rootView.findViewById(R.id.btn_collect);

        AsyncHelper.setOnDebouncedClick(
                btnCollect,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_me/collect").navigation(activityContext);

                    }
                }
        );

        btnDownload = rootView.findViewById(R.id.btn_download);

        AsyncHelper.setOnDebouncedClick(
                btnDownload,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_me/download").navigation(activityContext);
                    }
                }
        );


        btnLove = rootView.findViewById(R.id.btn_love);

        AsyncHelper.setOnDebouncedClick(
                btnLove,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_me/subscription").navigation(activityContext);
                    }
                }
        );


        btnRecentPlay = rootView.findViewById(R.id.btn_recentplay);

        AsyncHelper.setOnDebouncedClick(
                btnRecentPlay,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_me/playHistory").navigation(activityContext);
                    }
                }
        );


        btnBuy = rootView.findViewById(R.id.btn_buy);

        AsyncHelper.setOnDebouncedClick(
                btnBuy,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_store/mebuy").navigation(activityContext);
                    }
                }
        );


        imgBuyNew = rootView.findViewById(R.id.img_buynewicon);

        btnOrder = rootView.findViewById(R.id.btn_order);

        AsyncHelper.setOnDebouncedClick(
                btnOrder,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This opens the store page at the order-list address, while the shop
                        // entry below passes null instead of an address.
                        JumpHelper.openStoreUrl(activityContext, StoreApi.orderList);
                    }
                }
        );


        btnCoupon = rootView.findViewById(R.id.btn_coupon);

        AsyncHelper.setOnDebouncedClick(
                btnCoupon,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_store/coupon").navigation(activityContext);
                    }
                }
        );


        btnShop = rootView.findViewById(R.id.btn_shop);

        AsyncHelper.setOnDebouncedClick(
                btnShop,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpHelper.openStoreUrl(activityContext, null);
                    }
                }
        );


        btnSign = rootView.findViewById(R.id.btn_sign);

        AsyncHelper.setOnDebouncedClick(
                btnSign,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is logged with refer set to meindex before the sign-in dialog
                        // opens.
                        ActionLogger.getInstance().log("sign_click", "refer", "meindex");
                        SignDialog.show(activityContext);
                    }
                }
        );


        btnTimer = rootView.findViewById(R.id.btn_timer);

        AsyncHelper.setOnDebouncedClick(
                btnTimer,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is rebuilt on every click. The second constructor argument is a
                        // duration in milliseconds, for example 10 * 60 * 1000 = 600000 for the
                        // ten-minute entry, and the first entry uses -1.
                        final List<TimerBean> timers = new ArrayList<>();
                        timers.add(new TimerBean("不开启", -1));
                        timers.add(new TimerBean("10分钟", 10 * 60 * 1000));
                        timers.add(new TimerBean("20分钟", 20 * 60 * 1000));
                        timers.add(new TimerBean("30分钟", 30 * 60 * 1000));
                        timers.add(new TimerBean("40分钟", 40 * 60 * 1000));
                        timers.add(new TimerBean("50分钟", 50 * 60 * 1000));
                        timers.add(new TimerBean("60分钟", 60 * 60 * 1000));

                        TimerDialog.show(activityContext, timers, new TimerDialog.OnTimerSelectedListener() {
                            @Override
                            public void onTimerSelected(int position) {
                                // The dialog reports a position in the list above. That same
                                // entry's getMin() value is both logged and passed to the sleep
                                // timer, so position 2 gives 1200000.
                                ActionLogger.getInstance().log("timer", "type", timers.get(position).getMin());
                                SleepTimer.getInstance().start(timers.get(position).getMin());
                            }
                        });
                    }
                }
        );


        tvTimer = rootView.findViewById(R.id.tv_timer);




        btnOnlyWifi = rootView.findViewById(R.id.btn_onlywifi);

        AsyncHelper.setOnDebouncedClick(
                btnOnlyWifi,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click flips the stored flag. The label color and a toast are updated
                        // in the same branch, so view and config stay in step.
                        if ((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false)) {
                            // This references tvOnlyWifi, which is looked up later in initUI. It
                            // works because the handler only runs after initUI has finished.
                            tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.meFunctionWifiButtonTextDefault));
                            AppConfig.getInstance().putValue("gDownloadWifiLimit", false);
                            ToastUtils.make(BaseApplication.AppContext, "已经关闭仅wifi联网，非wifi环境下请注意流量消耗").show();
                        } else {
                            tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.meFunctionWifiButtonTextOnlyWifi));
                            AppConfig.getInstance().putValue("gDownloadWifiLimit", true);
                            ToastUtils.make(BaseApplication.AppContext, "已经开启仅wifi联网").show();
                        }
                    }
                }
        );


        tvOnlyWifi = rootView.findViewById(R.id.tv_onlywifi);


        btnNightMode = rootView.findViewById(R.id.btn_nightmode);

        AsyncHelper.setOnDebouncedClick(
                btnNightMode,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        //切换夜间模式
                        boolean isNight = (boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false);
                        // The loading dialog cannot be cancelled by back or by touching outside,
                        // so it stays up until one of the theme callbacks dismisses it.
                        final LoadingDialog loadingDialog = new LoadingDialog(activityContext);
                        loadingDialog.setMessage("正在切换...");
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.show();
                        // The current flag picks the opposite theme. In each branch the flag is
                        // saved and event 902 is posted only in onSuccess, so on failure the
                        // stored mode still matches the theme in use.
                        if (isNight) {
                            ThemeSwitcher.applyTheme(ThemeSwitcher.Theme.DAY, new ThemeSwitcher.ThemeChangeListener() {
                                @Override
                                public void onSuccess() {
                                    imgNightMode.setImageResource(R.drawable.me_btn_nightmode);
                                    AppConfig.getInstance().putValue("CK_IS_OPEN_NIGHT_MODE", false);
                                    EventSender.postEvent(902);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.make(BaseApplication.AppContext, "切换失败").show();
                                    loadingDialog.dismiss();
                                }
                            });
                        } else {
                            ThemeSwitcher.applyTheme(ThemeSwitcher.Theme.NIGHT, new ThemeSwitcher.ThemeChangeListener() {
                                @Override
                                public void onSuccess() {
                                    imgNightMode.setImageResource(R.drawable.me_btn_nightmode_on);
                                    AppConfig.getInstance().putValue("CK_IS_OPEN_NIGHT_MODE", true);
                                    EventSender.postEvent(902);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.make(BaseApplication.AppContext, "切换失败").show();
                                    loadingDialog.dismiss();
                                }
                            });
                        }

                    }
                }
        );


        imgNightMode = rootView.findViewById(R.id.img_nightmode);

        tvNightMode = rootView.findViewById(R.id.tv_nightmode);


        btnSetStorage = rootView.findViewById(R.id.btn_setStorage);

        AsyncHelper.setOnDebouncedClick(
                btnSetStorage,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        new StorageSelectDialog(activityContext).show();
                    }
                }
        );


        btnClearCache = rootView.findViewById(R.id.btn_clearCache);

        AsyncHelper.setOnDebouncedClick(
                btnClearCache,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pathTag = "CK_PATH_CACHE";
                        // Appending an empty string turns whatever object the config returns into
                        // a String. When the key is missing the path is empty.
                        final String path = AppConfig.getInstance().getValue(pathTag, "") + "";
                        // Any exception while measuring the size or building the dialog ends the
                        // click here with a failure toast. No dialog is shown and nothing is cleared.
                        try {
                            File file = new File(path);

                            // The size is measured once, when the button is clicked. The dialog
                            // and the success toast both report this captured value, not a fresh
                            // measurement.
                            final long sizem = SDCardUtil.getFolderSizeMB(file);

                            CommonDialog dialog = new CommonDialog(activityContext, "提醒", "当前缓存文件大小为" + sizem + "M\n确定清空缓存？", new CommonDialog.Callback() {
                                @Override
                                public void onConfirm(CommonDialog dialog) {
                                    //clear
                                    Fresco.getImagePipeline().clearCaches();

                                    HttpCacheManager.INSTANCE.clear();

                                    presenter.clearWebCache();

                                    File file = new File(path);
                                    // The folder is deleted only when the path is an existing
                                    // directory, and otherwise no toast appears. After a
                                    // successful delete the folder is recreated, so later cache
                                    // writes find it in place.
                                    if (file.isDirectory()) {
                                        if (SDCardUtil.deleteDir(file)) {
                                            Toast.makeText(activityContext, "成功清理" + sizem + "M 缓存", Toast.LENGTH_SHORT).show();
                                            if (!file.exists()) {
                                                file.mkdirs();
                                            }
                                        } else {
                                            Toast.makeText(activityContext, "清理缓存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel(CommonDialog dialog) {

                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            // Any exception while measuring the size or building the dialog ends
                            // up here, so no dialog is shown and nothing is cleared.
                            Toast.makeText(activityContext, "清理缓存失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
        );


        btnFeedback = rootView.findViewById(R.id.btn_feedback);

        AsyncHelper.setOnDebouncedClick(
                btnFeedback,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_other/feedback").navigation(activityContext);
                    }
                }
        );


        btnCheckUpdate = rootView.findViewById(R.id.btn_checkUpdate);

        AsyncHelper.setOnDebouncedClick(
                btnCheckUpdate,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {

                        NetworkUtils networkUtils = new NetworkUtils(BaseApplication.AppContext);
                        // The network type is read before the availability check. It is compared
                        // with "WIFI" only when the wifi-only flag is on.
                        String netType = networkUtils.getNetworkType();
                        // Three outcomes are possible: no network gives the network-error toast,
                        // and wifi-only on while not on WIFI gives the wifi tip. In both cases no
                        // check starts. Otherwise the update check runs with true as its second
                        // argument.
                        if (NetworkUtils.isNetworkAvailable()) {
                            if ((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false)) {
                                if (!netType.equals("WIFI")) {
                                    ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_only_wifi2)).show();
                                    return;
                                }
                            }

                            AppUpdater.checkUpdate(activityContext, true);
                        } else {
                            ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_neterror)).show();
                            return;
                        }
                    }
                }
        );


        btnExchange = rootView.findViewById(R.id.btn_exchange);

        AsyncHelper.setOnDebouncedClick(
                btnExchange,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_other/exchange").navigation(activityContext);
                    }
                }
        );


        btnAbout = rootView.findViewById(R.id.btn_about);

        AsyncHelper.setOnDebouncedClick(
                btnAbout,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/module_other/about").navigation(activityContext);
                    }
                }
        );


        btnChangeAccount = rootView.findViewById(R.id.btn_changeaccount);

        AsyncHelper.setOnDebouncedClick(
                btnChangeAccount,
                new AsyncHelper.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming only starts navigation to the login route. Cache clearing and
                        // logout wait for onArrival, so they run only if the navigation reaches
                        // its target.
                        CommonDialog dialog = new CommonDialog(activityContext, "切换账号", "确定退出当前账号？", "确定", "取消", true, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                //go to User Login Activity

                                ARouter.getInstance().build("/module_login/pre")
                                        .navigation(activityContext, new NavCallback() {
                                            @Override
                                            public void onArrival(Postcard postcard) {
                                                presenter.clearWebCache();
                                                presenter.logout();
                                            }
                                        });

                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {

                            }
                        });
                        dialog.show();
                    }
                }
        );

        // The presenter is told the view is ready only after every view and handler above exists.
        presenter.onInitView();
    }


    @Override
    public void updateSignSum(int i) {
        // For example, 7 shows as 签到7天.
        tvSignSum.setText("签到" + i + "天");
    }

    @Override
    public void updateSignSum(SignModel signModel) {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void showToastMsg(String s) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void finishActivity() {
        // This finishes the whole host activity, not just this fragment.
        activityContext.finish();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean isRetryLoad) {
    }

    @Override public void refreshFinish(boolean isSuccess) {
    }

    @Override public void loadMoreFinish(boolean isSuccess, boolean hasMore) {
    }

    @Override
    public void refreshUserDataUI(UserModel user) {
        tvNickname.setText(user.getDisplayName());

        // The VIP state is re-read from config on each refresh, so a value stored after initUI
        // shows up here.
        mMemberStatesManager.selectHandler((Integer) AppConfig.getInstance().getValue("CK_IS_VIP", 0));

        mMemberStatesManager.showVipIcon(imgVip);

        tvVelnelorId.setText("ID " + user.getId());

        imgAvatar.setImageURI(user.getAvatar());

        String avatarCircle = (String) AppConfig.getInstance().getValue("CK_USER_AVATAR_CIRCLE", "");
        // An empty stored URL hides the circle overlay with INVISIBLE, which keeps its layout
        // space. A non-empty URL shows it and loads the image.
        if (!avatarCircle.equals("")) {
            imgAvatarCircle.setVisibility(View.VISIBLE);
            imgAvatarCircle.setImageURI(avatarCircle);
        } else {
            imgAvatarCircle.setVisibility(View.INVISIBLE);
        }

        // The location text changes only for a non-empty address. Otherwise it keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(user.getAddress())) {
            String address = user.getAddress();
            // strip administrative suffixes as whole words
            address = address.replaceAll("自治区|省|市|回族|维吾尔|壮族|特别行政区", "");
            tvLocation.setText(address);
        }

        if (!TextUtils.isEmpty(user.getGrade())) {
            // Every literal "null" inside the grade is removed, so Lv3null shows as Lv3, and a
            // grade of exactly "null" shows as empty text. An empty or missing grade shows "-".
            tvGrade.setText(user.getGrade().indexOf("null") == -1 ? user.getGrade() : user.getGrade().replace("null", ""));
        } else {
            tvGrade.setText("-");
        }


        // The wifi label color and the night-mode icon are re-synced from config on each refresh,
        // matching the mappings used by the click handlers.
        if ((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false)) {
            tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.meFunctionWifiButtonTextOnlyWifi));
        } else {
            tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.meFunctionWifiButtonTextDefault));
        }

        boolean isNigthTheme = (boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false);
        if (isNigthTheme) {
            imgNightMode.setImageResource(R.drawable.me_btn_nightmode_on);
        } else {
            imgNightMode.setImageResource(R.drawable.me_btn_nightmode);
        }
    }

    @Override
    public void refreshMeBuyNewIconUI(final MessageModel messageModel) {
        // A non-null message shows the badge and installs a handler that also marks that message
        // read. A null message hides the badge. In both cases the buy button's handler from initUI
        // is replaced on every call.
        if (messageModel != null) {
            imgBuyNew.setVisibility(View.VISIBLE);

            AsyncHelper.setOnDebouncedClick(
                    btnBuy,
                    new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/module_store/mebuy").navigation(activityContext);
                            presenter.markMessageRead(messageModel);
                        }
                    }
            );

        } else {
            imgBuyNew.setVisibility(View.GONE);

            AsyncHelper.setOnDebouncedClick(
                    btnBuy,
                    new AsyncHelper.ClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/module_store/mebuy").navigation(activityContext);
                        }
                    }
            );
        }
    }

    @Override
    public void showErrorUserDialog() {
        // The cancel text is empty, and back and outside touches are disabled below, so the only
        // way out of this dialog is the confirm button.
        CommonDialog changeDialog = new CommonDialog(activityContext, "提示", "检测到账户信息发生变化，请重新登录！", "去重新登录", "", false, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                //go to User Login Activity

                ARouter.getInstance().build("/module_login/pre")
                        .navigation(activityContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // Unlike the change-account path, only logout is called here after
                                // arriving at the login route. The web cache is not cleared.
                                presenter.logout();
                            }

                        });
            }

            @Override
            public void onCancel(CommonDialog dialog) {

            }
        });
        changeDialog.setCanceledOnTouchOutside(false);
        changeDialog.setCancelable(false);
        changeDialog.show();
    }
}
