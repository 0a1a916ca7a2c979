/*
 * Profile screen fragment that shows the user header (avatar, avatar ring, nickname, VIP icon, ID,
 * location, grade, sign-in count) and a set of function buttons. It implements MainContract.View
 * so a presenter can push results into it. initUI creates a MainPresenter, binds every view by id,
 * attaches click handlers that mostly navigate to ARouter paths, and ends with
 * presenter.onInitView. onResume then asks the presenter for user info and messages, and the view
 * methods refreshUserDataUI, updateSignSum and refreshMeBuyNewIconUI write those results into the
 * bound views. The wifi-only and night-mode toggles read and write AppConfig keys that
 * refreshUserDataUI and event 903 read back to restyle the same buttons.
 */
package com.wellenor.moduleme.main.gk;

import android.Manifest;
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
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.cache.HttpCacheManager;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.permission.PermissionHelper;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.dialog.StorageSelectDialog;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.AppUpdater;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.SDCardUtil;
import com.wellenor.base.utils.ThemeSwitcher;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.basemodels.model.SignModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.functionstate.icon.IconStateController;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.main.MainContract;

import java.io.File;

/**
 * 我的片区
 */
public class MeFragmentGK extends BaseToolbarFragment implements MainContract.View{
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {
        
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void onDataRefresh(boolean first, boolean needRefreshAll) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean shouldShowLoadAll) {

    }

    @Override
    public void refreshFinish(boolean gotoTop) {

    }
    /**头像*/
    VelnelorImageView imgAvatar;
    /**头像圈*/
    VelnelorImageView imgAvatarCircle;
    /**昵称*/
    TextView tvNickName;
    /**会员图标*/
    ImageView imgVip;
    /**会员图标状态管理*/
    private IconStateController mMemberStatesManager;
    /**id*/
    TextView tvVelnelorId;
    /**修改资料按钮*/
    View btnEditInfo;
    /**地区*/
    TextView tvLocation;
    /**等级*/
    TextView tvGrade;
    /**签到次数*/
    TextView tvSignSum;
    /**搜藏*/
    View btnCollect;
    /**下载*/
    View btnDownload;
    /**订阅*/
    View btnLove;
    /**最近*/
    View btnRecentPlay;
    /**购买首页*/
    View btnBuy;
    /**购买首页的new标志*/
    ImageView imgBuyNew;

    /**兑换按钮*/
    View btnExchange;
    /**定时按钮*/
    View btnTimer;
    /**定时按钮定时剩余时间*/
    TextView tvTimer;
    /**仅wifi*/
    View btnOnlyWifi;
    /**仅wifi文字*/
    TextView tvOnlyWifi;
    /**夜间模式*/
    View btnNightMode;
    /**
     * Icon swaps between me_btn_nightmode and me_btn_nightmode_on to mirror CK_IS_OPEN_NIGHT_MODE,
     * both after a successful theme switch and on each user-data refresh.
     */
    ImageView imgNightMode;
    TextView tvNightMode;
    /**优惠券*/
    View btnCoupon;
    /**订单*/
    View btnOrder;
    /**二维码*/
    View btnQRCode;
    /**设置下载存储地点*/
    View btnSetStorage;
    /**清理缓存*/
    View btnClearCache;
    /**反馈*/
    View btnFeedback;
    /**检查更新*/
    View btnCheckUpdate;
    /**关于我们*/
    View btnAbout;
    /**切换账号*/
    View btnChangeAccount;

    /**
     * Assigned only through setPresenter; onResume, onFBEventComming, initUI and several click
     * handlers dereference it without a null check, so it must be set before any of them run.
     */
    private MainContract.Presenter presenter;

    /**
     * Factory returning a fresh instance with no arguments attached.
     */
    public static MeFragmentGK newInstance() {
        return new MeFragmentGK();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restore.
     */
    public MeFragmentGK() {
    }

    @Override
    public void onResume() {
        // Runs on every resume, not just the first, so the header and the buy "new" badge are
        // refetched each time the screen returns to the foreground.
        super.onResume();
        presenter.loadUserInfo();
        presenter.loadMessages();
    }

    @Override
    protected void onFBEventComming(EventMessage message) {
        // The presenter sees every event first, before this switch; codes not listed below get no
        // fragment-side handling beyond that.
        presenter.onEventComming(message);
        switch (message.getCode()){
            // Codes 200008, 200027 and 200032 all reload the user info.
            case 200008:
                presenter.loadUserInfo();
                break;
            case 200027:
                presenter.loadUserInfo();
                break;
            case 200032:
                presenter.loadUserInfo();
                break;
            case 1001:
                showErrorUserDialog();
                break;
            case 1002:
                // Web cache is cleared before logout, the same order the change-account flow uses.
                presenter.clearWebCache();
                presenter.logout();
                break;
            case 900:
                // 定时剩余时间
                tvTimer.setText(message.getText());
                break;
            case 903:
                // Re-reads the stored wifi-only flag and recolors the label; this matches the
                // color choice in the wifi click handler and in refreshUserDataUI.
                if((Boolean)AppConfig.getInstance().getValue("gDownloadWifiLimit", false)){
                    tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.meFunctionWifiButtonTextOnlyWifi));
                }else{
                    tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.meFunctionWifiButtonTextDefault));
                }
                break;
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_me_gk;
    }

    @Override
    protected void initUI(View root) {
        // The toolbar from BaseToolbarFragment is hidden; this layout supplies its own header.
        toolbarView.setVisibility(View.GONE);
        // The instance is not kept here; the presenter field is filled only by setPresenter, which
        // has to have run by the time onInitView is called at the end of this method.
        new MainPresenter(this,null);
        // The VIP controller starts from the cached CK_IS_VIP value, default 0, so the icon can
        // show before any user data arrives.
        mMemberStatesManager = new IconStateController((Integer)AppConfig.getInstance().getValue("CK_IS_VIP",0));
        imgAvatar = root.findViewById(R.id.img_avatar);
        imgAvatarCircle = root.findViewById(R.id.img_avatarcircle);
        tvNickName = root.findViewById(R.id.tv_nickname);
        imgVip = root.findViewById(R.id.img_vip);
        tvVelnelorId = root.findViewById(R.id.tv_velnelorId);
        btnEditInfo = root.findViewById(R.id.btn_editinfo);
        tvLocation = root.findViewById(R.id.tv_location);
        tvGrade = root.findViewById(R.id.tv_grade);
        tvSignSum = root.findViewById(R.id.tv_signsum);
        btnCollect = root.findViewById(R.id.btn_collect);
        btnDownload = root.findViewById(R.id.btn_download);
        btnLove = root.findViewById(R.id.btn_love);
        btnRecentPlay = root.findViewById(R.id.btn_recentplay);
        btnBuy = root.findViewById(R.id.btn_buy);
        imgBuyNew = root.findViewById(R.id.img_buynewicon);
        btnOrder = root.findViewById(R.id.btn_order);
        btnCoupon = root.findViewById(R.id.btn_coupon);
        btnTimer = root.findViewById(R.id.btn_timer);
        tvTimer = root.findViewById(R.id.tv_timer);
        btnOnlyWifi = root.findViewById(R.id.btn_onlywifi);
        tvOnlyWifi = root.findViewById(R.id.tv_onlywifi);
        btnNightMode = root.findViewById(R.id.btn_nightmode);
        imgNightMode = root.findViewById(R.id.img_nightmode);
        tvNightMode = root.findViewById(R.id.tv_nightmode);
        btnSetStorage = root.findViewById(R.id.btn_setStorage);
        btnClearCache = root.findViewById(R.id.btn_clearCache);
        btnFeedback = root.findViewById(R.id.btn_feedback);
        btnCheckUpdate = root.findViewById(R.id.btn_checkUpdate);
        btnExchange = root.findViewById(R.id.btn_exchange);
        btnAbout = root.findViewById(R.id.btn_about);
        btnQRCode = root.findViewById(R.id.btn_qrcode);
        btnChangeAccount = root.findViewById(R.id.btn_changeaccount);
        // Draws the VIP icon right away from that cached state; refreshUserDataUI redraws it
        // later.
        mMemberStatesManager.showVipIcon(imgVip);
        AsyncHelper.setOnDebouncedClick(imgVip,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Click handling for the VIP icon is delegated to the controller, which receives
                // the icon view and the activity context.
                mMemberStatesManager.onVipIconClick(imgVip,activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnLove,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_me/subscription")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnCollect,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_me/collect")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnEditInfo,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_me/editInfo")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnExchange,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_other/exchange")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnDownload,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_me/download")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnAbout,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_other/about")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnRecentPlay,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_me/playHistory")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnChangeAccount,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "确定退出当前账号？";
                // Confirmation dialog with explicit confirm and cancel labels; cancel does
                // nothing.
                new CommonDialog(activityContext, "切换账号", msg, "确定", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog commonDialog) {
                        // The login route postcard is built via RouteHelper here, while other
                        // buttons build their routes directly with ARouter.
                        Postcard postcard = RouteHelper.buildPostcard(activityContext, "/module_login/pre");
                        postcard.navigation(activityContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // Web cache clearing and logout happen only in onArrival, after
                                // navigation to the login screen succeeds; if navigation does not
                                // arrive, the session is left as it was.
                                presenter.clearWebCache();
                                presenter.logout();
                            }
                        });
                    }

                    @Override
                    public void onCancel(CommonDialog commonDialog) {

                    }
                }).show();
            }
        });
        AsyncHelper.setOnDebouncedClick(btnFeedback,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.dispatchAction(activityContext, 2, ModuleRegistry.webUrl+"wiki/");
            }
        });
        AsyncHelper.setOnDebouncedClick(btnNightMode,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // A non-cancelable loading dialog blocks input until one of the theme listener
                // callbacks dismisses it.
                final LoadingDialog dialog = new LoadingDialog(activityContext);
                dialog.setMessage("正在切换...");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                //if is night mode on
                if ((Boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false)) {
                    ThemeSwitcher.applyTheme(ThemeSwitcher.Theme.DAY, new ThemeSwitcher.ThemeChangeListener() {
                        @Override
                        public void onSuccess() {
                            // Icon, stored flag and event 902 are updated only on success, so a
                            // failed switch leaves the stored value and icon unchanged.
                            imgNightMode.setImageResource(R.drawable.me_btn_nightmode);
                            AppConfig.getInstance().putValue("CK_IS_OPEN_NIGHT_MODE", false);
                            EventSender.postEvent(902);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            // Failure just shows a toast and closes the dialog; the stored flag is
                            // not touched.
                            ToastUtils.make(BaseApplication.AppContext, "切换失败").show();
                            dialog.dismiss();
                        }
                    });
                } else {
                    ThemeSwitcher.applyTheme(ThemeSwitcher.Theme.NIGHT, new ThemeSwitcher.ThemeChangeListener() {
                        @Override
                        public void onSuccess() {
                            imgNightMode.setImageResource(R.drawable.me_btn_nightmode_on);
                            AppConfig.getInstance().putValue("CK_IS_OPEN_NIGHT_MODE", true);
                            EventSender.postEvent(902);
                            dialog.dismiss();
                        }
                        @Override
                        public void onFailure() {
                            ToastUtils.make(BaseApplication.AppContext, "切换失败").show();
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        AsyncHelper.setOnDebouncedClick(btnOnlyWifi,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Flips gDownloadWifiLimit: the label color, stored value and toast all follow the
                // new state. Starting from false, one tap stores true and applies the OnlyWifi
                // color.
                if((Boolean)AppConfig.getInstance().getValue("gDownloadWifiLimit", false)){
                    tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.meFunctionWifiButtonTextDefault));
                    AppConfig.getInstance().putValue("gDownloadWifiLimit",false);
                    ToastUtils.make(BaseApplication.AppContext, "已经关闭仅wifi联网，非wifi环境下请注意流量消耗").show();
                }else{
                    tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.meFunctionWifiButtonTextOnlyWifi));
                    AppConfig.getInstance().putValue("gDownloadWifiLimit",true);
                    ToastUtils.make(BaseApplication.AppContext, "已经开启仅wifi联网").show();
                }
            }
        });
        AsyncHelper.setOnDebouncedClick(btnSetStorage,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Storage location selection is handled entirely inside StorageSelectDialog.
                new StorageSelectDialog(activityContext).show();
            }
        });
        AsyncHelper.setOnDebouncedClick(btnTimer,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation only; the remaining time shown in tvTimer is updated by event 900.
                ARouter.getInstance().build("/module_other/timer")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnCheckUpdate,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is passed as true to AppUpdater.checkUpdate for this manual
                // check.
                AppUpdater.checkUpdate(activityContext,true);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnClearCache,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating "" turns the stored Object into a String path for the audio cache
                // folder.
                final String path = AppConfig.getInstance().getValue("CK_PATH_CACHE", "") + "";
                try {
                    // Audio cache size comes back as whole megabytes in a long, so it is shown
                    // without decimals.
                    long album = SDCardUtil.getFolderSizeMB(new File(path));
                    //获取fresco缓存大小
                    Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
                    // Integer division by 1024 first, then floating division by 1024.0. For
                    // example, 3,146,000 bytes becomes 3072 and then 3.00 MB, dropping the
                    // sub-kilobyte remainder.
                    double fresco = Fresco.getImagePipelineFactory().getMainFileCache().getSize() / 1024L / 1024.0;
                    // Total in MB. For example, 12 MB of audio plus 3.00 MB of images is shown as
                    // 15.00.
                    final double totalSize = album + fresco;
                    String msgClean = "当前总缓存文件大小为" + String.format("%.2f", totalSize) + "MB" +
                            "\n音频缓存为" + album + "MB" +
                            "\n图片资源缓存为" + String.format("%.2f", fresco) + "MB" +
                            "\n确定清空缓存？";
                    new CommonDialog(activityContext, "提醒", msgClean, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog commonDialog) {
                            // Clears Fresco caches, the HTTP cache and the web cache before
                            // deleting the folder; these three run whether or not the folder
                            // delete succeeds.
                            Fresco.getImagePipeline().clearCaches();
                            HttpCacheManager.INSTANCE.clear();
                            presenter.clearWebCache();
                            final File cache = new File(path);
                            // The folder is deleted only when the path is a directory; otherwise
                            // nothing is deleted and no toast is shown.
                            if (cache.isDirectory()) {
                                boolean state = SDCardUtil.deleteDir(cache);
                                if (state) {
                                    Toast.makeText(activityContext, "成功清理" + String.format("%.2f", totalSize) + "MB 缓存", Toast.LENGTH_SHORT).show();
                                    // After a successful delete the folder is recreated, so later
                                    // cache writes find the directory present.
                                    if (!cache.exists()) {
                                        cache.mkdirs();
                                    }
                                } else {
                                    Toast.makeText(activityContext, "清理缓存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        @Override
                        public void onCancel(CommonDialog commonDialog) {
                        }
                    }).show();
                } catch (Exception e) {
                    // This catch covers only measuring the sizes and building the dialog.
                    // onConfirm runs later, when the user taps confirm, so exceptions there are
                    // not caught here.
                    Toast.makeText(activityContext, "清理缓存失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
        AsyncHelper.setOnDebouncedClick(btnCoupon,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_store/coupon")
                        .navigation(activityContext);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnOrder,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // The order list is opened as a store URL through JumpHelper rather than an
                // ARouter path.
                JumpHelper.openStoreUrl(activityContext, StoreApi.orderList);
            }
        });
        AsyncHelper.setOnDebouncedClick(btnQRCode,new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // The QR scanner route is reached only after the camera permission check below.
                checkPermissionAndStartQRCode();
            }
        });
        presenter.onInitView();
    }

    private void checkPermissionAndStartQRCode() {
        // Requests CAMERA and navigates to the scanner only in onGranted; denial and cancelling
        // the settings prompt do nothing.
        PermissionHelper.requestPermissions(activityContext, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                ARouter.getInstance().build("/module_other/qrcode")
                        .navigation(activityContext);
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onSettingsCanceled() {
            }
        }, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // Presenter injection point required by MainContract.View; the fragment keeps the last
        // presenter passed in.
        this.presenter = presenter;
    }

    @Override
    public void refreshUserDataUI(UserModel userModel) {
        // Header fields are overwritten on every call, so this can run repeatedly, for example on
        // every resume and on the event codes that reload user info.
        tvNickName.setText(userModel.getDisplayName());
        // VIP state is reselected from the CK_IS_VIP config value, not from userModel, and then
        // the icon is redrawn.
        mMemberStatesManager.selectHandler((Integer)AppConfig.getInstance().getValue("CK_IS_VIP",0));
        mMemberStatesManager.showVipIcon(imgVip);

        tvVelnelorId.setText("ID "+userModel.getId());

        imgAvatar.setImageURI(userModel.getAvatar());
        // The ring is made INVISIBLE rather than GONE when the stored ring URI is empty, so it
        // keeps its layout space.
        String avatarCricle = (String) AppConfig.getInstance().getValue("CK_USER_AVATAR_CIRCLE", "");
        if(!avatarCricle.equals("")){
            imgAvatarCircle.setVisibility(View.VISIBLE);
            imgAvatarCircle.setImageURI(avatarCricle);
        }else{
            imgAvatarCircle.setVisibility(View.INVISIBLE);
        }
        // With an empty address the location label keeps whatever text it already had.
        if (!TextUtils.isEmpty(userModel.getAddress())){
            String location = userModel.getAddress();
                    // Strips each listed administrative suffix wherever it appears. For example,
                    // "广东省深圳市" becomes "广东深圳".
                    location = location.replaceAll("自治区|省|市|回族|维吾尔|壮族|特别行政区", "");
            tvLocation.setText(location);
        }
        tvGrade.setText(userModel.getGrade());
        /**仅wifi*/
        if((Boolean)AppConfig.getInstance().getValue("gDownloadWifiLimit", false)){
            // Wifi label color and night-mode icon are re-synced from AppConfig on each refresh,
            // so changes made through events or other screens show up here.
            tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.meFunctionWifiButtonTextOnlyWifi));
        }else{
            tvOnlyWifi.setTextColor(ResUtils.getColor(BaseApplication.AppContext,R.color.meFunctionWifiButtonTextDefault));
        }
        /**夜间模式*/
        if((Boolean)AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false)){
            imgNightMode.setImageResource(R.drawable.me_btn_nightmode_on);
        }else {
            imgNightMode.setImageResource(R.drawable.me_btn_nightmode);
        }
    }

    @Override
    public void updateSignSum(int signDays) {
        // Shows the given day count as-is inside the "签到…天" label.
        tvSignSum.setText("签到"+signDays+"天");
    }

    @Override
    public void updateSignSum(SignModel signModel) {
        tvSignSum.setText("签到"+signModel.getCcount()+"天");

        // The count is shown only when hadSign is 1; any other value displays 0. For example,
        // ccount 5 with hadSign 0 shows 签到0天.
        if (signModel.getHadSign() == 1) {
            tvSignSum.setText("签到"+signModel.getCcount()+"天");
        } else {
            tvSignSum.setText("签到"+ 0 +"天");
        }
    }

    @Override
    public void refreshMeBuyNewIconUI(final MessageModel message) {
        // btnBuy gets its click handler only here, not in initUI, and each call replaces it. A
        // non-null message shows the badge and also marks that message read on click; null hides
        // the badge and only navigates.
        if(message != null) {
            imgBuyNew.setVisibility(View.VISIBLE);
            AsyncHelper.setOnDebouncedClick(btnBuy,new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_store/mebuy")
                            .navigation(activityContext);
                    // The message is marked read after navigation is requested, using the message
                    // captured when this method was called.
                    presenter.markMessageRead(message);
                }
            });
        } else {
            imgBuyNew.setVisibility(View.GONE);
            AsyncHelper.setOnDebouncedClick(btnBuy,new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_store/mebuy")
                            .navigation(activityContext);
                }
            });
        }
    }
    @Override
    public void showErrorUserDialog() {
        // The confirm label is "去重新登录" and the cancel label is empty; the dialog also cannot be
        // dismissed by back or outside touch, so confirming is the only way out.
        CommonDialog dialog = new CommonDialog(activityContext, "提示", "检测到账户信息发生变化，请重新登录！", "去重新登录", "", false, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog commonDialog) {
                ARouter.getInstance().build("/module_login/pre")
                        .navigation(activityContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                // Logout runs only once the login route has been reached; unlike
                                // the change-account and 1002 paths, the web cache is not cleared
                                // here.
                                presenter.logout();
                            }
                        });
            }

            @Override
            public void onCancel(CommonDialog commonDialog) {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
