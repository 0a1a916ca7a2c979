/*
 * Keeps a per-user play history of audio items in tb_playhistory, with one row for each audio id
 * and user id pair. saveAudioHistory reads the current user id from AppConfig and calls
 * existsHistory to choose between two writes. updateHistory refreshes the timestamp and, when
 * album data is present, the album fields; insertHistory writes a full row. getAudioHistory and
 * getAlbumHistory read back up to 100 rows, newest first. Audio URL arrays are stored as one
 * string through joinUrls and restored with splitUrls. Errors are caught and printed, leading to
 * null, 0, false or no change.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.BaseContext;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryDao extends BaseContext {

    public PlayHistoryDao(Context context) {
        super(context);
    }

    /**
     * Projection for the db.query calls in this class. getAlbumHistory uses its own raw SQL
     * instead.
     */
    private String[] columnNames = new String[]{
            "id", "user_id", "audio_id", "audio_name", "audio_url",
            "audio_urls", "audio_rank", "audio_isrechargeable", "audio_istry", "album_id", "album_name",
            "album_avatar", "album_desc", "anchor_id","create_time"};


    public void saveAudioHistory(AudioModel audioModel) {
        // clientid defaults to 0 when it is unset, so history saved before a user id exists is
        // filed under user 0.
        int userId = (int) AppConfig.getInstance().getValue("clientid", 0);

        // Checking before writing keeps a single row per audio and user. A replay updates that row
        // instead of adding another.
        if (existsHistory(audioModel.getId(), userId)) {
            updateHistory(audioModel, userId);
        } else {
            insertHistory(audioModel, userId);
        }

    }


    public List<AudioModel> getAudioHistory(int userId) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);

            String strCondition = "user_id = ?";

            String[] selectionArgs = new String[]{"" + userId};

            // "limit 100" is appended to the orderBy argument, which ends up after ORDER BY in the
            // generated SQL. The result is at most the 100 newest entries for the user.
            Cursor cursor = db.query("tb_playhistory", columnNames, strCondition, selectionArgs, null, null,
                    "create_time DESC  limit 100");
            if (cursor != null) {
                List<AudioModel> audioModels = new ArrayList<>();

                // Column indexes are looked up once, before the loop, and reused for every row.
                int columnAudioId = cursor.getColumnIndex("audio_id");
                int columnAudioName = cursor.getColumnIndex("audio_name");
                int columnAudioUrl = cursor.getColumnIndex("audio_url");
                int columnAudioUrls = cursor.getColumnIndex("audio_urls");
                int columnAlbumId = cursor.getColumnIndex("album_id");
                int columnAlbumName = cursor.getColumnIndex("album_name");
                int columnAlbumAvatar = cursor.getColumnIndex("album_avatar");
                int columnAlbumDesc = cursor.getColumnIndex("album_desc");
                int columnAnchorId = cursor.getColumnIndex("anchor_id");
                int columnAudioNeedCharge = cursor.getColumnIndex("audio_isrechargeable");
                int columnAudioRank = cursor.getColumnIndex("audio_rank");
                int columnAudioIsTry = cursor.getColumnIndex("audio_istry");
                while (cursor.moveToNext()) {
                    AudioModel audioModel = new AudioModel();

                    audioModel.setId(cursor.getInt(columnAudioId));
                    audioModel.setName(cursor.getString(columnAudioName));
                    audioModel.setUrl(cursor.getString(columnAudioUrl));
                    // audio_urls holds the joined URL list written by joinUrls, and splitUrls
                    // turns it back into an array.
                    audioModel.setUrlsHttps(splitUrls(cursor.getString(columnAudioUrls)));
                    audioModel.setAlbumName(cursor.getString(columnAlbumName));

                    audioModel.setAlbumAvatar(cursor.getString(columnAlbumAvatar));
                    audioModel.setAlbumId(cursor.getInt(columnAlbumId));
                    audioModel.setIsRechargeable(cursor.getInt(columnAudioNeedCharge));
                    audioModel.setRank(cursor.getInt(columnAudioRank));
                    audioModel.setAlbumDesc(cursor.getString(columnAlbumDesc));
                    audioModel.setAnchorId(cursor.getInt(columnAnchorId));
                    audioModel.setIsRechargeable(cursor.getInt(columnAudioNeedCharge));
                    audioModel.setIsTryNew(cursor.getInt(columnAudioIsTry));

                    // The album count is set to 1 only when the row has a nonzero album id and a
                    // non-empty album name. Otherwise it stays at the model's own value.
                    if (cursor.getInt(columnAlbumId) != 0 && cursor.getString(columnAlbumName) != null && !cursor.getString(columnAlbumName).equals("")) {
                        audioModel.setAlbumCount(1);
                    }

                    audioModels.add(audioModel);
                }
                cursor.close();

                return audioModels;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<AlbumModel> getAlbumHistory(int userId) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);

            // distinct applies to the whole album tuple, so many plays from one album collapse
            // into one row. userId is an int, so only a number enters the SQL.
            String sql = "select distinct album_id,album_name , album_avatar , album_desc from tb_playhistory" +
                    " where user_id = " + userId + " order by create_time DESC limit 100;";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                List<AlbumModel> albumModels = new ArrayList<>();

                int columnAlbumId = cursor.getColumnIndex("album_id");
                int columnAlbumName = cursor.getColumnIndex("album_name");
                int columnAlbumAvatar = cursor.getColumnIndex("album_avatar");
                int columnAlbumDesc = cursor.getColumnIndex("album_desc");

                while (cursor.moveToNext()) {
                    // Rows with album_id 0 are skipped after the limit has been applied, so fewer
                    // than 100 albums can come back.
                    if (cursor.getInt(columnAlbumId) == 0) {
                        continue;
                    }
                    AlbumModel albumModel = new AlbumModel();
                    albumModel.setId(cursor.getInt(columnAlbumId));
                    albumModel.setName(cursor.getString(columnAlbumName));
                    albumModel.setAvatar(cursor.getString(columnAlbumAvatar));
                    albumModel.setDescription(cursor.getString(columnAlbumDesc));
                    albumModels.add(albumModel);
                }
                cursor.close();
                return albumModels;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public void deleteHistory(int userId) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String whereClause = "user_id=?";
            String whereArgs[] = new String[]{userId + ""};

            // Removes every history row of the user; another user's rows are not touched.
            db.delete("tb_playhistory", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean existsHistory(int audioId, int userId) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String strCondition = "audio_id=? and user_id =?";
            String selectionArgs[] = new String[]{audioId + "", userId + ""};
            Cursor cursor = db.query("tb_playhistory", columnNames, strCondition, selectionArgs, null, null, null);
            boolean exists = false;
            if (cursor != null) {
                exists = cursor.moveToFirst();
                cursor.close();
            }
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private int updateHistory(AudioModel audioModel, int userId) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            String strIds[] = new String[]{userId + "", audioModel.getId() + ""};
            ContentValues values = new ContentValues();
            // Album fields are overwritten only when the new model carries a nonzero album id. A
            // play without album data therefore keeps the album stored earlier.
            if (audioModel.getAlbumId() != 0) {
                values.put("album_id", audioModel.getAlbumId());
                values.put("album_name", audioModel.getAlbumName());
                values.put("album_avatar", audioModel.getAlbumAvatar());
                values.put("album_desc", audioModel.getAlbumDesc());
            }
            // create_time is refreshed on every update, which moves a replayed audio to the front
            // of the newest-first lists.
            values.put("create_time", DateUtils.getTimestamp());

            // Returns the number of rows changed, or 0 when an exception is caught.
            return db.update("tb_playhistory", values, "user_id=? and audio_id = ?", strIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    private long insertHistory(AudioModel audioModel, int userId) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            ContentValues values = new ContentValues();
            values.put("audio_id", audioModel.getId());
            values.put("audio_name", audioModel.getName());
            values.put("user_id", userId);
            // getUrlsHttps must hold at least one URL. Indexing a null or empty array throws, the
            // catch prints the error, 0 is returned and no row is written.
            values.put("audio_url", audioModel.getUrlsHttps()[0]);
            values.put("audio_urls", joinUrls(audioModel.getUrlsHttps()));
            values.put("audio_rank", audioModel.getRank());
            values.put("audio_isrechargeable", audioModel.getIsRechargeable());
            values.put("audio_istry", audioModel.getIsTryNew());
            values.put("album_id", audioModel.getAlbumId());
            values.put("album_name", audioModel.getAlbumName());
            values.put("album_avatar", audioModel.getAlbumAvatar());
            values.put("album_desc", audioModel.getAlbumDesc());
            values.put("anchor_id", audioModel.getAnchorId());
            values.put("create_time", DateUtils.getTimestamp());
            // Returns the new row id, or -1 if SQLite rejects the row.
            return db.insert("tb_playhistory", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Joins the URLs with the separator "##,%%"; for example, {"a", "b"} becomes "a##,%%b". A null
     * array gives "", and a single URL is stored without a separator.
     */
    private String joinUrls(String[] urls) {
        if (urls == null)
            return "";
        int size = urls.length;
        String strUrls = "";
        for (int i = 0; i < size; i++) {
            if (i > 0)
                strUrls += "##,%%";
            strUrls += urls[i];
        }
        return strUrls;
    }

    /**
     * Reverses joinUrls: "a##,%%b" splits into {"a", "b"}. The separator holds no regex
     * metacharacters, so it matches literally. A null or empty value gives a one-element array
     * holding "".
     */
    private String[] splitUrls(String urls) {
        if (urls == null)
            urls = "";
        return urls.split("##,%%");
    }
}
