/*
 * Starts the application. After multidex is installed, onCreate checks the process name to decide
 * whether to run the full set of initializers or only the music player. The initializers in
 * initComponents fill the shared AppConfig store with package, screen, user and device values.
 * initHttpHeaders later reads those values back into the default request parameters, so the call
 * order matters. Other steps set up the HTTP client and its Wi-Fi-limit interceptor, downloads,
 * statistics, the X5 web engine, push receivers with per-ROM platform selection, and the Android
 * 8+ notification channels that the player notification reuses.
 */
package com.valvofen.Bee;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;
import cn.velnelor.lib_musicplayer.MusicPlayer;
import cn.velnelor.lib_musicplayer.helper.playback.ConnectionCallback;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.model.HttpHeaders;
import com.wellenor.base.http.model.HttpParams;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.utils.JsonUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ProcessUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.RomUtils;
import com.wellenor.basemodels.model.UserModel;
import com.wellenor.functiondownload.okgo_download.DownloadInitThread;
import com.wellenor.functiondownload.okgo_download.download.DownloadManager;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.storage.records.RecordStore;
import com.wellenor.functiondownload.storage.tasks.TaskStore;
import com.wellenor.functionplayer.player.AudioResolver;
import com.wellenor.functionplayer.player.MediaSessionManager;
import com.wellenor.functionplayer.player.PlayerEventReporter;
import com.mob.MobSDK;
import com.peng.one.push.core.c;
import com.tencent.smtt.sdk.QbSdk;
import com.valvofen.Bee.push.PushRecv;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class App extends BaseApplication
{
    public static final String PACKAGE_NAME = "";

    public static final String TAG = "";

    /**
     * Assigned only by initDownloads, which runs only in the main process, so in any other process
     * this stays null.
     */
    public static DownloadManager globalDownloadManager; //全局downloadManager

    @Override
    protected void attachBaseContext(Context base)
    {
        // super runs first so the base context is attached before MultiDex patches the class
        // loader; classes in secondary dex files can be loaded only after install returns.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns mainActivityDestroyed, a flag that is not declared in this class and is therefore
     * inherited.
     */
    public static boolean isMainActivityIsDestroy()
    {
        return mainActivityDestroyed;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Looks up the current process name by pid; when no name is found (null), neither
        // initComponents nor initPlayer runs.
        String processName = ProcessUtils.getProcessName(AppContext, android.os.Process.myPid());
        if (processName != null)
        {
            // Only the process named after the package gets the full setup, but every process with
            // a known name still reaches initPlayer, so each such process opens its own player
            // connection.
            if (processName.equals(getPackageName()))
            {
                initComponents();
            }
            initPlayer();
        }
    }

    @Override
    protected void initComponents()
    {
        super.initComponents();

        // initHttp must come before initHttpHeaders, which calls HttpManager.getInstance() to set
        // defaults. initPackageInfo and initUserInfo must also come first, because the headers
        // read appver, appid and clientid from AppConfig and would otherwise fall back to "" or 0.
        initHttp();
        initPackageInfo();              //自定义，获取包信息并存储
        initMobSdk();                   //初始化Mob SDK
        initPaths();
        initScreenMetrics();            //记录屏幕的高，宽，密度
        initUserInfo();                 //设置clientid：已登录用户取其id，否则从设备号截取生成
        initHttpHeaders();              //自定义，设置全局的Http参数和Header

        initDownloads();                //初始化下载管理

        initStatistics();               //初始化友盟统计
        initX5();
        initPushService();
        initNotificationChannels();     //创建通知通道
    }

    //创建通知通道
    private void initNotificationChannels()
    {
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The music channel uses low importance, so player updates appear without sound.
            // initPlayer builds its notification with the same id and name strings, so both places
            // must read the same resources.
            createNotificationChannel(ResUtils.getString(AppContext, R.string.channel_music) + "",
                    ResUtils.getString(AppContext, R.string.channel_music_name), NotificationManager.IMPORTANCE_LOW);

            // The update channel uses minimum importance, the quietest level that still appears in
            // the notification shade.
            createNotificationChannel(ResUtils.getString(AppContext, R.string.channel_update),
                    ResUtils.getString(AppContext, R.string.channel_update_name), NotificationManager.IMPORTANCE_MIN);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance)
    {
        // Creating a channel whose id already exists does not add a second one, so running this on
        // every start is harmless.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    private void initPlayer()
    {
        // A tap on the notification opens an activity matched by this action; the two extras tell
        // the receiver that the tap came from the player notification and which package sent it.
        Intent intent = new Intent();
        intent.setAction(getPackageName()); // a blank action opens nothing
        intent.putExtra("refer", "NOTIFICATION_PLAYER");
        intent.putExtra("packageName", getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated starts reuse one PendingIntent
        // and only replace its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        FBNotificationWrapper notificationWrapper = new FBNotificationWrapper.NotificationBuilder(this)
                .setContentIntent(pendingIntent)
                .setNotificationId(R.drawable.icon_fang)
                .setChannel(ResUtils.getString(AppContext, R.string.channel_music) + "",
                        ResUtils.getString(AppContext, R.string.channel_music_name))
                .build();

        // The player is built with a cache folder named "fbcache" holding at most five entries,
        // plus the event reporter, audio resolver and notification wrapper. start() begins the
        // connection whose callbacks follow.
        MusicPlayer.builder(this, getPackageName())
                .setCacheDir("fbcache")                             //文件夹名称
                .setMaxCacheCount(5)                               //最大缓存数量
                .setEventReporter(new PlayerEventReporter())
                .setAudioResolver(new AudioResolver())
                .setNotificationWrapper(notificationWrapper)             //通知栏包装类
                .setConnectionCallback(new ConnectionCallback()
                {
                    @Override
                    public void onConnected()
                    {
                        // The source is set only when CK_PATH_CACHE holds a non-empty path, so an
                        // install with no stored path leaves the player without a source on
                        // connect.
                        String cachePath = "" + AppConfig.getInstance().getValue("CK_PATH_CACHE", "");
                        if (!TextUtils.isEmpty(cachePath))
                            MusicPlayer.setSource(cachePath);       //设置播放器数据源
                    }

                    @Override
                    public void onDisconnected()
                    {
                        // Clears the media session state whenever the player connection drops.
                        MediaSessionManager.getInstance().clear();
                    }
                })
                .start();
    }

    private void initPushService()
    {
        // One receiver instance handles all four push actions. It is registered in code, so it
        // hears these broadcasts only while this process is alive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory(PACKAGE_NAME);
        intentFilter.addAction("com.peng.one.push.ACTION_RECEIVE_NOTIFICATION");            //接收通知到达的广播
        intentFilter.addAction("com.peng.one.push.ACTION_RECEIVE_NOTIFICATION_CLICK");      //接收通知点击的广播
        intentFilter.addAction("com.peng.one.push.ACTION_RECEIVE_MESSAGE");                 //接收到透传消息的广播
        intentFilter.addAction("com.peng.one.push.ACTION_RECEIVE_COMMAND_RESULT");          //接收命令结果的广播
        this.registerReceiver(new PushRecv(), intentFilter);

        // 按机型选择推送平台
        com.peng.one.push.a_2.a(this, new c()
        {
            @Override
            public boolean a(int type, String devicesModel)
            {
                // The override returns true for just one type per device, chosen by the first ROM
                // check that matches, with 101 as the fallback. For example, on a ROM where only
                // usesPushPlatform107 holds, only type 107 gets true.
                if (RomUtils.usesPushPlatform101())
                {
                    return type == 101;
                }
                else if (RomUtils.usesPushPlatform107())
                {
                    return type == 107;
                }
                else if (RomUtils.usesPushPlatform103())
                {
                    return type == 103;
                }
                else
                    return type == 101;
            }
        });
    }

    private void initMobSdk()
    {
        MobSDK.init(this);
    }

    private void initX5()
    {
        QbSdk.initX5Environment(this, null);
    }

    private void initStatistics()
    {
        ActionLogger.getInstance().initSink();

        // An empty or missing channel label falls back to "channel1". initPackageInfo applies the
        // same rule, so the statistics channel and the stored appid agree.
        String channel = com.leon.channel.helper.a_2.a(getApplicationContext());
        if (channel == null || channel.equals(""))
        {
            channel = "channel1";
        }
        String umengKey = ResUtils.getString(AppContext, R.string.key_umeng);
        com.c.a.b.b_2 umengConfig = new com.c.a.b.b_2(this, umengKey, channel, com.c.a.b.a_2.E_UM_NORMAL, true);
        //通过第三个参数来对应不同的渠道，以便于统计渠道的转化效果
        com.c.a.b.a(umengConfig);
        // 3600 * 1000L is 3,600,000, one hour in milliseconds; the L suffix makes the
        // multiplication use long arithmetic.
        com.c.a.b.a(3600 * 1000L);
    }

    private void initDownloads()
    {
        // Fetches the download manager into the static field and initializes the record and task
        // stores; only then is DownloadInitThread started.
        globalDownloadManager = DownloadService.getDownloadManager();
        RecordStore.init();
        TaskStore.init();
        new DownloadInitThread().start();
    }


    private void initUserInfo()
    {
        // If the stored gUser JSON parses into a user, that user's id becomes the clientid;
        // otherwise the id is derived from the stored imei.
        String userJson = (String) AppConfig.getInstance().getValue("gUser", "");
        UserModel user = JsonUtils.fromJsonModel(userJson, UserModel.class);
        if (user != null)
            AppConfig.getInstance().putValue("clientid", user.getId());
        else
        {
            String imei = (String) AppConfig.getInstance().getValue("imei", "");
            if (TextUtils.isEmpty(imei)) ;
            // clientid stays 0 when the imei is empty, has 10 characters or fewer, or has a
            // non-numeric slice.
            int clientId = 0;
            if (imei.length() > 10)
            {
                // substring(1, 9) takes the eight characters at indices 1 to 8 and skips the
                // first. For imei "865432109876543" this gives "65432109", which parses to
                // 65432109. Eight decimal digits always fit in an int.
                String imeiDigits = imei.substring(1, 9);
                try
                {
                    // A parse failure, such as a letter inside the slice, is swallowed and leaves
                    // clientId at 0.
                    clientId = Integer.parseInt(imeiDigits);
                }
                catch (Exception e)
                {
                }
            }
            AppConfig.getInstance().putValue("clientid", clientId);
        }
    }

    private void initHttpHeaders()
    {
        // Each default parameter is read from AppConfig once, when this method runs. The empty
        // boolean array is passed as the last argument of every put.
        HttpParams defaultParams = new HttpParams();
        defaultParams.put("product_id", AppConfig.productId, new boolean[0]);
        defaultParams.put("device_type", "1", new boolean[0]);
        defaultParams.put("clientid", (int) AppConfig.getInstance().getValue("clientid", 0), new boolean[0]);
        defaultParams.put("osver", (String) AppConfig.getInstance().getValue("osver", ""), new boolean[0]);
        defaultParams.put("network_type", (String) AppConfig.getInstance().getValue("network_type", ""), new boolean[0]);
        defaultParams.put("appid", (String) AppConfig.getInstance().getValue("appid", ""), new boolean[0]);
        defaultParams.put("appver", (String) AppConfig.getInstance().getValue("appver", ""), new boolean[0]);
        // devicesmodel falls back to the brand and model joined by a space when nothing is stored.
        defaultParams.put("devicesmodel", (String) AppConfig.getInstance().getValue("devicesmodel", Build.BRAND + " " + Build.MODEL), new boolean[0]);
        String imei = (String) AppConfig.getInstance().getValue("imei", "");
        // imei is sent only when a non-empty value is stored.
        if (imei != null && !imei.equals(""))
            defaultParams.put("imei", imei, new boolean[0]);

        HttpHeaders defaultHeaders = new HttpHeaders();
        // Only one default header is set, asking servers for gzip-compressed responses.
        defaultHeaders.put("Accept-Encoding", "gzip");

        HttpManager.getInstance().setParams(defaultParams).setHeaders(defaultHeaders);
    }

    private void initHttp()
    {
        HttpManager.init(this, App.TAG);

        HttpManager.getInstance().addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                // Runs for every request made through HttpManager's client and reads the network
                // type fresh each time.
                NetworkUtils networkUtils = new NetworkUtils(AppContext);
                String networkType = networkUtils.getNetworkType();

                Boolean downloadWifilimit = (Boolean) AppConfig.getInstance().getValue(
                        "gDownloadWifiLimit", false
                );
                //限制下载处于开启状态时，判断当前连接的wifi
                if (downloadWifilimit)
                {
                    // With the Wi-Fi limit on and the reported type not "WIFI", a request goes out
                    // only if its full URL string is listed in the imported base ModuleRegistry
                    // and isWifiConnected() reports Wi-Fi. Any other request is answered locally
                    // and never reaches the network.
                    if (!networkType.equals("WIFI"))
                    {
                        boolean isWifi = NetworkUtils.isWifiConnected();
                        if (ModuleRegistry.getModules().contains(chain.request().url().toString()) && isWifi)
                        {
                            return chain.proceed(chain.request());
                        }
                        // The local answer is a built response with status 600, above the 100–599
                        // range of HTTP status codes. It carries the Wi-Fi-only message and a body
                        // that reports zero length.
                        Response response = new Response.Builder()
                                .protocol(Protocol.HTTP_1_1) // 设置协议
                                .message("目前仅允许WIFI联网") // 设置回复消息
                                .code(600)
                                .body(new ResponseBody()
                                {
                                    public long contentLength()
                                    {
                                        return 0;
                                    }

                                    public MediaType contentType()
                                    {
                                        return null;
                                    }

                                    public BufferedSource source()
                                    {
                                        return null;
                                    }
                                })
                                .request(chain.request())
                                .build();
                        return response;
                    }
                }

                // When the limit is off, or the network is already reported as Wi-Fi, the request
                // proceeds unchanged.
                return chain.proceed(chain.request());
            }
        });
    }

    //记录屏幕的高，宽，密度
    private void initScreenMetrics()
    {
        // Height and width are in pixels. density and scaledDensity are scale factors, for example
        // 3.0 on a 480 dpi screen; scaledDensity also follows the user's font size setting.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppConfig.getInstance().putValue("CK_SCREEN_HEIGHT", metrics.heightPixels);
        AppConfig.getInstance().putValue("CK_SCREEN_WIDTH", metrics.widthPixels);
        AppConfig.getInstance().putValue("CK_SCALE_DENSITY", metrics.scaledDensity);
        AppConfig.getInstance().putValue("CK_SCREEN_DENSITY", metrics.density);
    }

    private void initPackageInfo()
    {
        PackageManager manager = AppContext.getPackageManager();
        try
        {
            // Flags 0 request no extra package sections, since only versionName is used.
            PackageInfo info = manager.getPackageInfo(AppContext.getPackageName(), 0);
            AppConfig.getInstance().putValue("appver", info.versionName);
            AppContext.getPackageManager().getApplicationInfo(AppContext.getPackageName(), PackageManager.GET_META_DATA);
            String channel = com.leon.channel.helper.a_2.a(getApplicationContext());     //读取渠道
            if (channel == null || channel.equals(""))
            {
                channel = "channel1";
            }
            AppConfig.getInstance().putValue("appid", channel);

            // A build whose version name equals the app_test_version_name string is stored with
            // CK_IS_ONLINE false; every other version gets true.
            if (AppContext.getString(R.string.app_test_version_name).equals(info.versionName))
            {
                AppConfig.getInstance().putValue("CK_IS_ONLINE", false);
            }
            else
            {
                AppConfig.getInstance().putValue("CK_IS_ONLINE", true);
            }
            AppConfig.getInstance().putValue("", true);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // The failure is only printed. appver, appid and CK_IS_ONLINE stay unset, so the
            // header defaults read by initHttpHeaders fall back to "".
            e.printStackTrace();
        }
    }
}
