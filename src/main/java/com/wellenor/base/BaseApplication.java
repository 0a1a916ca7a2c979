/*
 * Serves as the application base that stores itself in AppContext and offers setup for crash
 * handling, activity tracking, image loading, logging, skins, routing and a photo picker
 * permission prompt. onCreate only sets AppContext; initComponents and initPaths are protected and
 * left for subclasses to call, and both depend on AppContext and on AppConfig, which reads
 * AppContext when it is loaded. The lifecycle callbacks keep currentActivity and
 * mainActivityDestroyed up to date and forward every event except onActivitySaveInstanceState to
 * CrashMonitor. initPaths builds the storage directories from the external or internal files root,
 * stores each path in AppConfig under a CK_PATH_ key and creates the folders.
 */
package com.wellenor.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.report.agent.ErrorReporter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.wellenor.base.crash.CrashMonitor;
import com.wellenor.base.crash.core.config.ActivityTracker;
import com.wellenor.base.crash.core.config.model.CrashInfo;
import com.wellenor.base.crash.util.CrashLog;
import com.wellenor.base.crash.util.CrashRestarter;
import com.wellenor.base.crash.ui.AccidentActivity;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.RouteCallbacks.RouteCallback;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.skin.SkinViewInflater;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.SDCardUtil;
import com.wellenor.base.utils.ThemeSwitcher;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public abstract class BaseApplication extends Application {

  //做一些初始化工作
  @Override
  public void onCreate() {
    super.onCreate();
    // Set right after super.onCreate so that static readers, AppConfig's resource-backed fields
    // among them, find it; until this line it is null.
    AppContext = this;
  }

  /**
   * The running Application, shared statically for code that has no Context of its own.
   */
  public static Application AppContext;

  /**
   * Last activity to reach onResume; it is only replaced by the next resume and never cleared.
   */
  protected static Activity currentActivity;
  /**
   * Starts true, turns false when an activity implementing RouteCallback is created and true again
   * when one is destroyed.
   */
  protected static boolean mainActivityDestroyed = true;

  /**
   * initCrashHandler runs before registerLifecycleCallbacks, so CrashMonitor is configured before
   * any forwarded lifecycle event reaches it; initSkin reads AppConfig and so needs AppContext
   * already set.
   */
  protected void initComponents() {
    initCrashHandler();
    registerLifecycleCallbacks();
    initFresco(this);
    initLogger();
    initSkin();
    initRouter();
    initPhotoPicker();
  }

  //初始化全局异常注册器
  private void initCrashHandler() {
    // The listener and the feature flags are all set before init(this), the last call in the
    // chain; uncaught, looper and common handling are on and activity handling is off.
    CrashMonitor.getInstance()
        .enableCrashReport()
        .setListener(new CrashMonitor.CrashListener() {
          @Override
          public void onCrashFinished(Thread thread, Throwable throwable, CrashInfo crashInfo) {
            // The toast is posted to the main looper because this callback may arrive off the main
            // thread and a Toast needs a looper thread; the try block keeps a failure to show it,
            // such as having no top activity, from throwing inside the crash handler.
            throwable.printStackTrace();
            CrashLog.log("onSilentRecover");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                try {
                  ToastUtils.make(ActivityTracker.getTopActivity(), "").show();
                } catch (Throwable ex) {
                }
              }
            });
          }

          @Override
          public void onCrash(Thread thread, Throwable throwable) {
            throwable.printStackTrace();
            CrashLog.log("onAccidentHappened");
            // Builds the trace text, then walks the cause chain and writes each cause's trace as
            // well; a RuntimeException wrapping an IOException, for example, adds both traces to
            // the string.
            StringWriter sw = new StringWriter();
            PrintWriter printWriter = new PrintWriter(sw);

            throwable.printStackTrace(printWriter);

            Throwable cause = throwable.getCause();
            while (cause != null) {
              cause.printStackTrace(printWriter);
              cause = cause.getCause();
            }

            // Closing the PrintWriter flushes it into the StringWriter before toString reads the
            // text.
            printWriter.close();
            String exceptionInfo = sw.toString();
            ActionLogger.getInstance().log("crash", "StackTrace", exceptionInfo);
            ErrorReporter.reportError(BaseApplication.AppContext, throwable);
            try
            {
              // A PendingIntent for AccidentActivity is handed to AlarmManager to fire 500 ms from
              // now on the RTC clock, so the system rather than this process holds the launch; RTC
              // does not wake a sleeping device, and CrashRestarter.restart(1) is called only once
              // the alarm is set.
              Intent smileIntent = new Intent(BaseApplication.AppContext, AccidentActivity.class);
              PendingIntent smileRestartIntent = PendingIntent.getActivity(BaseApplication.AppContext, 0, smileIntent,
                  Intent.FLAG_ACTIVITY_NEW_TASK);
              AlarmManager mgr = (AlarmManager) BaseApplication.AppContext.getSystemService(Context.ALARM_SERVICE);
              mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, smileRestartIntent);
              CrashRestarter.restart(1);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public void onCrashLogged(Thread thread, Throwable throwable, CrashInfo crashInfo) {
            throwable.printStackTrace();
            // The same main-thread toast as in onCrashFinished, guarded the same way.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                try {
                  ToastUtils.make(ActivityTracker.getTopActivity(), "").show();
                } catch (Throwable ex) {
                }
              }
            });
          }

          @Override
          public void onCrashReported(Thread thread, Throwable throwable, CrashInfo crashInfo) {
            // The call stack uses --- as a separator; CrashLog gets it with line breaks, while
            // ActionLogger gets the summary and the unchanged stack.
            CrashLog.log("" + crashInfo.getCallStack().replace("---", "\n"));
            ActionLogger.getInstance().log("crash", "StackTrace", crashInfo.getSummary() + " _CallStack: " + crashInfo.getCallStack());
          }

          @Override
          public void onCrashContinuously(Thread thread, Throwable throwable, CrashInfo crashInfo) {
            // Repeats the report and relaunch steps of onCrash but does not write the stack trace
            // to ActionLogger.
            CrashLog.log("onCrashContinuously");
            ErrorReporter.reportError(BaseApplication.AppContext, throwable);
            try
            {
              Intent smileIntent = new Intent(BaseApplication.AppContext, AccidentActivity.class);
              PendingIntent smileRestartIntent = PendingIntent.getActivity(BaseApplication.AppContext, 0, smileIntent,
                  Intent.FLAG_ACTIVITY_NEW_TASK);
              AlarmManager mgr = (AlarmManager) BaseApplication.AppContext.getSystemService(Context.ALARM_SERVICE);
              mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, smileRestartIntent);
              CrashLog.log("onCrashContinuously: 1");
              CrashRestarter.restart(1);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public void onCrashInfoReady(Thread thread, Throwable throwable, CrashInfo crashInfo) {

          }

          @Override
          public void onCrashCaught(Thread thread, Throwable throwable, CrashInfo crashInfo) {

          }
        })
        .setUncaughtEnabled(true)
        .setLooperEnabled(true)
        .setCommonEnabled(true)
        .setActivityEnabled(false)
        .init(this);
  }

  private void registerLifecycleCallbacks() {
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityStopped(Activity activity) {
        CrashMonitor.getInstance().forwardActivityStopped(activity);
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
        // Recorded on resume, so getCurActivity and curActivityIsMain describe the activity now in
        // front.
        currentActivity = activity;
        CrashMonitor.getInstance().forwardActivityResumed(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
        CrashMonitor.getInstance().forwardActivityPaused(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
        CrashMonitor.getInstance().forwardActivityStarted(activity);
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        // Only activities implementing RouteCallback count as the main activity; others leave the
        // flag as it is.
        if (activity instanceof RouteCallback) {
          mainActivityDestroyed = true;
        }
        CrashMonitor.getInstance().forwardActivityDestroyed(activity);
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof RouteCallback) {
          mainActivityDestroyed = false;
        }
        CrashMonitor.getInstance().forwardActivityCreated(activity, savedInstanceState);
      }
    });
  }

  //初始化fresco
  private void initFresco(Application mApplication) {
    // The guard turns a repeated call into a no-op instead of a second Fresco.initialize;
    // downsampling lets decoded images be scaled toward their target size so they use less memory.
    if (!Fresco.hasBeenInitialized()) {
      Fresco.initialize(mApplication, ImagePipelineConfig.newBuilder(mApplication)
          .setDownsampleEnabled(true)
          .build());
    }
  }

  //初始化日志类库
  private void initLogger() {
    // isLoggable returns false for every priority and tag, so nothing logged through this adapter
    // reaches logcat.
    Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter() {
      @Override
      public boolean isLoggable(int priority, String t) {
        return false;
      }
    });
  }

  //初始换皮肤
  private void initSkin() {
    // The chain passes four inflater objects through a(...), the custom SkinViewInflater last, and
    // calls g() only after all of them.
    skin.support.a_2.a(this)
        // android-support-design库的控件换肤
        .a(new skin.support.design.a.a_2())
        .a(new skin.support.constraint.a.a_2())
        .a(new skin.support.flycotablayout.a.a_2())
        // 自定义控件换肤初始化
        .a(new SkinViewInflater())
        .g();

    // 获取用户以前配置的主题（夜间，日间模式）

    boolean isNight = (Boolean) AppConfig.getInstance().getValue("CK_IS_OPEN_NIGHT_MODE", false);

    // CK_IS_OPEN_NIGHT_MODE is a listed preference key, so the saved choice comes from
    // SharedPreferences; the false default both selects getBoolean and means day mode on a first
    // run.
    if (isNight) {
      // 夜间模式
      ThemeSwitcher.applyTheme(ThemeSwitcher.Theme.NIGHT);
    } else {
      // 日间模式
      ThemeSwitcher.applyTheme(ThemeSwitcher.Theme.DAY);
    }
  }

  //初始话路由组件
  private void initRouter() {
    // Debug logging and debug mode are switched on only for debuggable builds, and before
    // ARouter.init so that they apply from initialisation on.
    if (isDebug()) {
      com.alibaba.android.arouter.launcher.ARouter.openLog();
      com.alibaba.android.arouter.launcher.ARouter.openDebug();
    }
    // The route indexes that arouter-compiler generates (ARouter's own and the app's) are registered
    // by name, as ARouter's register plugin does, so that routes load where no dex file can be scanned.
    try {
      // register is not public, hence getDeclaredMethod and setAccessible; it is static, so invoke
      // gets null as the target. An exception skips the remaining names, but ARouter.init still
      // runs afterwards.
      java.lang.reflect.Method register = com.alibaba.android.arouter.core.LogisticsCenter.class.getDeclaredMethod("register", String.class);
      register.setAccessible(true);
      for (String index : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Interceptors$$app", "Providers$$app"}) {
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    com.alibaba.android.arouter.launcher.ARouter.init(this);
  }

  // 权限被永久拒绝时，提示用户去系统设置中手动授权
  private void initPhotoPicker(){
    // Hook handed to the photo picker for permanently denied permissions; it joins the permission
    // names, shows a dialog whose confirm calls callback.a(), and does nothing on cancel.
    com.anlia.photofactory.a.a_2.a(new com.anlia.photofactory.b.a_2.a_3() {
      @Override
      public void a(final Context context, List<String> deniedPermissions, final com.anlia.photofactory.b.a_2.b callback) {
        // The names come from a_2.a(context, deniedPermissions) and are joined with no separator
        // between them.
        String nameList = TextUtils.join("", com.anlia.photofactory.a.a_2.a(context, deniedPermissions));
        String detail = "您永久地禁止了以下权限的动态申请：\n\n" + nameList + "权限\n\n是否去系统设置中手动授权呢？";
        CommonDialog commonDialog = new CommonDialog(context, "", detail, "", "", true, new CommonDialog.Callback() {
          @Override
          public void onConfirm(CommonDialog dialog) {
            callback.a();
          }

          @Override
          public void onCancel(CommonDialog dialog) {
          }
        });
        // Both flags are off, so neither the back key nor a tap outside the dialog can dismiss it.
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
      }
    });
  }

  /**
   * whether packet is debug
   */
  public boolean isDebug() {
    // FLAG_DEBUGGABLE is one bit of flags; the mask leaves only that bit, so a nonzero result
    // means the build is debuggable.
    return getApplicationInfo() != null
        && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Rebuilds and stores every path again, so a change to gHasSelectSDCard takes effect on the next
   * call.
   */
  public static void resetPath() {
    initPaths();
  }

  protected static void initPaths() {
    // baseRootPath is the resource string AppConfig.basePath; the local basePath further down is a
    // different value, built from sdRoot and AppConfig.dataPath.
    String baseRootPath = AppConfig.basePath;
    String sdRoot = "";
    // The external storage root is used only when it is mounted read-write (MEDIA_MOUNTED);
    // otherwise every path starts from the internal files directory.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    } else {
      sdRoot = AppContext.getFilesDir().getAbsolutePath();
    }
    String picturePath  = sdRoot + File.separator + Environment.DIRECTORY_PICTURES + File.separator + baseRootPath + File.separator;
    String realSDPath =  sdRoot + File.separator;
    List<String> paths = SDCardUtil.getSDCardRootPathList(AppContext);

    // Worked example: with sdRoot /sdcard, AppConfig.dataPath D and baseRootPath B, basePath is
    // /sdcard/D, cachePath is /sdcard/D/B/cache/ and picturePath is /sdcard/Pictures/B/.
    String basePath = sdRoot + File.separator + AppConfig.dataPath;

    String mainSdPath = sdRoot + File.separator + baseRootPath;

    // The external cache directory is created only when the system returns one that does not yet
    // exist; a null result skips it.
    if (AppContext.getExternalCacheDir() != null && !AppContext.getExternalCacheDir().exists()) {
      AppContext.getExternalCacheDir().mkdirs();
    }

    String sdRootPath = "";
    String sdSysPath = "";
    // With more than one root, the entry at index 1 is used and files go under its
    // Android/data/<package>/files; with one root, both SD paths fall back to basePath.
    if (paths.size() > 1) {
      sdSysPath = paths.get(1);
      sdRootPath = paths.get(1) + File.separator + "Android/data/" + ResUtils.getString(AppContext, R.string.app_package_name) + "/files";
      try {
        // The package name from PackageManager replaces the resource value when it is found; on
        // NameNotFoundException the path from the line above stays.
        String packageName = AppContext.getPackageManager().getPackageInfo(AppContext.getPackageName(), 0).packageName;
        sdRootPath = paths.get(1) + File.separator + "Android/data/" + packageName + "/files";
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    } else {
      sdRootPath = basePath;
      sdSysPath = sdRootPath;
    }

    String modCache = basePath + File.separator + "" + File.separator + ResUtils.getString(AppContext, R.string.app_package_name) + File.separator + "cache" + File.separator;
    String nowInternalDownload = basePath + File.separator + baseRootPath + File.separator + "download" + File.separator;
    String nowSDCardDownload = sdSysPath + File.separator + baseRootPath + File.separator + "download" + File.separator;
    String nowNewSDCardDownload = sdRootPath + File.separator + baseRootPath + File.separator + "download" + File.separator;
    String buyInternalDownload = basePath + File.separator + baseRootPath + File.separator + "alreadyBuy" + File.separator;
    String buySDCardDownload = sdSysPath + File.separator + baseRootPath + File.separator + "alreadyBuy" + File.separator;
    String buyNewSDCardDownload = sdRootPath + File.separator + baseRootPath + File.separator + "alreadyBuy" + File.separator;
    String cachePath = basePath + File.separator + baseRootPath + File.separator + "cache" + File.separator;
    String configPath = basePath + File.separator + baseRootPath + File.separator + "config" + File.separator;
    String dataPath = basePath + File.separator + baseRootPath + File.separator + "data" + File.separator;
    String logPath = basePath + File.separator + baseRootPath + File.separator + "log" + File.separator;
    String homePath = basePath + File.separator + baseRootPath + File.separator + "home" + File.separator;
    String screenshotPath = basePath + File.separator + baseRootPath + File.separator + "record" + File.separator;

    // Only baseRoot and the new SD download folder are created here; the other folders are made by
    // the loop at the end from the values stored in AppConfig.
    File baseRoot = new File(basePath + File.separator + baseRootPath + File.separator);
    if (!baseRoot.exists()) {
      baseRoot.mkdirs();
    }
    File downloadFileSD = new File(nowNewSDCardDownload);
    if (!downloadFileSD.exists()) {
      downloadFileSD.mkdirs();
    }
    // gHasSelectSDCard is a preference key, so the choice survives restarts; it decides whether
    // the current and already-bought download paths point to the SD card or to internal storage.
    boolean selectSDCard = (Boolean) AppConfig.getInstance().getValue("gHasSelectSDCard", false);
    if (selectSDCard) {
      AppConfig.getInstance().putValue("CK_PATH_MEBUY_NOW_DOWNLOAD", buyNewSDCardDownload);
      AppConfig.getInstance().putValue("CK_PATH_NOW_DOWNLOAD", nowNewSDCardDownload);
    } else {
      AppConfig.getInstance().putValue("CK_PATH_MEBUY_NOW_DOWNLOAD", buyInternalDownload);
      AppConfig.getInstance().putValue("CK_PATH_NOW_DOWNLOAD", nowInternalDownload);
    }

    AppConfig.getInstance().putValue("", picturePath);

    // None of the CK_PATH_ keys is in AppConfig's preference list, so these values live only in
    // memory and initPaths has to run after each process start before they are read.
    AppConfig.getInstance().putValue("CK_PATH_MOD_CACHE", modCache);
    AppConfig.getInstance().putValue("CK_PATH_MEBUY_OLD_SDCARDDOWNLOAD", buySDCardDownload);
    AppConfig.getInstance().putValue("CK_PATH_MEBUY_SDCARD_DOWNLOAD", buyNewSDCardDownload);
    AppConfig.getInstance().putValue("CK_PATH_BASE", basePath);
    AppConfig.getInstance().putValue("CK_PATH_INTERNALDOWNLOAD", nowInternalDownload);
    AppConfig.getInstance().putValue("CK_PATH_SDCARDDOWNLOAD", nowNewSDCardDownload);
    AppConfig.getInstance().putValue("CK_PATH_OLD_SDCARDDOWNLOAD", nowSDCardDownload);
    AppConfig.getInstance().putValue("CK_PATH_CONFIG", configPath);
    AppConfig.getInstance().putValue("CK_PATH_CACHE", cachePath);
    AppConfig.getInstance().putValue("CK_PATH_LOG", logPath);
    AppConfig.getInstance().putValue("CK_PATH_DATA", dataPath);
    AppConfig.getInstance().putValue("CK_PATH_HOME", homePath);
    AppConfig.getInstance().putValue("CK_PATH_RECORD", screenshotPath);
    AppConfig.getInstance().putValue("CK_PATH_SCREENSHOT", realSDPath);

    String[] pathKeys = new String[]{
        "",
        "CK_PATH_SDCARDDOWNLOAD",
        "CK_PATH_NOW_DOWNLOAD",
        "CK_PATH_CONFIG",
        "CK_PATH_CACHE",
        "CK_PATH_DATA",
        "CK_PATH_LOG",
        "CK_PATH_HOME",
        "CK_PATH_MEBUY_NOW_DOWNLOAD",
        "CK_PATH_SCREENSHOT",
        "CK_PATH_RECORD",
    };

    // Reads each path back from AppConfig and creates any folder that is missing; mkdirs also
    // creates missing parent folders.
    for (String key : pathKeys) {
      String path =  (String) AppConfig.getInstance().getValue(key, "");
      File dir = new File(path);
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
  }

  public static Activity getCurActivity() {
    return currentActivity;
  }

  /**
   * Tests only the last resumed activity; before any resume, currentActivity is null and
   * instanceof gives false.
   */
  public static boolean curActivityIsMain() {
    if (currentActivity instanceof RouteCallback) {
      return true;
    }
    return false;
  }

  /**
   * Returns the flag kept by the lifecycle callbacks, which is true until a RouteCallback activity
   * is created.
   */
  public static boolean isMainActivityIsDestroy() {
    return mainActivityDestroyed;
  }
}
