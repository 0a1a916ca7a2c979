/*
 * Reads and writes the tb_downloadbag table of named folders, each typed 0 for downloads or 1 for
 * an album and owned by the current clientid or by -1. Each method that reaches the database opens
 * a connection through DatabaseService, runs one query or statement and closes it again; insert
 * and rename first call an existence check that opens and closes its own connection. Failures are
 * caught and printed, then reported as 0, false or null instead of thrown. Inserts return -2 for
 * bad input, -1 for a duplicate, otherwise the new bid; list methods put a built-in "我的下载" entry
 * with id -1 first.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.BaseContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载的收藏夹-数据操作
 */
public class DownloadBagDao extends BaseContext {

    /**
     * Projection used by every query here; the list methods look columns up by name, so a name
     * removed from this array makes getColumnIndex return -1 there.
     */
    private String[] columns = new String[]{"bid","user_id","name","color","rank","createtime","type","avatar","album_id"};

    public DownloadBagDao(Context context) {
        super(context);
    }

    /**
     * 新增收藏夹
     */
    public long insertBag(DownloadBagModel content) {
        // -2 marks unusable input: no model, or a null or empty name.
        if(content==null  ||  content.getName()==null || content.getName().equals("")) return -2;
        try{
            // The name check runs over the whole table, for every user and both types, and opens
            // and closes its own connection before this method opens one.
            if(existsName(content.getName())) return -1;
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            ContentValues values = new ContentValues ();
            values.put("color",content.getColor());
            values.put("name",content.getName());
            values.put("createtime", content.getCreateTime());
            // user_id comes from the stored clientid, 0 when none is set; the list methods match
            // it against the same value as text.
            values.put("user_id", (int) AppConfig.getInstance().getValue("clientid", 0));
            values.put("type",content.getType());
            values.put("avatar",content.getAvatar());
            values.put("album_id",content.getAlbumId());

            // rank is not set here, so a new bag has NULL rank, which SQLite sorts ahead of any
            // number in the rank ASC listing; insert returns the new AUTOINCREMENT bid, or -1 if
            // the row can't be written, the same value as a duplicate name.
            long bid = database.insert("tb_downloadbag",null,values);
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return bid;
        }catch(Exception e){
            e.printStackTrace();
        }
        // 0 here means an exception was caught, not a real bid, since AUTOINCREMENT ids start at
        // 1.
        return 0;
    }

    /**
     * 新增专辑收藏夹
     */
    public long insertAlbumBag(DownloadBagModel content) {
        // Album bags also need a non-zero album id, and duplicates are found by album_id rather
        // than name, so two bags may share a name.
        if(content==null  ||  content.getName()==null || content.getName().equals("") || content.getAlbumId() == 0) return -2;
        try{
            if(existsAlbum(content.getAlbumId())) return -1;
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            ContentValues values = new ContentValues ();
            values.put("color",content.getColor());
            values.put("name",content.getName());
            values.put("createtime", content.getCreateTime());
            values.put("user_id", (int) AppConfig.getInstance().getValue("clientid", 0));
            values.put("type",content.getType());
            values.put("avatar",content.getAvatar());
            values.put("album_id",content.getAlbumId());

            long bid = database.insert("tb_downloadbag",null,values);
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return bid;
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据专辑ID获取收藏夹ID
     */
    public long getBagIdByAlbum(int album_id) {
        // 0 is returned for album 0, for no match and for an exception, so the value alone doesn't
        // tell these apart.
        if(album_id == 0) {
            return 0;
        }
        try{
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            String selectString ="album_id=?";
            long bid = 0;
            String[] args = new String[]{ album_id +""};
            Cursor cursor=database.query("tb_downloadbag",columns,selectString,args,null,null,null);
            // Only the first row is read; the query has no ORDER BY, so if insertBag stored the
            // same album_id twice, which row wins isn't fixed.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                bid = cursor.getLong(cursor.getColumnIndex("bid"));
            }
            if (cursor != null) {
                cursor.close();
            }
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return bid;
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 重命名
     */
    public int renameBag(long bid,String newName){
        // The duplicate check also matches the bag's own current name, so renaming a bag to the
        // name it already has returns -1.
        if(existsName(newName)) return -1;
        int count = 0;
        try{
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "bid=?";
            String[] whereArgs = new String[]{bid+""};
            ContentValues contentValues = new ContentValues();
            contentValues.put("name",newName);
            // update returns the number of rows changed, so 0 means no bag has this bid.
            count = database.update("tb_downloadbag",contentValues,whereClause,whereArgs);
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return count;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 修改排位顺序
     */
    public int updateRank(long bid,int rank){
        int count = 0;
        try{
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "bid=?";
            String[] whereArgs = new String[]{bid+""};
            ContentValues contentValues = new ContentValues();
            // Only this bag's rank is written; other bags' ranks aren't shifted, so equal ranks
            // fall back to createtime order in the lists.
            contentValues.put("rank",rank);
            count = database.update("tb_downloadbag",contentValues,whereClause,whereArgs);
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return count;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 删除收藏夹
     */
    public int deleteBag(long bid) {
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "bid=?";
            String[] whereArgs = new String[]{bid+""};
            // Only the tb_downloadbag row goes; rows elsewhere that hold this bid, such as in
            // tb_downloadaudiotobag, are left as they are.
            database.delete("tb_downloadbag",whereClause,whereArgs);
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is 0 whether a row was deleted, none matched, or an exception was caught.
        return 0;
    }

    public int deleteCollectedBag(long bid){
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            // The type filter means only an album bag (type 1) is removed; a download bag with the
            // same bid stays.
            String whereClause = "bid=? and type =? ";
            String[] whereArgs = new String[]{bid+"","1"};//0=下载 1=专辑收藏
            database.delete("tb_downloadbag",whereClause,whereArgs);
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 查找本地所有收藏夹
     */
    public List<DownloadBagModel> listAllBags() {

        /**
         * 根据userId查询，根据rank进行排序,rank相同时根据创建时间进行排序
         */
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            //同时查询 user_id 为 -1 的收藏夹
            String whereClause ="user_id=? or user_id=? ";
            // With clientid 123 the arguments are "123" and "-1", so bags saved with user_id -1
            // appear for every user.
            String[] whereArgs = new String[]{AppConfig.getInstance().getValue("clientid", 0)+"","-1"};
            // Rows sort by rank, smallest first with NULL ranks ahead of all numbers, then by
            // createtime compared as text, larger values first.
            Cursor cursor = database.query("tb_downloadbag",columns,whereClause, whereArgs,null,null,"rank ASC"+","+"createtime DESC");
            List<DownloadBagModel> list = new ArrayList<>();
            //我的下载
            DownloadBagModel downloadBag = new DownloadBagModel();
            downloadBag.setId(-1);
            downloadBag.setName("我的下载");
            downloadBag.setColor("#03a9f5");
            if (cursor != null) {
                int bidIndex = cursor.getColumnIndex("bid");
                int nameIndex = cursor.getColumnIndex("name");
                int userIdIndex = cursor.getColumnIndex("user_id");
                int colorIndex = cursor.getColumnIndex("color");
                int rankIndex = cursor.getColumnIndex("rank");
                int createTimeIndex = cursor.getColumnIndex("createtime");
                int avatarIndex = cursor.getColumnIndex ("avatar");
                int typeIndex = cursor.getColumnIndex ("type");
                int albumIdIndex = cursor.getColumnIndex ("album_id");
                // Added only when the cursor exists, and before the rows, so in that case it is
                // element 0 of the result.
                list.add(downloadBag);
                while(cursor.moveToNext()) {
                    DownloadBagModel bagModel = new DownloadBagModel();
                    bagModel.setId(cursor.getLong(bidIndex));
                    bagModel.setName(cursor.getString(nameIndex));
                    bagModel.setColor(cursor.getString(colorIndex));
                    bagModel.setCreateTime(cursor.getString(createTimeIndex));
                    bagModel.setAvatar(cursor.getString(avatarIndex));
                    bagModel.setUserId(cursor.getString(userIdIndex));
                    bagModel.setRank(cursor.getInt(rankIndex));
                    bagModel.setAlbumId(cursor.getInt(albumIdIndex));
                    bagModel.setType(cursor.getInt(typeIndex));

                    list.add(bagModel);
                }
                cursor.close();
            }
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means an exception; an empty table still yields a list holding the built-in entry.
        return null;
    }

    /**
     * 查找本地某种类型的收藏夹
     * @param type : 0=下载夹 1=专辑夹
     */
    public List<DownloadBagModel> listBagsByType(int type) {
        // Any type other than 0 or 1 gives null instead of an empty list.
        if (type != 0 && type != 1) return null;
        /**
         * 根据userId和type查询，根据rank进行排序,rank相同时根据创建时间进行排序
         */
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            //同时查询 user_id 为 -1 的收藏夹
            String whereClause ="(user_id=? or user_id=? ) and type = ? ";
            String[] whereArgs = new String[]{AppConfig.getInstance().getValue("clientid", 0)+"","-1",type+""};
            Cursor cursor = database.query("tb_downloadbag",columns,whereClause, whereArgs,null,null,"rank ASC"+","+"createtime DESC");
            List<DownloadBagModel> list = new ArrayList<>();
            //我的下载,只作为下载夹
            if (type == 0) {
                DownloadBagModel downloadBag = new DownloadBagModel();
                downloadBag.setId(-1);
                downloadBag.setName("我的下载");
                downloadBag.setColor("#03a9f5");
                list.add(downloadBag);
            }

            if (cursor != null) {
                int bidIndex = cursor.getColumnIndex("bid");
                int nameIndex = cursor.getColumnIndex("name");
                int userIdIndex = cursor.getColumnIndex("user_id");
                int colorIndex = cursor.getColumnIndex("color");
                int rankIndex = cursor.getColumnIndex("rank");
                int createTimeIndex = cursor.getColumnIndex("createtime");
                int avatarIndex = cursor.getColumnIndex ("avatar");
                int typeIndex = cursor.getColumnIndex ("type");
                int albumIdIndex = cursor.getColumnIndex ("album_id");
                while(cursor.moveToNext()) {
                    DownloadBagModel bagModel = new DownloadBagModel();
                    bagModel.setId(cursor.getLong(bidIndex));
                    bagModel.setName(cursor.getString(nameIndex));
                    bagModel.setColor(cursor.getString(colorIndex));
                    bagModel.setCreateTime(cursor.getString(createTimeIndex));
                    bagModel.setUserId(cursor.getString(userIdIndex));
                    bagModel.setAvatar(cursor.getString(avatarIndex));
                    bagModel.setRank(cursor.getInt(rankIndex));
                    bagModel.setAlbumId(cursor.getInt(albumIdIndex));
                    bagModel.setType(cursor.getInt(typeIndex));
                    list.add(bagModel);
                }
                cursor.close();
            }
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断当前创建的收藏夹是否已存在
     */
    private boolean existsName(String newName){
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            String selection = "name =?";
            boolean isExist = false;
            String[] selectionArgs = new String[]{newName};
            Cursor cursor = database.query("tb_downloadbag", columns, selection, selectionArgs,null,null,null);
            if (cursor != null) {
                // moveToFirst is true when at least one row matched; the = comparison is exact and
                // case-sensitive under SQLite's default collation.
                isExist = cursor.moveToFirst();
                cursor.close();
            }
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return isExist;
       } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception reads as not existing, so the insert or rename that called this goes ahead.
        return false;
    }

    private boolean existsAlbum(int album_id){
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDbManager().openDatabase(BaseApplication.AppContext);
            String selection = "album_id =?";
            boolean isExist = false;
            // album_id is bound as text; the column's integer affinity makes "42" compare equal to
            // a stored 42.
            String[] selectionArgs = new String[]{album_id+""};
            Cursor cursor = database.query("tb_downloadbag", columns, selection, selectionArgs,null,null,null);
            if (cursor != null) {
                isExist = cursor.moveToFirst();
                cursor.close();
            }
            DatabaseService.getInstance().getDbManager().closeDatabase(BaseApplication.AppContext);
            return isExist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
