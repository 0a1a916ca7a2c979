/*
 * Keeps the app's local SQLite database: one shared helper creates the schema, migrates it step by
 * step to version 26, and hands out a single writable connection under a reference count. On the
 * first getWritableDatabase, SQLiteOpenHelper calls onCreate for a new file or onUpgrade for an
 * older one, and both run applyUpgrades, so fresh and upgraded databases end with the same tables.
 * Some migration steps also set flags in AppConfig for later data transfer or a message refresh.
 * Callers must pair each openDatabase with one closeDatabase, and the connection closes only when
 * the last holder releases it.
 */
package com.wellenor.functiondatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellenor.base.AppConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载数据模块数据库
 *
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库version
     */
    private static final  int DATABASE_VERSION = 26 ;

    /**
     * 数据库name-下载模块
     */
    private static final String DATABASE_NAME = "gkfb";

    /**
     * 静态单例
     */
    private static DownloadDatabaseHelper instance;

    /**
     * 数据库操作
     */
    private SQLiteDatabase database;

    /**
     * 打开和关闭数据库计数
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * 构造函数私有
     */
    private DownloadDatabaseHelper(Context context) {
        // Passing the name and version means SQLiteOpenHelper compares the version stored in the
        // file with 26 when the database is first opened, and picks onCreate or onUpgrade from
        // that; null selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取单例
     */
    public static synchronized DownloadDatabaseHelper getInstance(Context context) {
        // Only the first call builds the helper, so the context given by that caller is the one
        // kept and contexts passed later are ignored; the method lock stops two threads from each
        // creating an instance.
        if(instance == null) {
            instance = new DownloadDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * 创建
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // This is the version 1 table; every later column is added by applyUpgrades, not written
        // here.
        String sql = "create table tb_download (_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(300), size double, url varchar(300), createTime datetime,  subject  varchar(300), status int default(1), totalSize long default(0), downloadSize long default(0) );";
        sqLiteDatabase.execSQL(sql);
        // Starting from 1 makes every block run, since 1 is at or below each threshold, so a new
        // file gets the same schema as one upgraded from version 1; blocks that test oldVersion >=
        // 10 skip their flags on this path.
        applyUpgrades (sqLiteDatabase, 1, DATABASE_VERSION) ;
    }

    /**
     * 升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this inside its own transaction when the stored version is below
        // DATABASE_VERSION; for example a file at 22 runs the blocks for 22, 23, 24 and 25.
        applyUpgrades(database, oldVersion, newVersion) ;
    }

    /**
     * 应用升级
     */
    private void applyUpgrades(SQLiteDatabase database , int oldVersion , int latestVersion) {
        String sql;
        // A block 'oldVersion <= n' holds what version n+1 added, so upgrading from n runs that
        // block and every later one; from 19, the blocks for 19 to 24 run. Versions 6, 8, 14 and
        // 15 have no block of their own, so upgrading from one of them starts at the next block.
        // Order matters because later blocks alter tables created earlier (tb_welcome,
        // tb_v6message, tb_downloadbag). ADD COLUMN fails if the column already exists, so no
        // block may run twice on one database. A new change goes in a block 'oldVersion <= 26',
        // with DATABASE_VERSION raised to 27.
        if(oldVersion <= 1) {
            // Each ALTER adds one column, and rows that already exist get NULL in it because no
            // default is given.
            sql= "alter table tb_download add column tid INTEGER;";
            database.execSQL(sql) ;

            sql= "alter table tb_download add column albumName varchar(300);";
            database.execSQL(sql) ;

            sql= "alter table tb_download add column albumPic varchar(300);";
            database.execSQL(sql) ;
        }

        if(oldVersion <= 2) {
            sql= "alter table tb_download add column content text;";
            database.execSQL(sql) ;
        }

        if(oldVersion <= 3) {
            sql= "alter table tb_download add column recite text;";
            database.execSQL(sql) ;
        }

        if(oldVersion <= 4) {
            // With default 0, rows written before this column read 0 rather than NULL.
            sql= "alter table tb_download add column timeLen long default(0);";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 5) {
            //创建启动图信息表
            sql = "create table tb_welcome (" +
                    " welcome_id INTEGER PRIMARY KEY," +// 启动图片显示id
                    " welcome_image VARCHAR(100)," +// 启动图片地址
                    " welcome_begin VARCHAR(32)," +// 启动开始显示时间
                    " welcome_end VARCHAR(32)" +// 启动结束显示时间
                    ");";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 7) {
            sql= "alter table tb_download add column urls text;";
            database.execSQL(sql) ;
        }

        if(oldVersion <= 9) {
            sql= "alter table tb_welcome add column welcome_action INTEGER;";
            database.execSQL(sql) ;
            sql= "alter table tb_welcome add column welcome_url VARCHAR(300);";
            database.execSQL(sql) ;
            sql= "alter table tb_welcome add column welcome_browser INTEGER;";
            database.execSQL(sql) ;
            sql= "alter table tb_welcome add column welcome_param_type INTEGER;";
            database.execSQL(sql) ;
            sql= "alter table tb_welcome add column welcome_album_id INTEGER;";
            database.execSQL(sql) ;
        }

        if(oldVersion <= 10) {
            sql= "alter table tb_download add column album_id INTEGER;";
            database.execSQL(sql) ;
            sql= "alter table tb_download add column album_name VARCHAR(300);";
            database.execSQL(sql) ;
            sql= "alter table tb_download add column album_avatar VARCHAR(300);";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 11) {
            sql= "create table tb_mebuydownload ( id INTEGER PRIMARY KEY, " +
                    "iid  INTEGER,"+
                    "detail_name VARCHAR(30), " +
                    "detail_avatar VARCHAR(100), " +
                    "url VARCHAR(100), " +
                    "url2  VARCHAR(100), " +
                    "album_id INTEGER, " +
                    "create_time VARCHAR(30), " +
                    "ext  VARCHAR(15), " +
                    "downloadSize long default(0) , " +
                    "totalSize  long default(0) , " +
                    "downloadStatus INTEGER  " +
                    ");";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 12) {
            sql= "alter table tb_download add column is_rechargeable INTEGER;";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 13) {
            sql= "alter table tb_download add column rank INTEGER;";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 16) {
            sql= "alter table tb_download add column android_download_status INTEGER;";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 17) {
            //消息
            sql= "create table tb_v6message ( " +
                    "id INTEGER , " +
                    "user_id INTEGER, " +
                    "type INTEGER, " +
                    "title TEXT, " +
                    "avatar VARCHAR(100), " +
                    "content TEXT, " +
                    "action INTEGER, " +
                    "browser INTEGER, " +
                    "url VARCHAR(100), " +
                    "grade VARCHAR(30), " +
                    "platform INTEGER, " +
                    "param1 INTEGER,  " +
                    "param2  VARCHAR(30), " +
                    "create_time VARCHAR(30), " +
                    "is_read INTEGER, " +
                    "android_messagetype INTEGER" +
                    ");";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 18) {
            //创建订阅表
            sql = "create table tb_subscription ( " +
                    "subscription_id INTEGER PRIMARY KEY, " +// 订阅专辑id
                    "subscription_maxtime TEXT " +// 订阅专辑录音对应最大时间
                    ");";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 19) {
            //创建收藏夹表
            sql = "create table tb_downloadbag (" +
                    "bid INTEGER PRIMARY KEY AUTOINCREMENT, " +//主键
                    "user_id "+"varchar(30)"+", " + //用户id
                    "name  "+"varchar(30)"+", " +//名称
                    "color "+"varchar(30)"+", " +//颜色
                    "rank INTEGER, "+//排序
                    "createtime varchar(30) "+
                    ");";
            database.execSQL(sql) ;
            //修改下载表 - 增加字段
            sql= "alter table tb_download add column downloadbagbid INTEGER  default(-1);";
            database.execSQL(sql) ;
            // Only a database that already existed at version 10 or later gets this flag; from
            // onCreate oldVersion is 1, so a fresh install skips it.
            if (oldVersion >= 10) {
                AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_DOWNLOAD_DATA", true);
            }

            //需要迁移收藏数据
            AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_COLLECT_DATA", true);
        }
        // The type column added here defaults to 0, so bags that existed before it read as type 0;
        // DownloadBagDao treats 0 as a download bag and 1 as an album bag.
        if(oldVersion <= 20) {
            //收藏夹表 增加字段
            sql= "alter table tb_downloadbag add column type INTEGER  default(0);";//收藏类型 0=下载 1=收藏
            database.execSQL(sql) ;
            sql= "alter table tb_downloadbag add column album_id INTEGER  default(0);";//专辑ID
            database.execSQL(sql) ;
            sql= "alter table tb_downloadbag add column avatar text;";//头像
            database.execSQL(sql) ;
            //创建音频与收藏夹关联表
            sql = "create table tb_downloadaudiotobag" +
                    "(audio_id INTEGER, " +//音频id
                    "bid INTEGER, " +//收藏夹id
                    "audio_rank  INTEGER default(0), " +//排序顺序
                    "createtime varchar(30) " +
                    ");";
            // tb_downloadaudiotobag links audio ids to bag ids with no key or unique constraint,
            // so the same pair can be stored more than once.
            database.execSQL(sql) ;

            //老版本需要迁移收藏数据
            if(oldVersion >= 10){
                AppConfig.getInstance().putValue("CK_HASTO_TRANSFER_COLLECT_DATA_V2", true);
            }
        }
        if(oldVersion <= 21) {
            //创建播放历史表
            sql = "create table tb_playhistory ( id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "user_id INTEGER, "+
                    "audio_id INTEGER, "+
                    "audio_name VARCHAR(32), "+
                    "audio_url TEXT, "+
                    "audio_urls TEXT, "+
                    "audio_rank INTEGER, "+
                    "audio_isrechargeable INTEGER, "+
                    "audio_istry INTEGER, "+
                    "album_id INTEGER, "+
                    "album_name VARCHAR(32), "+
                    "album_avatar TEXT, "+
                    "album_desc TEXT, "+
                    "anchor_id INTEGER DEFAULT(-1),"+
                    "create_time VARCHAR(32)"+
                    ");";
            // tb_playhistory ids autoincrement, and anchor_id is -1 when an insert gives no value.
            database.execSQL(sql);
        }
        if(oldVersion <= 22) {
            //下载保存专辑简介
            sql= "alter table tb_download add column albumdesc text;";
            database.execSQL(sql) ;
        }
        if(oldVersion <= 23) {
            //添加 课程ID 字段 和课程表
            sql = "alter table tb_download add column course_id INTEGER  default(0);";
            database.execSQL(sql);
            // tb_course has no primary key, so keeping one row per course and user is left to
            // whoever writes it.
            sql = "create table tb_course ("+
                        "course_id long, "+//课程id
                        "latest_score_id varchar(15),"+ //最新点评ID
                        "latest_audio_id  varchar(15), "+//最新音频 ID
                        "latest_post_id varchar(15), "+//最新帖子id
                        "lastest_playaudioid INTEGER, "+//最近一次播放的音频ID
                        "user_id varchar(30) " + //用户id
                    ");";
            database.execSQL(sql);
        }
        if(oldVersion <= 24) {
            //消息表增加标签字段
            sql = "alter table tb_v6message add column tag_name TEXT;";
            database.execSQL(sql);

            // Existing messages get tag_type 0; the refresh flag that follows is set on every path
            // through this block, including a new database built by onCreate.
            sql = "alter table tb_v6message add column tag_type INTEGER  default(0);";
            database.execSQL(sql);

            //需要刷新全部消息
            AppConfig.getInstance().putValue("CK_HASTO_REFRESH_MESSAGE_ALL", true);
        }
        // tb_downloadtask keys rows by task_key, so a second plain insert with the same key fails
        // rather than adding a row.
        if(oldVersion <= 25) {
            //下载任务表，保存已下载完成的任务
            sql = "create table tb_downloadtask (" +
                    "task_key VARCHAR(100) PRIMARY KEY, " +//任务key
                    "folder TEXT, " +//目录
                    "file_name TEXT, " +//文件名
                    "total_length long default(0)" +//文件大小
                    ");";
            database.execSQL(sql);
        }
    }


    /**
     * 打开数据库
     */
    public synchronized  SQLiteDatabase openDatabase() {
        // Reference count: only the open that moves the count from 0 to 1 calls
        // getWritableDatabase, and overlapping callers share that object. If the call throws, the
        // count is restored and the error reaches the caller, so the next open tries again.
        if(openCount.incrementAndGet() == 1) {
            //首次打开连接
            try {
                // On the first open of the file this call runs onCreate or onUpgrade, so migration
                // errors surface here and pass through the catch below.
                database = this.getWritableDatabase();
            } catch (RuntimeException e) {
                e.printStackTrace();
                openCount.decrementAndGet();
                throw e;
            }
        }
        // While the count is above zero every caller gets the same object, so a caller must not
        // close it directly; two opens share one connection.
        return database;
    }

    /**
     * 关闭数据库
     */
    public synchronized void closeDatabase() {
        // Each openDatabase needs exactly one closeDatabase: after two opens and one close the
        // count is 1 and the connection stays open; the second close brings it to 0 and closes it.
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }
}
