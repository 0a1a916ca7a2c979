/*
 * A single access point for the app's storage, statistics and routed services. Static getters look
 * up the player, download and share services through ARouter and return the IM manager. Instance
 * methods open or close the database through DownloadDatabaseHelper, create a new DAO on each
 * call, and pass page and event statistics on. The singleton lives in a lazily loaded holder, and
 * getPageService, getDatabaseManager, getDbManager and getDatabaseProvider all return that same
 * instance.
 */
package com.wellenor.base.route.service;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qq.e.track.GDTTracker;
import com.stats.agent.PageStatistics;
import com.wellenor.base.route.service.download.AudioDownloadService;
import com.wellenor.base.route.service.player.PlayerService;
import com.wellenor.base.route.service.share.ShareService;
import com.wellenor.functiondatabase.DownloadDatabaseHelper;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.CourseDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functiondatabase.dao.MaterialDownloadDao;
import com.wellenor.functiondatabase.dao.MessageDao;
import com.wellenor.functiondatabase.dao.PlayHistoryDao;
import com.wellenor.functionim.utils.im.IMManager;

/**
 * 服务定位：数据库与数据表、统计，以及由路由提供的播放、下载、分享服务
 */
public class DatabaseService {

    private static class InstanceHolder {
        private static final DatabaseService INSTANCE = new DatabaseService();
    }

    public static DatabaseService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private DatabaseService() {
    }

    public static PlayerService getPlayerService() {
        // The service is looked up through ARouter on every call and is not stored here.
        return ARouter.getInstance().navigation(PlayerService.class);
    }

    public static AudioDownloadService getDownloadService() {
        return ARouter.getInstance().navigation(AudioDownloadService.class);
    }

    public static ShareService getShareService() {
        return ARouter.getInstance().navigation(ShareService.class);
    }

    public static IMManager getImService() {
        return IMManager.getInstance();
    }

    public static DatabaseService getPageService() {
        return getInstance();
    }

    /**
     * DAOs that open and close around each use share one reference-counted connection.
     */
    public DatabaseService getDatabaseManager() {
        return this;
    }

    public DatabaseService getDbManager() {
        return this;
    }

    /**
     * For DAOs that never close: the helper keeps the connection and reopens it when closed.
     */
    public DatabaseService getDatabaseProvider() {
        return this;
    }

    public SQLiteDatabase openDatabase(Context context) {
        // Each openDatabase call should be matched by a closeDatabase call on the same context's
        // helper.
        return DownloadDatabaseHelper.getInstance(context).openDatabase();
    }

    public void closeDatabase(Context context) {
        DownloadDatabaseHelper.getInstance(context).closeDatabase();
    }

    public SQLiteDatabase getDatabase(Context context) {
        // Returns the helper's writable database directly, without the open/close pairing that
        // openDatabase uses.
        return DownloadDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public DownloadDao audioDao(Context context) {
        // Each call builds a new DAO bound to the given context; nothing is cached here.
        return new DownloadDao(context);
    }

    public DownloadBagDao downloadBagDao(Context context) {
        return new DownloadBagDao(context);
    }

    public AudioBagDao downloadRecordDao(Context context) {
        return new AudioBagDao(context);
    }

    public MaterialDownloadDao getMaterialDao(Context context) {
        return new MaterialDownloadDao(context);
    }

    public MessageDao getMessageDao(Context context) {
        return new MessageDao(context);
    }

    public CourseDao getCourseDao(Context context) {
        return new CourseDao(context);
    }

    public PlayHistoryDao getPlayHistoryDao(Context context) {
        return new PlayHistoryDao(context);
    }

    /**
     * 转化统计事件，如 MOBILEAPP_REGISTER
     */
    public void onEvent(Context context, String event) {
        GDTTracker.logEvent(context, event);
    }

    public void onPageResume(Activity activity) {
        // Pages are keyed by the activity's simple class name, so onPageResume and onPagePause
        // must pass the same activity for the start and end to match.
        PageStatistics.onPageStart(activity.getClass().getSimpleName());
    }

    public void onPagePause(Activity activity) {
        PageStatistics.onPageEnd(activity.getClass().getSimpleName());
    }
}
