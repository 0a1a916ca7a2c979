/*
 * Decides where the app goes after the splash and prepares device identity for later requests.
 * onInitView reads a cached welcome model to show its image, fetches welcome data with a six-hour
 * cache, saves a valid result, and then schedules navigation; each request outcome ends in
 * scheduleNavigate. The delayed task routes to login, register or main based on the stored gUser,
 * unless an image tap already ran skipToMain, which sets the shared jumped flag. collectDeviceInfo
 * stores OS, device and network identifiers in AppConfig and installs them as common HTTP headers.
 */
package com.valvofen.Bee.module.welcome;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.api.WelcomeApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.cache.CacheMode;
import com.wellenor.base.http.callback.JsonCallback;
import com.wellenor.base.http.model.HttpHeaders;
import com.wellenor.base.http.request.PostRequest;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DeviceIdUtils;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.PushUtils;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.basemodels.model.WelcomeModel;
import com.wellenor.basemodels.response.WelcomeResponse;
import com.wellenor.functiondatabase.dao.WelcomeDao;
import com.google.common.base.Strings;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View> implements WelcomeContract.Presenter {


    /**
     * Milliseconds the splash stays before the delayed navigation; raised to 6000 when the cached
     * welcome model has an action above 0.
     */
    private int splashDelay = 3000;
    /**
     * Stays null until the cached query returns a model; skipToMain does nothing while it is null.
     */
    private WelcomeModel welcomeModel;
    /**
     * Set once a tap has opened main, so the pending delayed navigation does nothing and the
     * screen is not left twice.
     */
    private boolean jumped = false;
    private boolean fromPush = false;
    private String pushCode = "";

    public WelcomePresenter(WelcomeContract.View welcomeView, Intent intent) {
        super(welcomeView, intent);
        // Both values come from the launching intent's extras; pushCode is null when the "code"
        // extra is absent and is passed on only when fromPush is true.
        fromPush = intent.getBooleanExtra("isPush", false);
        pushCode = intent.getStringExtra("code");
    }

    /**
     * 初始化数据
     */
    @Override
    public void onInitView() {
        AsyncHelper<Integer> modelHelper = new AsyncHelper<>();
        modelHelper.loadAsync(new AsyncHelper.ValueCallback<Integer>() {
            @Override
            public Integer provide() {
                // The DAO query runs in provide and accept then reads the field, so the image is
                // shown only when a cached model exists.
                welcomeModel = new WelcomeDao(BaseApplication.AppContext).queryWelcome();
                return 0;
            }

            @Override
            public void accept(Integer i) {
                if (welcomeModel != null) {
                    if (welcomeModel.getAction() > 0) {
                        // splashDelay is read when scheduleNavigate posts its task, so the longer
                        // wait applies only if this runs before the request callback does.
                        splashDelay = 6000; // 有活动时延长停留时间
                    }
                    view.showWelcomeImage(welcomeModel.getImage());
                }
            }
        });
        // The response is cached under the API path for 3600_000 × 6 = 21,600,000 ms, which is six
        // hours.
        PostRequest request = HttpManager.newBaseUrlRequest(WelcomeApi.get)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(WelcomeApi.get)
                .cacheTime(3600_000L * 6L);
        request.execute(new JsonCallback() {
            @Override
            protected void onSuccess(String s, Call call, Response response) {
                WelcomeResponse welcomeResponse = JsonUtils.fromJsonBean(s, WelcomeResponse.class);
                // Only a parsed response with a non-null payload is saved; the return stops
                // scheduleNavigate from running twice, since the save's accept schedules it once
                // the write finishes.
                if (welcomeResponse != null) {
                    if (welcomeResponse.getResponse() != null) {
                        final WelcomeResponse finalWelcomeResponse = welcomeResponse;
                        AsyncHelper<Integer> asyncHelper = new AsyncHelper<>();
                        asyncHelper.loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                            @Override
                            public Integer provide() {
                                new WelcomeDao(BaseApplication.AppContext).saveWelcome(finalWelcomeResponse.getResponse());
                                return 0;
                            }

                            @Override
                            public void accept(Integer i) {
                                scheduleNavigate();
                            }
                        });
                        return;
                    }
                }
                scheduleNavigate();

            }

            @Override
            protected void onResultError(String s, Call call, Response response, String msg) {
                // Error paths still schedule navigation, so a failed or unparsable request does
                // not leave the user on the splash.
                scheduleNavigate();
            }

            @Override
            protected void onParseError(String s, Call call, Response response, Exception e) {
                scheduleNavigate();
            }

            @Override
            protected void onRequestError(Call call, Response response, Exception e) {
                scheduleNavigate();
            }

        });
    }

    // schedule跳转
    private void scheduleNavigate() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the task fires after splashDelay ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jumped) {
                    return;
                }
                // Worked cases: an empty gUser goes to login; a user with grade2 of 0 goes to
                // register; any other grade2 goes to main, and a push launch also fetches the push
                // message by its code.
                String gUser = (String) AppConfig.getInstance().getValue("gUser", "");
                if (!Strings.isNullOrEmpty(gUser)) {
                    UserModel user = JsonUtils.fromJsonModel(gUser, UserModel.class);
                    if (user.getGrade2() == 0) {
                        /*
                          如果没有完善信息,用户默认年级2 为0,需要先完善信息
                         */
                        view.navigateToRegister();
                    } else {
                        view.navigateToMain();
                        if (fromPush) {
                            PushUtils.fetchPushMessage(pushCode, "com.valvofen.Bee");
                        }
                    }

                } else {
                    view.navigateToLogin();
                }


            }
        }, splashDelay);
    }

    /**
     * 跳主页
     * @param context
     */
    @Override
    public void skipToMain(Context context) {
        // Taps are ignored for push launches and until a cached model has loaded, leaving the
        // delayed task in charge.
        if (fromPush) {
            //由推送拉起时不可以设置跳转;
            return;
        }
        if (welcomeModel == null) {
            return;
        }

        /**
         * 如果App已经登录(存在guser,并且用户grade不为空说明完善了信息)
         * 跳转页面到主界面
         */
        String gUser = (String) AppConfig.getInstance().getValue("gUser", "");
        // When there is no user, or grade2 is 0, the tap falls through and the scheduled task
        // still routes to login or register.
        if (!Strings.isNullOrEmpty(gUser)) {
            UserModel user = JsonUtils.fromJsonModel(gUser, UserModel.class);
            if (user.getGrade2() != 0) {
                // jumped is set before navigating, so the delayed task, which checks it first,
                // returns without doing anything when it fires.
                jumped = true;
                view.openMainDirectly();
                ActionLogger.getInstance().log("welcome_click", "audio_id", welcomeModel.getId());
                //功能动作
                JumpHelper.dispatchActionWithParams(context, welcomeModel.getAction(),
                        welcomeModel.getAlbumId(), welcomeModel.getUrl(),
                        welcomeModel.getBrowser(), welcomeModel.getParamType());
                if (fromPush) {
                    PushUtils.fetchPushMessage(pushCode, "com.valvofen.Bee");
                }
                // Needed because openMainDirectly has no arrival callback to close the splash.
                view.finishActivity();
            }
        }

    }


    /**
     * 收集imei等设备信息
     */
    @Override
    public void collectDeviceInfo(Activity activity) {
        // Any exception in this block, such as a SecurityException from the telephony calls, ends
        // it silently; values already put stay stored and the MAC step still runs.
        try {
            //os版本
            AppConfig.getInstance().putValue("osver", "Android_" + Integer.toString(android.os.Build.VERSION.SDK_INT));
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Returning here leaves the whole method, so with no telephony service neither the MAC
            // address nor the request headers are updated.
            if (tm == null) {
                return;
            }
            String imei = null;
            String imsi = null;

            // From API 29 both values come from DeviceIdUtils.getUniqueId; on API 23 to 28 they
            // are read only with READ_PHONE_STATE granted and otherwise stay null; below 23 they
            // are read directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10.0 系统
                imei = DeviceIdUtils.getUniqueId();
                imsi = DeviceIdUtils.getUniqueId();
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkAccessResult = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (checkAccessResult == PackageManager.PERMISSION_GRANTED) {
                    imei = tm.getDeviceId();
                    imsi = tm.getSubscriberId();
                }
            } else {
                imei = tm.getDeviceId();
                imsi = tm.getSubscriberId();
            }

            // The raw value is stored first, even when null, and is overwritten below when it
            // fails the check.
            AppConfig.getInstance().putValue("imei", imei);
            if (imei == null || imei.equals("") || imei.equals("000000000000000")) {
                // The replacement id is "35" followed by one digit per Build field, each field's
                // length mod 10, then the serial; a BOARD of length 7 adds 7 and one of length 12
                // adds 2.
                String serial = android.os.Build.SERIAL;

                // 无有效imei时由设备参数拼出一个替代id
                String m_szDevIDShort = "35" + (android.os.Build.BOARD.length() % 10) +
                        (android.os.Build.BRAND.length() % 10) +
                        (android.os.Build.CPU_ABI.length() % 10) +
                        (android.os.Build.DEVICE.length() % 10) +
                        (android.os.Build.DISPLAY.length() % 10) +
                        (android.os.Build.HOST.length() % 10) +
                        (android.os.Build.ID.length() % 10) +
                        (android.os.Build.MANUFACTURER.length() % 10) +
                        (android.os.Build.MODEL.length() % 10) +
                        (android.os.Build.PRODUCT.length() % 10) +
                        (android.os.Build.TAGS.length() % 10) +
                        (android.os.Build.TYPE.length() % 10) +
                        (android.os.Build.USER.length() % 10);

                imei = m_szDevIDShort + serial;
                AppConfig.getInstance().putValue("imei", imei);

            }

            // A missing imsi is stored as an empty string, not null.
            AppConfig.getInstance().putValue("imsi", imsi == null ? "" : imsi);

            String DevBrand = android.os.Build.BRAND;//设备品牌
            String DevModel = android.os.Build.MODEL;//设备型号
            String devicesmodel = DevBrand + " " + DevModel;
            AppConfig.getInstance().putValue("devicesmodel", devicesmodel);

        } catch (Exception e) {

        }
        String macAddress = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The MAC is read only when a Wi-Fi NetworkInfo exists; otherwise, or on any
            // exception, an empty string is stored.
            if (networkInfo != null) {
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {

        }
        AppConfig.getInstance().putValue("mac_address", macAddress);

        // Headers are rebuilt from the values just stored.
        uploadDeviceInfo();
    }


    /**
     * 把设备信息设置为公共请求参数
     */
    private void uploadDeviceInfo() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("osver",
                (String) AppConfig.getInstance().getValue("osver", ""),
                new boolean[0]);
        // Falls back to brand and model when nothing was stored, for example when
        // collectDeviceInfo returned early.
        headers.put("devicesmodel",
                (String) AppConfig.getInstance().getValue("devicesmodel",
                        android.os.Build.BRAND + " "
                                + android.os.Build.MODEL),
                new boolean[0]);
        String imei = (String) AppConfig.getInstance().getValue("imei", "");
        // The imei header is added only when non-empty, so a missing id sends no header rather
        // than an empty one.
        if (imei != null && !imei.equals("")) {
            headers.put("imei", imei, new boolean[0]);
        }
        HttpManager.getInstance().setHeaders(headers);
    }



    /**
     * No-op hooks: this presenter reacts to neither load-state changes nor events.
     */
    @Override
    public void onLoadState(boolean start, boolean succ) {

    }

    @Override
    public void onEventComming(EventMessage message) {

    }

}
