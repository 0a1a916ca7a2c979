/*
 * Shows the signed-in user's profile page and a set of shortcuts and settings, acting as the view
 * half of a presenter pair. initUI hides the toolbar, builds the presenter, wires each button to
 * an activity, dialog or setting toggle, then calls presenter.start(). onResume asks the presenter
 * to reload the user and check for new messages, and the presenter answers through
 * refreshUserDataUI, updateSignSum and refreshMeBuyNewIconUI. Night mode and wifi-only downloading
 * are kept in the shared ConfigManager, which this class reads to paint the UI and writes when a
 * toggle is tapped. App events reach onFBEventComming, go to the presenter first, then drive a few
 * UI changes here.
 */
package com.valvofen.Bee.module.main.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.velnelor.commonutils.SDCardUtil;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.MessageModel;
import com.velnelor.models.model.SignModel;
import com.velnelor.models.model.UserModel;
import com.velnelor.okhttputils.cache.OkHttpHelper;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.constant.AppConfig;
import com.valvofen.Bee.constant.AppConstants;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.LoadingDialog;
import com.valvofen.Bee.customview.dialog.StorageDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.util.NightModeUtil;
import com.valvofen.Bee.util.ResourceUtils;
import com.valvofen.Bee.util.UpdateUtil;
import com.valvofen.Bee.module.about.AboutActivity;
import com.valvofen.Bee.module.collectbag.CollectActivity;
import com.valvofen.Bee.module.coupon.CouponActivity;
import com.valvofen.Bee.module.download.DownloadActivity;
import com.valvofen.Bee.module.editinfo.EditInfoActivity;
import com.valvofen.Bee.module.exchange.ExchangeActivity;
import com.valvofen.Bee.module.login.loginPre.LoginPreActivity;
import com.valvofen.Bee.module.main.me.timer.TimerActivity;
import com.valvofen.Bee.module.mebuy.MeBuyActivity;
import com.valvofen.Bee.module.playhistory.PlayHistoryActivity;
import com.valvofen.Bee.module.subscription.SubscriptionActivity;

import java.io.File;

public class MeFragment extends BaseToolbarFragment implements MeContract.MeView {

    /**
     * Views injected by ButterKnife from the fragment_me_new layout; they hold real views only
     * after the base class binds the layout, so initUI and the refresh callbacks are the places
     * that may touch them.
     */
    @BindView(R.id.img_avatar)
    VelnelorImageView imgAvatar;
    @BindView(R.id.img_avatarcircle)
    VelnelorImageView imgAvatarCircle;
    @BindView(R.id.img_sexicon)
    VelnelorImageView imgSexIcon;
    @BindView(R.id.btn_changeaccount)
    View btnChangeAccount;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_velnelorId)
    TextView tvVelnelorId;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_signsum)
    TextView tvSignSum;
    @BindView(R.id.btn_editinfo)
    View btnEditInfo;
    @BindView(R.id.btn_coupon)
    View btnCoupon;
    @BindView(R.id.btn_love)
    View btnLove;
    @BindView(R.id.btn_collect)
    View btnCollect;
    @BindView(R.id.btn_recentplay)
    View btnRecentPlay;
    @BindView(R.id.btn_download)
    View btnDownload;
    @BindView(R.id.btn_timer)
    View btnTimer;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.btn_order)
    View btnOrder;
    @BindView(R.id.btn_buy)
    View btnBuy;
    @BindView(R.id.img_buynewicon)
    ImageView imgBuyNew;
    @BindView(R.id.btn_exchange)
    View btnExchange;
    @BindView(R.id.btn_nightmode)
    View btnNightMode;
    @BindView(R.id.img_nightmode)
    ImageView imgNightMode;
    @BindView(R.id.tv_nightmode)
    TextView tvNightMode;
    @BindView(R.id.btn_onlywifi)
    View btnOnlyWifi;
    @BindView(R.id.tv_onlywifi)
    TextView tvOnlyWifi;
    @BindView(R.id.btn_setStorage)
    View btnSetStorage;
    @BindView(R.id.btn_about)
    View btnAbout;
    @BindView(R.id.btn_checkUpdate)
    View btnCheckUpdate;
    @BindView(R.id.btn_clearCache)
    View btnClearCache;
    @BindView(R.id.btn_feedback)
    View btnFeedback;

    /**
     * Assigned only through setPresenter; every click handler, onResume and onFBEventComming
     * dereference it, so setPresenter must have been called before any of them run.
     */
    private MeContract.MePresenter presenter;

    /**
     * Creates the fragment with no arguments bundle; all state comes from the presenter and
     * ConfigManager later.
     */
    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_me_new;
    }

    @Override
    public void setPresenter(MeContract.MePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorUserDialog() {
        // The dialog has an empty cancel label and false flag, and below it is made
        // non-cancellable both by touch outside and by back, so the only way out is the button
        // that goes to login.
        final ConfirmDialog dialog = new ConfirmDialog(activityContext, "提示", "检测到账户信息发生变化，请重新登录！", "去重新登录", "", false,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        //回到登陆界面
                        Intent intent = new Intent(activityContext, LoginPreActivity.class);
                        activityContext.startActivity(intent);
                        // Only logs out here; unlike the switch-account path, the player is not
                        // released first.
                        presenter.logout();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {

                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void updateSignSum(int value) {
        tvSignSum.setText("签到" + value + "天");
    }

    /**
     * The shown count is sign.getCcount() only when getHadSign() is exactly 1; any other value
     * shows zero days, e.g. Ccount 5 with hadSign 0 displays 0.
     */
    @Override
    public void updateSignSum(SignModel sign) {
        tvSignSum.setText("签到" + sign.getCcount() + "天");
        if (sign.getHadSign() == 1) {
            tvSignSum.setText("签到" + sign.getCcount() + "天");
        } else {
            tvSignSum.setText("签到" + "0" + "天");
        }
    }

    @Override
    public void refreshMeBuyNewIconUI(final MessageModel message) {
        // A non-null message both shows the new-purchase badge and makes the click mark that
        // message read; each call replaces the previous listener, so the latest message passed in
        // is the one read.
        if (message != null) {
            imgBuyNew.setVisibility(View.VISIBLE);
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activityContext, MeBuyActivity.class);
                    activityContext.startActivity(intent);
                    presenter.readMessage(message);
                }
            });
        } else {
            imgBuyNew.setVisibility(View.GONE);
            // With no message the badge is hidden and the click only opens the purchase page, so
            // no stale message from an earlier call is marked read.
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activityContext, MeBuyActivity.class);
                    activityContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void refreshUserDataUI(UserModel me) {
        tvNickName.setText(me.getDisplayName());
        tvVelnelorId.setText("ID " + me.getId());
        imgAvatar.setImageURI(me.getAvatar());
        // The config value is cast to String, so the stored entry must be a String or absent; an
        // empty string hides the circle overlay.
        final String avatarCircle = (String) ConfigManager.getInstance().get("CK_USER_AVATAR_CIRCLE", "");
        if (!avatarCircle.equals("")) {
            imgAvatarCircle.setVisibility(View.VISIBLE);
            imgAvatarCircle.setImageURI(avatarCircle);
        } else {
            imgAvatarCircle.setVisibility(View.GONE);
        }
        //设置性别
        if (me.getGender() == 0) {
            imgSexIcon.setImageResource(R.drawable.female_icon);
        } else {
            imgSexIcon.setImageResource(R.drawable.male_icon);
        }
        //设置位置信息
        if (!TextUtils.isEmpty(me.getAddress())) {
            // Strips each listed region suffix wherever it appears, e.g. 广东省深圳市 becomes 广东深圳; an
            // empty or null address leaves the previous location text in place.
            String location = me.getAddress().replaceAll("特别行政区|自治区|维吾尔|回族|壮族|省|市", "");
            tvLocation.setText(location);
        }
        //等级
        tvGrade.setText(me.getGrade());

        //仅wifi联网
        if ((boolean) ConfigManager.getInstance().get("gDownloadWifiLimit", false)) {
            tvOnlyWifi.setTextColor(ResourceUtils.getColor(R.color.meFunctionWifiButtonTextOnlyWifi));
        } else {
            tvOnlyWifi.setTextColor(ResourceUtils.getColor(R.color.meFunctionWifiButtonTextDefault));
        }

        //夜间模式
        if ((boolean) ConfigManager.getInstance().get("CK_IS_OPEN_NIGHT_MODE", false)) {
            imgNightMode.setImageResource(R.drawable.me_btn_nightmode_on);
        } else {
            imgNightMode.setImageResource(R.drawable.me_btn_nightmode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so edits made in other activities such as
        // EditInfoActivity show up without a restart.
        presenter.refreshUserInfo();
        presenter.checkNewMessage();
    }

    @Override
    protected void initUI(View contentView) {
        //hide etoolbar
        toolbarView.setVisibility(View.GONE);
        //创建本界面的presenter
        new MePresenterImpl(this, null);

        //我的心爱
        btnLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, SubscriptionActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //我的收藏
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, CollectActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //编辑信息
        btnEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, EditInfoActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //兑换
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, ExchangeActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //我的下载
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, DownloadActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //关于
        btnAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, AboutActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //我的历史记录
        btnRecentPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, PlayHistoryActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //切换账号
        btnChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activityContext, "切换账号", "确定退出当前账号？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        Intent intent = new Intent(activityContext, LoginPreActivity.class);
                        activityContext.startActivity(intent);
                        // Releases the player before logout so playback does not keep running for
                        // the account being left.
                        presenter.releasePlayer();
                        presenter.logout();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {
                    }
                }).show();
            }
        });

        //打开wiki页面
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page under AppConfig.BASE_URL with mode 2 passed to Navigator.
                Navigator.openWebPage(activityContext, 2, AppConfig.BASE_URL + "wiki/");
            }
        });

        //夜间模式
        btnNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blocking dialog stays up until the switch callback runs, keeping the user
                // from tapping the toggle again mid-switch.
                final LoadingDialog loadingDialog = new LoadingDialog(activityContext);
                loadingDialog.setMessage("正在切换...");
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // The stored flag decides the direction: if night mode is on it switches to DAY,
                // otherwise to NIGHT.
                if ((boolean) ConfigManager.getInstance().get("CK_IS_OPEN_NIGHT_MODE", false)) {
                    //正在关闭夜间模式
                    NightModeUtil.switchMode(NightModeUtil.Mode.DAY, new NightModeUtil.NightModeCallback() {

                        @Override
                        public void onSuccess() {
                            imgNightMode.setImageResource(R.drawable.me_btn_nightmode);
                            // The flag is stored only on success, so a failed switch leaves config
                            // and icon unchanged; event 902 is posted after the new value is saved
                            // so listeners reading the flag see the new state.
                            ConfigManager.getInstance().put("CK_IS_OPEN_NIGHT_MODE", false);
                            EventPoster.post(902);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            // Uses the application context for the toast, and dismisses the dialog
                            // on failure too so it never stays stuck.
                            ToastUtils.make(App.AppContext, "切换失败").show();
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    //正在打开夜间模式
                    NightModeUtil.switchMode(NightModeUtil.Mode.NIGHT, new NightModeUtil.NightModeCallback() {

                        @Override
                        public void onSuccess() {
                            imgNightMode.setImageResource(R.drawable.me_btn_nightmode_on);
                            ConfigManager.getInstance().put("CK_IS_OPEN_NIGHT_MODE", true);
                            EventPoster.post(902);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.make(App.AppContext, "切换失败").show();
                            loadingDialog.dismiss();
                        }
                    });
                }
            }
        });

        //仅wifi联网
        btnOnlyWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips gDownloadWifiLimit and recolours the label in the same step, e.g. true
                // becomes false with the default colour and a toast.
                if ((boolean) ConfigManager.getInstance().get("gDownloadWifiLimit", false)) {
                    tvOnlyWifi.setTextColor(ResourceUtils.getColor(R.color.meFunctionWifiButtonTextDefault));
                    ConfigManager.getInstance().put("gDownloadWifiLimit", false);
                    ToastUtils.make(App.AppContext, "已经关闭仅wifi联网，非wifi环境下请注意流量消耗").show();
                } else {
                    tvOnlyWifi.setTextColor(ResourceUtils.getColor(R.color.meFunctionWifiButtonTextOnlyWifi));
                    ConfigManager.getInstance().put("gDownloadWifiLimit", true);
                    ToastUtils.make(App.AppContext, "已经开启仅wifi联网").show();
                }
            }
        });

        //设置存储空间
        btnSetStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new StorageDialog(activityContext).showDialog();
            }
        });

        //定时
        btnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, TimerActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //检查更新
        btnCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateUtil.checkUpdate(activityContext, true);
            }
        });

        //清除缓存
        btnClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //音频资源缓存路径
                final String cachePath = ConfigManager.getInstance().get("CK_PATH_CACHE", "") + "";
                try {
                    //音频资源缓存大小（M）
                    final long audioSize = SDCardUtil.getFolderSizeMB(new File(cachePath));
                    //获取图片资源缓存大小
                    Fresco.b().g().c();
                    long imageSize = Fresco.b().g().a();
                    // The first division is on longs and the second on a double, e.g. 3670016
                    // gives 3584 and then 3.5.
                    final double imageCacheSize = imageSize / 1024L / 1024.0;
                    //缓存总大小。
                    final double total = audioSize + imageCacheSize;
                    //显示缓存大小
                    new ConfirmDialog(activityContext, "提醒", "当前总缓存文件大小为" + String.format("%.2f", total) + "MB\n音频缓存为" + audioSize + "MB\n图片资源缓存为" + String.format("%.2f", imageCacheSize) + "MB\n确定清空缓存？", new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                            //清除图片资源缓存
                            Fresco.c().c();
                            //清除okhttp缓存
                            OkHttpHelper.INSTANCE.clearCache();
                            presenter.releasePlayer();
                            //清除音频资源缓存
                            File file = new File(cachePath);
                            // Audio files are removed only when the path is an existing directory;
                            // otherwise nothing is deleted and no toast appears, though the other
                            // caches are already cleared.
                            if (file.isDirectory()) {
                                //删除成功。
                                if (SDCardUtil.deleteDir(file)) {
                                    // The reported amount is the total measured before deletion,
                                    // not a recount.
                                    Toast.makeText(activityContext, "成功清理" + String.format("%.2f", total) + "MB 缓存", Toast.LENGTH_SHORT).show();
                                    //重新创建cache缓存文件
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                } else {
                                    //删除失败
                                    Toast.makeText(activityContext, "清理缓存失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                } catch (Exception e) {
                    // 忽略
                }
            }
        });

        //优惠券
        btnCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext, CouponActivity.class);
                activityContext.startActivity(intent);
            }
        });

        //我的订单
        btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order page through Navigator by its AppConstants key instead of an
                // explicit activity class.
                Navigator.openPage(activityContext, AppConstants.ORDER_PAGE);
            }
        });

        // Called last, after every listener is set, so anything the presenter triggers on start
        // finds a fully wired screen.
        presenter.start();
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        // The presenter sees every event before the fragment reacts, so both may act on the same
        // code.
        presenter.onEventComming(event);
        switch (event.getType()) {
            //紧急情况，弹出账户异常提醒，并跳转最登录界面
            case 1001:
                // Code 1001 shows the blocking relogin dialog.
                showErrorUserDialog();
                break;
            case 200027:
                // Code 200027 reloads user info, which comes back through refreshUserDataUI.
                presenter.refreshUserInfo();
                break;
            case 900:
                // Code 900 puts the event's message text into the timer label.
                tvTimer.setText(event.getMessage());
                break;
            case 903:
                // Code 903 only repaints the wifi label from the stored flag; it does not change
                // the flag.
                if ((boolean) ConfigManager.getInstance().get("gDownloadWifiLimit", false)) {
                    tvOnlyWifi.setTextColor(ResourceUtils.getColor(R.color.meFunctionWifiButtonTextOnlyWifi));
                } else {
                    tvOnlyWifi.setTextColor(ResourceUtils.getColor(R.color.meFunctionWifiButtonTextDefault));
                }
                break;
            case 1002:
                // Code 1002 releases the player and logs out, like the switch-account confirm, but
                // opens no login screen.
                presenter.releasePlayer();
                presenter.logout();
                break;
            default:
                break;
        }
    }

    /**
     * These base-class and contract overrides have empty bodies, so calls to them from the
     * presenter or base fragment leave this screen unchanged.
     */
    @Override
    protected void onDataRefresh(boolean force, boolean is) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean haveMore) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {

    }
}
