package com.valvofen.Bee.module.main;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.CollectionApi;
import com.wellenor.base.api.ConfigApi;
import com.wellenor.base.api.NowApi;
import com.wellenor.base.api.UserApi;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.RouteCallbacks.RouteCallback;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.ui.dialog.CommonNetDialog;
import com.wellenor.base.utils.AppUpdater;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.base.utils.GradeSelector;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.PushUtils;
import com.wellenor.base.utils.SignUtils;
import com.wellenor.basemodels.model.ActionLogListModel;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.model.UserVipModel;
import com.wellenor.basemodels.response.BaseResponse;
import com.wellenor.basemodels.response.ConfigResponse;
import com.wellenor.basemodels.response.PopWinResponse;
import com.wellenor.basemodels.response.UserInfoResponse;
import com.wellenor.basemodels.response.UserVipResponse;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functionpay.rawpay.SandboxConfig;
import com.wellenor.functionplayer.player.MediaSessionManager;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.google.gson.Gson;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;

import okhttp3.Call;
import okhttp3.Response;

@Route(path = "/module/main")
public class MainActivity extends NewBaseMusicBarActivity implements RouteCallback {
    private MainFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 禁用侧滑返回
        setSwipeEnabled(false);

        fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = MainFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }

        new MainPresenter(fragment, getIntent());

        // 数据迁移--开始
        if ((Boolean) AppConfig.getInstance().getValue("CK_HASTO_TRANSFER_DOWNLOAD_DATA", false)
                && (Boolean) AppConfig.getInstance().getValue("CK_HASTO_TRANSFER_COLLECT_DATA_V2", false)) {
            new DownloadDao(App.AppContext).syncDownloadBags();
            AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_DOWNLOAD_DATA", false);
            AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_COLLECT_DATA_V2", false);
        } else if (!(Boolean) AppConfig.getInstance().getValue("CK_HASTO_TRANSFER_DOWNLOAD_DATA", false)
                && (Boolean) AppConfig.getInstance().getValue("CK_HASTO_TRANSFER_COLLECT_DATA_V2", false)) {

            new DownloadDao(App.AppContext).refreshAudioRanks();
            AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_DOWNLOAD_DATA", false);
            AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_COLLECT_DATA_V2", false);
        }

        if ((Boolean) AppConfig.getInstance().getValue("CK_HASTO_TRANSFER_COLLECT_DATA", false)) {
            reportUid();
            AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_COLLECT_DATA", false);
        }
        // 数据迁移--结束

        AppUpdater.checkUpdate(this, false);

        loadConfig();
        showPopWin();
        checkDeviceTime();

        // 推送
        if (PushUtils.isPushOpen()) {
            com.peng.one.push.a_2.a(this);
        } else {
            com.peng.one.push.a_2.a();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkVipStatus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 支持底部返回
        if (keyCode == KeyEvent.KEYCODE_BACK
                && fragment != null) {

            return fragment.handleBackKey(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        MediaSessionManager.getInstance().clear();
        super.onDestroy();
    }

    private void checkDeviceTime() {
        String lastCheckDate = AppConfig.getInstance().getValue("CK_CHECK_DEVICE_TIME", "") + "";
        final String today = DateUtils.getDateString();

        if (!lastCheckDate.equals(today)) {
            HttpManager.newBaseUrlRequest(UserApi.renewDevice)//
                    .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")//
                    .execute(new JsonCallback() {//
                        @Override
                        protected void onSuccess(String body, Call call, Response response) {
                            // 检测更新自己设备时间成功才记录
                            AppConfig.getInstance().putValue("CK_CHECK_DEVICE_TIME", today);
                        }

                        @Override
                        protected void onParseError(String body, Call call, Response response, Exception e) {

                        }

                        @Override
                        protected void onResultError(String body, Call call, Response response, String bodyErrorMsg) {

                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {

                        }
                    });
        }
    }

    private void reportUid() {
        HttpManager.newBaseUrlRequest(CollectionApi.upgrade)//
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")//
                .execute(new JsonCallback() {//
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                    }

                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String bodyErrorMsg) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

    private void showPopWin() {
        HttpManager.newBaseUrlRequest(NowApi.popWin)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")//
                .execute(new JsonCallback() {//
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                        PopWinResponse data = JsonUtils.fromJsonBean(body, PopWinResponse.class);
                        if (data != null && data.getResponse() != null && data.getResponse().getPopWin() != null) {
                            if ((Integer) AppConfig.getInstance().getValue("CK_COMMONNET_DIALOG_ID", 0) != data.getResponse().getPopWin().getId()) {
                                // 存储新的id，强制清空旧的展示记录
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_ID", data.getResponse().getPopWin().getId());
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_TODAY_SHOWTIMES", 0);
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_TOTAL_SHOWTIMES", 0);
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_LAST_SHOW_DATE", "");
                            }

                            String lastShowDate = (String) AppConfig.getInstance().getValue("CK_COMMONNET_DIALOG_LAST_SHOW_DATE", "");
                            String today = DateUtils.getDateKey();
                            if (!lastShowDate.equals(today)) {
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_LAST_SHOW_DATE", today);
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_TODAY_SHOWTIMES", 0);
                            }

                            int todayShowTimes = (Integer) AppConfig.getInstance().getValue("CK_COMMONNET_DIALOG_TODAY_SHOWTIMES", 0);
                            int totalShowTimes = (Integer) AppConfig.getInstance().getValue("CK_COMMONNET_DIALOG_TOTAL_SHOWTIMES", 0);

                            if (((data.getResponse().getPopWin().getTotalShowLimit() != -1 && data.getResponse().getPopWin().getTotalShowLimit() > totalShowTimes)//未到累计次数
                                    || (data.getResponse().getPopWin().getTotalShowLimit() == -1)//无累计展示限制
                            )
                                    && data.getResponse().getPopWin().getDailyShowLimit() > todayShowTimes//未到每日次数
                            ) {
                                new CommonNetDialog(MainActivity.this, data.getResponse().getPopWin(), new CommonNetDialog.Callback() {
                                    @Override
                                    public void onJump() {
                                    }

                                    @Override
                                    public void onDismissed() {

                                    }
                                }).show();

                                // 存储展示次数
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_TODAY_SHOWTIMES", todayShowTimes + 1);
                                AppConfig.getInstance().putValue("CK_COMMONNET_DIALOG_TOTAL_SHOWTIMES", totalShowTimes + 1);

                                ActionLogger.getInstance().log("popwin", "type", 1, "audio_id", data.getResponse().getPopWin().getId());
                            }

                        }
                    }

                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String bodyErrorMsg) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

    private void loadConfig() {
        HttpManager.newBaseUrlRequest(ConfigApi.get)//
                .cacheKey(ConfigApi.get)//
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//
                .execute(new JsonCallback() {//
                    @Override
                    protected void onSuccess(String body, Call call, Response response) {
                        ConfigResponse data = JsonUtils.fromJsonBean(body, ConfigResponse.class);
                        if (data != null) {

                            AppConfig.barIndexUrl = data.getResponse().getUrlBar();

                            // 是否加载JS
                            boolean isOpenJS = data.getResponse().getIsOpenJsCache() == 0 ? false : true;
                            // 是否开启h5支付
                            boolean isOpenH5Pay = data.getResponse().getIsOpenH5Pay() == 0 ? false : true;

                            // 存配置
                            AppConfig.getInstance().putValue("CK_IS_OPEN_JS", isOpenJS);
                            AppConfig.getInstance().putValue("CK_IS_OPEN_H5PAY", isOpenH5Pay);

                            // 配置日志
                            ActionLogListModel actionLogList = data.getResponse().getActionLogList();

                            String json = new Gson().toJson(actionLogList);

                            AppConfig.getInstance().putValue("CK_ACTIONLOGLIST", json);
                            AppConfig.getInstance().putValue("CK_COMPANY_NAME", data.getResponse().getCompanyName());
                            ActionLogger.getInstance().log("start");

                            DatabaseService.getInstance().onEvent(BaseApplication.AppContext, "MOBILEAPP_SEARCH");

                            refreshUserInfo();
                        }
                    }

                    @Override
                    protected void onParseError(String body, Call call, Response response, Exception e) {

                    }

                    @Override
                    protected void onResultError(String body, Call call, Response response, String bodyErrorMsg) {

                    }

                    @Override
                    protected void onRequestError(Call call, Response response, Exception e) {

                    }
                });
    }

    private void refreshUserInfo() {
        String gUser = (String) AppConfig.getInstance().getValue("gUser", "");
        if (gUser != null) {
            UserModel localUser = JsonUtils.fromJsonModel(gUser, UserModel.class);
            if (localUser != null) {
                String psw = null;

                if (localUser.getPassword() != null) {
                    psw = SignUtils.digest(localUser.getPassword());
                    psw = SignUtils.digest("SALT_PLACEHOLDER" + psw);
                    if (localUser.getToken() == null || localUser.getToken().equals("")) {
                        EventSender.postEvent(1001);
                    }
                }

                final String password = psw;
                HttpManager.newBaseUrlRequest(UserApi.info)//
                        .params("uid", AppConfig.getInstance().getValue("clientid", 0) + "")//
                        .params("password", psw)//
                        .execute(new JsonCallback() {//
                            @Override
                            protected void onSuccess(String body, Call call, Response response) {
                                UserInfoResponse userInfo = JsonUtils.fromJsonBean(body, UserInfoResponse.class);
                                if (userInfo != null && userInfo.getResponse() != null
                                        && userInfo.getResponse().getUser() != null) {
                                    UserModel user = userInfo.getResponse().getUser();
                                    UserModel existsUser = JsonUtils.fromJsonModel(AppConfig.getInstance().getValue("gUser", "").toString(), UserModel.class);

                                    AppConfig.getInstance().putValue("CK_IS_VIP", user.getIsVip());
                                    applyVipState(user.getIsVip());

                                    // 本地用户缺少地址时用服务端数据补全
                                    if (existsUser.getAddress() == null
                                            && user.getAddress() != null) {
                                        existsUser.setGrade(user.getGrade());
                                        existsUser.setAddress(user.getAddress());
                                        AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(existsUser));

                                        // 通知更新用户设备
                                        EventSender.postEvent(200027);
                                    }

                                    com.c.a.b.c(existsUser.getId() + "");
                                    if (password == null) {
                                        existsUser.setPassword(userInfo.getResponse().getUser().getPassword());
                                        AppConfig.getInstance().putValue("gUser", JsonUtils.toJson(existsUser));
                                    }

                                    if (user != null
                                            && existsUser.getGrade2() != user.getGrade2()) {
                                        GradeSelector.getInstance().loadGrades(MainActivity.this);
                                    }

                                    if (userInfo.getResponse().getIsSandbox() == 1) {
                                        SandboxConfig.setSandboxEnabled(true);
                                    } else {
                                        SandboxConfig.setSandboxEnabled(false);
                                    }

                                }
                            }

                            @Override
                            protected void onParseError(String body, Call call, Response response, Exception e) {

                            }

                            @Override
                            protected void onResultError(String body, Call call, Response response, String bodyErrorMsg) {
                                BaseResponse resp = JsonUtils.fromJsonBean(body, BaseResponse.class);
                                // 1005 时重新登录
                                if (resp.getResultCode().equals("1005")) {
                                    EventSender.postEvent(1001);
                                }
                            }

                            @Override
                            protected void onRequestError(Call call, Response response, Exception e) {

                            }
                        });
            }
        } else {
            EventSender.postEvent(1001);
        }
    }

    private void checkVipStatus() {
        final String nowKey = DateUtils.getDateKey();
        String lastCheckTime = (String) AppConfig.getInstance().getValue("CK_LAST_CHECK_VIP_TIME", "");

        if (lastCheckTime == null
                || !nowKey.equals(lastCheckTime)) {
            HttpManager
                    .newBaseUrlRequest(UserApi.vipInfo)
                    .params("user_id", AppConfig.getInstance().getValue("clientid", 0) + "")
                    .execute(new JsonCallback() {
                        @Override
                        protected void onSuccess(String body, Call call, Response response) {
                            UserVipResponse vipModel = JsonUtils.fromJsonBean(body, UserVipResponse.class);
                            if (vipModel != null) {
                                UserVipModel model = vipModel.getResponse();
                                AppConfig.getInstance().putValue("CK_IS_VIP", model.getIsVip());
                                applyVipState(model.getIsVip());
                                AppConfig.getInstance().putValue("CK_LAST_CHECK_VIP_TIME", nowKey);//存储查询日期
                                EventSender.postEvent(200032);
                            }
                        }

                        @Override
                        protected void onResultError(String body, Call call, Response response, String bodyErrorMsg) {
                            com.orhanobut.logger.Logger.d("获取Vip信息失败");
                        }

                        @Override
                        protected void onParseError(String body, Call call, Response response, Exception e) {
                            com.orhanobut.logger.Logger.d("获取Vip信息失败");
                        }

                        @Override
                        protected void onRequestError(Call call, Response response, Exception e) {
                            com.orhanobut.logger.Logger.d("获取Vip信息失败");
                        }
                    });
        }
    }

    private void applyVipState(int isVip) {
        if (isVip != 1) {
            // 非会员把倍速改成1
            PlayerFacade.setSpeed(1f);
        }
    }

}
