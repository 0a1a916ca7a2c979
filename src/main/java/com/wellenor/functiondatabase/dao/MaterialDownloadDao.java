/*
 * Persists downloadable material records in tb_mebuydownload, keyed by the model's id and grouped
 * by an iid, together with download status and byte counts. insertMaterial checks existsMaterial
 * first, then copies every model field into a row; updateMaterial and updateDownloadStatus later
 * rewrite parts of that row by id. getCompletedMaterials rebuilds MaterialGoodsModel objects for
 * an iid from rows whose downloadStatus is 3, and getDownloadStatus reads the status of one id.
 * Every method catches its own exceptions and returns a default value.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.functiondatabase.BaseContext;

import java.util.ArrayList;
import java.util.List;

public class MaterialDownloadDao extends BaseContext {

    public MaterialDownloadDao(Context context) {
        super(context);
    }

    /**
     * Column order here does not matter to readers, since each getter finds columns by name with
     * getColumnIndex.
     */
    private String[] projection = {"id","iid","detail_name","detail_avatar","url","url2","album_id","create_time","ext","downloadStatus","downloadSize","totalSize"};


    /**
     * 获取指定iid下所有已下载完成的资料数据
     */
    public List<MaterialGoodsModel> getCompletedMaterials(int iid) {
        // Null when the cursor is null or any exception occurs, dropping a partly built list; an
        // empty list when the iid has no status-3 rows. The finally block closes the cursor on
        // every path.
        List<MaterialGoodsModel> data = null;
        Cursor cursor = null;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] selectionArgs = {""+iid};
            cursor = database.query("tb_mebuydownload", projection, "iid=? and downloadStatus = 3", selectionArgs, null, null, null);

            if (cursor == null)
                return null;
            data = new ArrayList<>();

            int create_timeColumn = cursor
                    .getColumnIndex("create_time");

            // Indexes are resolved once before the loop; the model's Android* setters receive
            // downloadSize, downloadStatus and totalSize.
            int idColumn = cursor.getColumnIndex("id");
            int iidColumn = cursor.getColumnIndex("iid");
            int detail_nameColumn = cursor.getColumnIndex("detail_name");
            int detail_avatarColumn = cursor.getColumnIndex("detail_avatar");
            int urlColumn = cursor.getColumnIndex("url");
            int url2Column = cursor.getColumnIndex("url2");
            int album_idColumn = cursor.getColumnIndex("album_id");
            int createTimeColumn = cursor.getColumnIndex("create_time");
            int extColumn = cursor.getColumnIndex("ext");
            int downloadStatusColumn = cursor.getColumnIndex("downloadStatus");
            int downloadSizeColumn = cursor.getColumnIndex("downloadSize");
            int totalSizeColumn = cursor.getColumnIndex("totalSize");




            while (cursor.moveToNext()) {
                MaterialGoodsModel model = new MaterialGoodsModel();

                model.setId(cursor.getInt(idColumn));
                model.setIid(cursor.getInt(iidColumn));
                model.setDetailName(cursor.getString(detail_nameColumn));
                model.setDetailAvatar(cursor.getString(detail_avatarColumn));
                model.setUrl(cursor.getString(urlColumn));
                model.setUrl2(cursor.getString(url2Column));
                model.setAlbumId(cursor.getInt(album_idColumn));
                model.setCreateTime(cursor.getString(createTimeColumn));
                model.setExt(cursor.getString(extColumn));
                model.setAndroidDownloadedSize(cursor.getLong(downloadSizeColumn));
                model.setAndroidDownloadstatus(cursor.getInt(downloadStatusColumn));
                model.setAndroidTotalSize(cursor.getLong(totalSizeColumn));

                data.add(model);
            }

        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return data;
    }

    /**
     * 新增资料下载记录，已存在时返回-1
     */
    public long insertMaterial(int iid,MaterialGoodsModel model) {
        // The duplicate check uses only model.getId(), so the same id under another iid still
        // returns -1 and no second row is written. The iid parameter, not a model value, fills the
        // iid column. Returns 0 after an exception, otherwise insert's row id or -1.
        long rowId=0;
        try {
            if (existsMaterial(model)) {
                return -1;
            }
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            ContentValues values = new ContentValues();

            values.put("id", model.getId());
            values.put("iid", iid);
            values.put("detail_name", model.getDetailName());
            values.put("detail_avatar", model.getDetailAvatar());
            values.put("url", model.getUrl());
            values.put("url2",model.getUrl2());
            values.put("album_id", model.getAlbumId());
            values.put("create_time", model.getCreateTime());
            values.put("ext", model.getExt());
            values.put("downloadStatus", model.getAndroidDownloadstatus());
            values.put("downloadSize", model.getAndroidDownloadedSize());
            values.put("totalSize", model.getAndroidTotalSize());

            rowId = database.insert("tb_mebuydownload", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * 更新资料数据
     */
    public int updateMaterial(MaterialGoodsModel model) {

        // Rewrites name, both urls, create_time and the three download fields of the row with the
        // model's id; iid, detail_avatar, album_id and ext keep their stored values. Returns the
        // updated row count, 0 if no row has that id.
        int rowId = 0;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String[] whereClauseData = {"" + model.getId()};
            ContentValues values = new ContentValues();

            values.put("detail_name", model.getDetailName());
            values.put("url", model.getUrl());
            values.put("url2", model.getUrl2());
            values.put("create_time", model.getCreateTime());
            values.put("downloadSize", model.getAndroidDownloadedSize());
            values.put("downloadStatus", model.getAndroidDownloadstatus());
            values.put("totalSize", model.getAndroidTotalSize());


            rowId = database.update("tb_mebuydownload", values, "id=?", whereClauseData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId;
    }

    public int updateDownloadStatus(int id, int downloadStatus) {
        // Changes only downloadStatus, so the byte counts stay as last written; setting status 3
        // makes the row appear in getCompletedMaterials for its iid.
        int rowId = 0;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] whereClauseData = {"" + id};
            ContentValues values = new ContentValues();
            values.put("downloadStatus", downloadStatus);
            rowId = database.update("tb_mebuydownload", values, "id=?", whereClauseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }



    /**
     * 判断资料是否已存在
     */
    public boolean existsMaterial(MaterialGoodsModel model) {
        // Matches by id alone across all iids; a null cursor or an exception reports false, and
        // insertMaterial then attempts the insert.
        boolean isExiste = false;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] selectionArgs = {"" + model.getId()};
            Cursor cursor = database.query("tb_mebuydownload", projection, "id=?", selectionArgs, null, null, null);
            if (cursor != null) {
                isExiste = cursor.moveToFirst();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            isExiste = false;
        }
        return isExiste;
    }

    /**
     * 删除本地数据
     */
    public int deleteMaterial(int id) {
        // Removes the row with this id and returns the deleted count, 0 when none matched or the
        // delete failed.
        int rowId = 0;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            rowId = database.delete("tb_mebuydownload", "id=?", new String[]{""+id});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }



    public int getDownloadStatus(int id) {
        // 0 is the result both for an unknown id and for a failed query, so callers cannot tell
        // those apart from a stored status of 0.
        int status = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String[] whereClauseData = {"" + id};

            cursor = database.query("tb_mebuydownload", projection, "id=? ", whereClauseData, null, null, null);
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                status = cursor.getInt(
                        cursor.getColumnIndex("downloadStatus"));
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return status;
    }

}
