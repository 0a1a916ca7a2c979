/*
 * Stores and queries links between audio items and bags in tb_downloadaudiotobag, one row per
 * (audio_id, bid) pair with a rank and a creation time. Each method opens the database through
 * DatabaseService with the application context and catches its own exceptions, returning false, 0,
 * null or a partial list instead of throwing. addAudioToBag asks isAudioInBag first, so a pair is
 * added at most once through it. removeAudio with isAll reads the affected bag ids before
 * deleting, then passes them to cleanupEmptyBags, which deletes each bag left without audio
 * through DownloadBagDao.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.BaseContext;

import java.util.ArrayList;
import java.util.List;

public class AudioBagDao extends BaseContext {

    public AudioBagDao(Context context) {
        super(context);
    }

    private String[] projection = {"audio_id","bid","audio_rank","createtime"};


    /**
     * Returns true when at least one row links aid to bid; a null cursor or any exception yields
     * false, which addAudioToBag reads as "not present".
     */
    public boolean isAudioInBag(int aid,long bid){
        boolean isExiste=false;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] selectionArgs = {"" + aid,""+bid};

            Cursor cursor = database.query("tb_downloadaudiotobag", projection, "audio_id=? and bid =?", selectionArgs, null, null, null);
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
     * 新增音频与课包的关联及音频排序，已存在时返回-1
     */
    public long addAudioToBag(int aid,long bid,int audioRang) {
        // Stays 0 if an exception is thrown; otherwise it takes SQLiteDatabase.insert's result,
        // the new row id or -1 on failure, so -1 can mean a duplicate pair or a failed insert.
        long rowId = 0;
        try {

            // Calling with (5, 12) twice stores one row; the second call returns -1 here without
            // opening the database.
            if (isAudioInBag(aid,bid)){
                return -1;
            }

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            ContentValues values = new ContentValues();
            values.put("audio_id", aid);
            values.put("bid",bid);
            values.put("audio_rank", audioRang);
            // createtime breaks ties in getAudioIdsInBag, where rows of equal audio_rank list
            // larger createtime first.
            values.put("createtime", DateUtils.getTimestamp());

            rowId = database.insert("tb_downloadaudiotobag", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * With isAll the audio is unlinked from every bag and bags left empty are removed; otherwise
     * only the (audio, bid) row goes. Returns the deleted row count, or 0 after an exception.
     */
    public int removeAudio(AudioModel audioModel,long bid,boolean isAll) {
        int rowId = 0;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            if (isAll) {
                // Bag ids must be read before the delete, since afterwards no row links them to
                // the audio. Example: audio 7 in bags 1 and 2, bag 2 holding only audio 7: the
                // delete returns 2, bag 1 still counts one audio and stays, bag 2 counts zero and
                // goes to deleteBag.
                List<Long> bids= getBagIdsForAudio(audioModel.getId());
                rowId = database.delete("tb_downloadaudiotobag", "audio_id=?", new String[]{""+audioModel.getId()});
                if (bids!=null&&bids.size()>0){
                    cleanupEmptyBags(bids);
                }

            } else {
                rowId = database.delete("tb_downloadaudiotobag", "audio_id=? and bid =?", new String[]{""+audioModel.getId(),""+bid});
            }
        } catch (Exception e) {
            e.printStackTrace();
            rowId = 0;
        }
        return rowId;
    }

    /**
     * Deletes every link row for the bid and returns how many were removed, then calls
     * closeDatabase on the manager.
     */
    public int removeAllFromBag(long bid) {
        int rowId = 0;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            rowId = database.delete("tb_downloadaudiotobag", "bid=?", new String[]{""+bid});
            DatabaseService.getInstance().getDatabaseManager().closeDatabase(BaseApplication.AppContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }

    /**
     * 删除已没有音频的课包
     */
    private void cleanupEmptyBags(List<Long> bagIds) {
       // Each id is re-counted with a fresh query, so a bag is deleted only if no link row remains
       // at the moment of its check.
       if (bagIds!=null&&bagIds.size()>0){
           for (int i=0;i<bagIds.size();i++){
               if (countAudiosInBag(bagIds.get(i))<=0){
                   new DownloadBagDao(BaseApplication.AppContext).deleteBag(bagIds.get(i));
               }
           }
       }

    }

    /**
     * 获取课包下的所有音频id
     */
    public List<Integer> getAudioIdsInBag(long bid) {
        // Null if the cursor is null or an exception comes before the list exists; an exception
        // while reading returns the ids gathered so far. Example order: (rank 1, t 200), (rank 0,
        // t 50), (rank 1, t 300) come back as rank 0, then t 300, then t 200.
        List<Integer> data = null;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] selectionArgs = {"" + bid};
            Cursor cursor = database.query("tb_downloadaudiotobag", projection, "bid=?", selectionArgs, null, null, "audio_rank ASC,"+"createtime DESC");

            if (cursor == null)
                return null;
            data = new ArrayList<>();
            int audio_idColumn = cursor
                    .getColumnIndex("audio_id");

            while (cursor.moveToNext()) {
               data.add(cursor.getInt(audio_idColumn));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 获取与指定音频關聯的所有课包id
     */
    public List<Long> getBagIdsForAudio(int aid) {
        // Same contract as getAudioIdsInBag but filtered by audio_id and unordered; removeAudio
        // uses it to find bags to check.
        List<Long> data = null;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String[] selectionArgs = {"" + aid};
            Cursor cursor = database.query("tb_downloadaudiotobag", projection, "audio_id=?", selectionArgs, null, null, null);

            if (cursor == null)
                return null;
            data = new ArrayList<>();
            int bidColumn = cursor
                    .getColumnIndex("bid");

            while (cursor.moveToNext()) {
                data.add(cursor.getLong(bidColumn));
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 查询课包下有几个音频
     */
    public int countAudiosInBag(long bid) {
        // Counts with getCount on a full query; 0 is returned both for an empty bag and after an
        // exception.
        int count = 0;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String[] whereClauseData = {"" + bid};
            Cursor cursor = database.query("tb_downloadaudiotobag", projection, "bid=?", whereClauseData, null, null, null);

            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 更新关联关系下的音频排序
     */
    public int updateAudioRank(int aid,long bid,int audioRank) {
        // Changes only audio_rank on the (aid, bid) row and returns the updated row count, 0 when
        // the pair is not linked or an exception occurs.
        int rowId = 0;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String[] selectionArgs = {"" + aid,""+bid};

            ContentValues values = new ContentValues();
            values.put("audio_rank", audioRank);
            rowId = database.update("tb_downloadaudiotobag", values, "audio_id=? and bid =?", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowId;
    }
}
