/*
 * Keeps the tb_download table of the local SQLite database in step with AudioModel objects: it
 * inserts one row per audio keyed by tid, updates selected columns, reads rows back into models,
 * deletes and counts rows, and reports which rows are finished or unfinished by status or by byte
 * counts. Each method opens the database through DatabaseService's manager on the application
 * context, runs one statement or query, and maps cursor columns by name against the shared columns
 * projection. A model's URL array is flattened into one text column by joinUrls on write and
 * rebuilt by splitUrls on read. syncDownloadBags and refreshAudioRanks read albums and audios
 * through the query methods here and pass them to DownloadBagDao and AudioBagDao to link audios to
 * download bags. Most public methods catch exceptions and return 0, -1, false or null instead of
 * throwing.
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
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.BaseContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inherits the context field from BaseContext and passes it on to the AudioBagDao and
 * DownloadBagDao instances built in the bag methods, while every database open in this class uses
 * BaseApplication.AppContext.
 */
public class DownloadDao extends BaseContext {
    /**
     * Projection shared by every db.query call here; getAlbums runs its own raw SQL instead.
     * Readers look columns up by name with getColumnIndex, so the order in this array does not
     * matter, but a column read by name has to be listed or getColumnIndex returns -1.
     */
    private String[] columns;

    public DownloadDao(Context context) {
        super(context);
        columns = new String[]{"createTime", "downloadSize", "name", "size", "status", "subject", "totalSize", "url", "_id", "tid", "albumName", "albumPic", "albumdesc", "content", "recite", "timeLen", "urls", "album_id", "album_name", "album_avatar", "is_rechargeable", "rank", "android_download_status", "downloadbagbid", "course_id"};

    }

    /**
     * Adds one row for the audio unless a row with the same tid already exists. Returns -1 for
     * that duplicate case, 0 if any step throws, and otherwise the value of SQLiteDatabase.insert,
     * which is the new row id or -1 on failure, so a result of -1 alone does not tell a duplicate
     * from a failed insert.
     */
    public long insertAudio(AudioModel mediaModel) {
        long result = 0;
        try {
            // isAudioExists calls the manager's closeDatabase before returning, so the database is
            // opened again on the next line.
            if (isAudioExists(mediaModel)) {
                return -1;
            }
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            // The pattern is fixed width and zero padded, so comparing two stored values as text
            // gives the same order as comparing them as times; getUnfinishedAudios depends on this
            // when it sorts by createTime ASC.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = formatter.format(new Date());

            ContentValues cv = new ContentValues();
            cv.put("createTime", format);

            cv.put("name", mediaModel.getName());
            cv.put("tid", mediaModel.getId());
            cv.put("size", mediaModel.getSize());
            // The first HTTPS URL goes into the url column; a null or empty array throws here and
            // the catch turns that into a result of 0 with nothing inserted. downloadSize,
            // totalSize, status and the other columns not put below take whatever defaults the
            // table defines.
            cv.put("url", mediaModel.getUrlsHttps()[0]);
            cv.put("content", mediaModel.getContent());
            // The whole array is kept as well, joined into one string, so the readers can rebuild
            // it with splitUrls.
            cv.put("urls", joinUrls(mediaModel.getUrlsHttps()));
            cv.put("album_id", mediaModel.getAlbumId());
            cv.put("album_name", mediaModel.getAlbumName());
            cv.put("album_avatar", mediaModel.getAlbumAvatar());
            cv.put("albumdesc", mediaModel.getAlbumDesc());
            cv.put("is_rechargeable", mediaModel.getIsRechargeable());
            cv.put("rank", mediaModel.getRank());
            cv.put("android_download_status", mediaModel.getAndroidDownloadStatus());
            cv.put("downloadbagbid", mediaModel.getDownloadBagBid());
            cv.put("course_id", mediaModel.getCourseId());
            result = db.insert("tb_download", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Overwrites the descriptive and state columns of every row whose tid equals the model's id
     * and returns the number of rows changed, or 0 when none match or an exception is caught.
     * name, size and createTime are left as stored, and unlike insertAudio the url column takes
     * getUrl() rather than the first HTTPS URL.
     */
    public int updateAudio(AudioModel mediaModel) {
        int result = 0;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] whereArgs = {mediaModel.getId() + ""};
            ContentValues cv = new ContentValues();
            cv.put("url", mediaModel.getUrl());
            cv.put("content", mediaModel.getContent());
            cv.put("urls", joinUrls(mediaModel.getUrlsHttps()));
            cv.put("album_id", mediaModel.getAlbumId());
            cv.put("album_name", mediaModel.getAlbumName());
            cv.put("album_avatar", mediaModel.getAlbumAvatar());
            cv.put("albumdesc", mediaModel.getAlbumDesc());
            cv.put("is_rechargeable", mediaModel.getIsRechargeable());
            cv.put("rank", mediaModel.getRank());
            cv.put("android_download_status", mediaModel.getAndroidDownloadStatus());
            cv.put("downloadbagbid", mediaModel.getDownloadBagBid());
            cv.put("course_id", mediaModel.getCourseId());
            result = db.update("tb_download", cv, "tid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Narrower form of updateAudio that changes only url and content for the matching tid, leaving
     * status, rank and album fields as stored; returns the number of rows changed, or 0.
     */
    public int updateAudioContent(AudioModel mediaModel) {
        int result = 0;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] whereArgs = {mediaModel.getId() + ""};
            ContentValues cv = new ContentValues();
            cv.put("url", mediaModel.getUrl());
            cv.put("content", mediaModel.getContent());
            result = db.update("tb_download", cv, "tid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets android_download_status for the given tid without loading the row; returns the rows
     * changed, 0 when no row has that tid or on error. isDownloaded and getUnfinishedAudios
     * compare this column with 3.
     */
    public int updateDownloadStatus(int tid, int status) {
        int result = 0;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] whereArgs = {tid + ""};
            ContentValues cv = new ContentValues();
            cv.put("android_download_status", status);
            result = db.update("tb_download", cv, "tid=?", whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the stored android_download_status of the first row whose tid equals the audio's id.
     * The result is -1 both when no row matches and when the query throws, so a caller cannot tell
     * a missing row from an error.
     */
    public int getDownloadStatus(AudioModel audio) {
        int result = -1;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] whereArgs = {audio.getId() + ""};
            Cursor cursor = db.query("tb_download", columns, "tid=? ", whereArgs, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int ags = cursor.getColumnIndex("android_download_status");
                result = cursor.getInt(ags);
                cursor.close();
            } else if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Loads the first row whose tid matches into a new AudioModel, or returns null if none matches
     * or reading fails. createTime, size, downloadSize and totalSize are not copied to the model.
     */
    public AudioModel getAudioByTid(int tid) {
        AudioModel audio = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String[] whereArgs = {tid + ""};
            Cursor cursor = db.query("tb_download", columns, "tid=? ", whereArgs, null, null, null);

            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                audio = new AudioModel();
                int tid_index = cursor.getColumnIndex("tid");
                int name_index = cursor.getColumnIndex("name");
                int url_index = cursor.getColumnIndex("url");
                int urls_index = cursor.getColumnIndex("urls");
                int content_id = cursor.getColumnIndex("content");
                int album_id_index = cursor.getColumnIndex("album_id");
                int album_name_index = cursor.getColumnIndex("album_name");
                int albumdesc_index = cursor.getColumnIndex("albumdesc");
                int album_avatar_index = cursor.getColumnIndex("album_avatar");
                int is_rachargeable_index = cursor.getColumnIndex("is_rechargeable");
                int rank_index = cursor.getColumnIndex("rank");
                int download_status_index = cursor.getColumnIndex("android_download_status");
                int download_bag_index = cursor.getColumnIndex("downloadbagbid");
                int course_id_index = cursor.getColumnIndex("course_id");

                audio.setId(cursor.getInt(tid_index));
                audio.setName(cursor.getString(name_index));
                audio.setUrl(cursor.getString(url_index));
                // splitUrls turns the joined urls text back into the array that insertAudio and
                // updateAudio stored.
                audio.setUrlsHttps(splitUrls(cursor.getString(urls_index)));
                audio.setAndroidDownloadStatus(cursor.getInt(download_status_index));
                audio.setAlbumName(cursor.getString(album_name_index));
                audio.setAlbumAvatar(cursor.getString(album_avatar_index));
                audio.setContent(cursor.getString(content_id));
                audio.setAlbumId(cursor.getInt(album_id_index));
                audio.setAlbumDesc(cursor.getString(albumdesc_index));
                audio.setIsRechargeable(cursor.getInt(is_rachargeable_index));
                audio.setRank(cursor.getInt(rank_index));
                audio.setDownloadBagBid(cursor.getLong(download_bag_index));
                audio.setCourseId(cursor.getInt(course_id_index));

                cursor.close();
            } else if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            audio = null;
        }
        return audio;
    }

    /**
     * Reads every row, in ascending rank, into a list of models. An empty table gives an empty
     * list and an exception gives null, so callers have to handle both.
     */
    public List<AudioModel> getAllAudios() {
        List<AudioModel> audios = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            Cursor cursor = db.query("tb_download", columns, null, null, null,
                    null, "rank ASC");

            if (null != cursor) {
                AudioModel audio = null;
                audios = new ArrayList<>();

                int createAt_index = cursor.getColumnIndex("createTime");
                int tid_index = cursor.getColumnIndex("tid");
                int name_index = cursor.getColumnIndex("name");
                int url_index = cursor.getColumnIndex("url");
                int urls_index = cursor.getColumnIndex("urls");
                int content_id = cursor.getColumnIndex("content");
                int album_id_index = cursor.getColumnIndex("album_id");
                int album_name_index = cursor.getColumnIndex("album_name");
                int albumdesc_index = cursor.getColumnIndex("albumdesc");
                int album_avatar_index = cursor.getColumnIndex("album_avatar");
                int is_rachargeable_index = cursor.getColumnIndex("is_rechargeable");
                int rank_index = cursor.getColumnIndex("rank");
                int download_status_index = cursor.getColumnIndex("android_download_status");
                int download_bag_index = cursor.getColumnIndex("downloadbagbid");
                int course_id_index = cursor.getColumnIndex("course_id");

                // A fresh cursor sits before the first row, so moveToNext reads row 0 first and
                // the loop ends at once on an empty result.
                while (cursor.moveToNext()) {
                    audio = new AudioModel();
                    audio.setId(cursor.getInt(tid_index));
                    audio.setName(cursor.getString(name_index));
                    audio.setUrl(cursor.getString(url_index));
                    audio.setUrlsHttps(splitUrls(cursor.getString(urls_index)));
                    audio.setAndroidDownloadStatus(cursor.getInt(download_status_index));
                    audio.setAlbumName(cursor.getString(album_name_index));
                    audio.setAlbumAvatar(cursor.getString(album_avatar_index));
                    audio.setContent(cursor.getString(content_id));
                    audio.setAlbumDesc(cursor.getString(albumdesc_index));
                    audio.setAlbumId(cursor.getInt(album_id_index));
                    audio.setIsRechargeable(cursor.getInt(is_rachargeable_index));
                    audio.setRank(cursor.getInt(rank_index));
                    audio.setDownloadBagBid(cursor.getLong(download_bag_index));
                    audio.setCourseId(cursor.getInt(course_id_index));
                    audios.add(audio);

                }
                cursor.close();
            }
            // Called only after the cursor is closed, because the cursor reads through this
            // database.
            DatabaseService.getInstance().getDatabaseManager().closeDatabase(BaseApplication.AppContext);
        } catch (Exception e) {
            e.printStackTrace();
            audios = null;
        }
        return audios;
    }

    // Creates a download bag for every album in the download table and links its audios to it
    public void syncDownloadBags() {
        // Albums come from getAlbums, one per album_id with the most recently added album first; a
        // null result on error and an empty list both skip the whole sync.
        List<AlbumModel> albums = getAlbums();
        if (null != albums && albums.size() > 0) {
            for (int k = 0; k < albums.size(); k++) {
                AlbumModel albumModel = albums.get(k);
                DownloadBagModel model = new DownloadBagModel();
                model.setName(albumModel.getName());
                model.setCreateTime(DateUtils.getTimestamp());
                model.setAvatar(albumModel.getAvatar());
                // Type 1 and rank 0 are the fixed values every album bag built here gets; the user
                // id is the clientid stored in AppConfig, with 0 as the default, turned into a
                // string.
                model.setType(1);
                model.setRank(0);
                model.setAlbumId(albumModel.getId());
                model.setUserId(AppConfig.getInstance().getValue("clientid", 0) + "");

                DownloadBagDao downloadBagDao = new DownloadBagDao(BaseApplication.AppContext);
                downloadBagDao.insertAlbumBag(model);

                DownloadBagDao dao = new DownloadBagDao(this.context);
                // The bag id is looked up by album after the insert instead of being read from the
                // insert call, so each audio is linked to whichever bag DownloadBagDao returns for
                // that album.
                long bid = dao.getBagIdByAlbum(albumModel.getId());
                // Audios come back in rank order and each keeps its own rank in the bag;
                // getAudiosByAlbum does not load downloadbagbid, so the bag id used is the one
                // looked up above.
                List<AudioModel> audios = getAudiosByAlbum(albumModel.getId());
                if (null != audios && audios.size() > 0) {
                    for (int i = 0; i < audios.size(); i++) {
                        AudioModel audioModel = audios.get(i);
                        AudioBagDao abDao = new AudioBagDao(this.context);
                        abDao.addAudioToBag(audioModel.getId(), bid, audioModel.getRank());
                    }
                }

            }
        }
    }

    /**
     * Passes every stored audio, in rank order, to AudioBagDao.addAudioToBag with the bag id and
     * rank kept in its own tb_download row, so the audio-bag links follow the values in this
     * table. Does nothing when getAllAudios returns null or an empty list.
     */
    public void refreshAudioRanks() {
        List<AudioModel> audios = getAllAudios();
        if (null != audios && audios.size() > 0) {
            AudioModel audio;
            for (int i = 0; i < audios.size(); i++) {
                audio = audios.get(i);
                AudioBagDao ABDao = new AudioBagDao(this.context);
                ABDao.addAudioToBag(audio.getId(), audio.getDownloadBagBid(), audio.getRank());
            }
        }
    }

    /**
     * Returns one AlbumModel per distinct album_id, built from that album's newest row (highest
     * _id), ordered by that _id descending. For rows _id 1 (album 7), 2 (album 9) and 3 (album 7),
     * the subquery keeps rows 3 and 2, giving album 7 then album 9, with album 7's name and avatar
     * taken from row 3. Null on error, empty list for an empty table.
     */
    private List<AlbumModel> getAlbums() {
        List<AlbumModel> albums = null;

        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            // Rows with a NULL album_id drop out: album_id = NULL never holds in the subquery, so
            // max(_id) is NULL and no _id equals it.
            String sql = "select a.album_id,a.album_name,a.album_avatar from tb_download a where _id = (select max (_id) from tb_download where album_id = a.album_id ) order by a._id desc; ";
            Cursor cursor = db.rawQuery(sql, null);

            if (null != cursor) {
                albums = new ArrayList<>();

                int album_id_index = cursor.getColumnIndex("album_id");
                int album_name_index = cursor.getColumnIndex("album_name");
                int album_avatar_index = cursor.getColumnIndex("album_avatar");

                while (cursor.moveToNext()) {
                    AlbumModel audio = new AlbumModel();
                    audio.setAvatar(cursor.getString(album_avatar_index));
                    audio.setId(cursor.getInt(album_id_index));
                    audio.setName(cursor.getString(album_name_index));
                    albums.add(audio);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            albums = null;
        }
        return albums;
    }

    /**
     * Lists the rows of one album in ascending rank, an empty list when none match and null on
     * error. Because albumId is an int, concatenating it into the where clause yields a plain
     * numeric comparison. albumdesc and downloadbagbid are not read here, so those model fields
     * stay unset, unlike in getAllAudios.
     */
    public List<AudioModel> getAudiosByAlbum(int albumId) {
        List<AudioModel> audios = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "album_id = " + albumId;
            Cursor cursor = db.query("tb_download", columns, whereClause, null,
                    null, null, "rank ASC");

            if (null != cursor) {
                AudioModel audio = null;
                audios = new ArrayList<>();

                int tid_index = cursor.getColumnIndex("tid");
                int name_index = cursor.getColumnIndex("name");
                int url_index = cursor.getColumnIndex("url");
                int urls_index = cursor.getColumnIndex("urls");
                int content_id = cursor.getColumnIndex("content");
                int album_id_index = cursor.getColumnIndex("album_id");
                int album_name_index = cursor.getColumnIndex("album_name");
                int album_avatar_index = cursor.getColumnIndex("album_avatar");
                int is_rachargeable_index = cursor.getColumnIndex("is_rechargeable");
                int rank_index = cursor.getColumnIndex("rank");
                int course_id_index = cursor.getColumnIndex("course_id");
                int download_status_index = cursor.getColumnIndex("android_download_status");

                while (cursor.moveToNext()) {
                    audio = new AudioModel();
                    audio.setId(cursor.getInt(tid_index));
                    audio.setName(cursor.getString(name_index));
                    audio.setUrl(cursor.getString(url_index));
                    audio.setUrlsHttps(splitUrls(cursor.getString(urls_index)));
                    audio.setAndroidDownloadStatus(cursor.getInt(download_status_index));
                    audio.setAlbumName(cursor.getString(album_name_index));
                    audio.setAlbumAvatar(cursor.getString(album_avatar_index));
                    audio.setContent(cursor.getString(content_id));
                    audio.setAlbumId(cursor.getInt(album_id_index));
                    audio.setIsRechargeable(cursor.getInt(is_rachargeable_index));
                    audio.setRank(cursor.getInt(rank_index));
                    audio.setCourseId(cursor.getInt(course_id_index));
                    audios.add(audio);
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            audios = null;
        }
        return audios;
    }

    /**
     * Removes every row with the tid and returns how many were removed, 0 when none matched or on
     * error; this method does not touch the bag links kept through AudioBagDao.
     */
    public int deleteByTid(int tid) {
        int result = 0;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "tid=?";
            String[] whereArgs = {tid + ""};
            result = db.delete("tb_download", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Counts rows by running a full query and reading the cursor's row count; returns 0 for an
     * empty table or on error.
     */
    public int getAudioCount() {
        int count = 0;

        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            Cursor cursor = db.query("tb_download", columns, null, null,
                    null, null, null);
            if (null != cursor) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Returns rows that are not finished, oldest createTime first: a row qualifies if its status
     * is not 3, or if both byte counts are positive and differ. With status 3, downloadSize 50 and
     * totalSize 100 the second test keeps the row; with status 3 and both sizes 100 it is left
     * out. A NULL status makes the first test NULL in SQL, so such a row appears only through the
     * size test.
     */
    public List<AudioModel> getUnfinishedAudios() {
        List<AudioModel> audios = null;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            // The parenthesis opened here is closed on the next line, so the three AND terms are
            // grouped before they are OR-ed with the status test.
            String whereClause = "android_download_status!=3 or(";
            whereClause = whereClause + " downloadSize >0  and totalSize >0  and totalSize!=downloadSize)";
            Cursor cursor = db.query("tb_download", columns, whereClause, null,
                    null, null, "createTime ASC");

            if (null != cursor) {
                AudioModel audio = null;
                audios = new ArrayList<>();

                int createAt_index = cursor.getColumnIndex("createTime");
                int tid_index = cursor.getColumnIndex("tid");
                int name_index = cursor.getColumnIndex("name");
                int url_index = cursor.getColumnIndex("url");
                int urls_index = cursor.getColumnIndex("urls");
                int content_id = cursor.getColumnIndex("content");
                int album_id_index = cursor.getColumnIndex("album_id");
                int album_name_index = cursor.getColumnIndex("album_name");
                int albumdesc_index = cursor.getColumnIndex("albumdesc");
                int album_avatar_index = cursor.getColumnIndex("album_avatar");
                int is_rachargeable_index = cursor.getColumnIndex("is_rechargeable");
                int rank_index = cursor.getColumnIndex("rank");
                int download_status_index = cursor.getColumnIndex("android_download_status");
                int download_bag_index = cursor.getColumnIndex("downloadbagbid");
                int course_id_index = cursor.getColumnIndex("course_id");

                while (cursor.moveToNext()) {
                    audio = new AudioModel();
                    audio.setId(cursor.getInt(tid_index));
                    audio.setName(cursor.getString(name_index));
                    audio.setUrl(cursor.getString(url_index));
                    audio.setUrlsHttps(splitUrls(cursor.getString(urls_index)));
                    audio.setAndroidDownloadStatus(cursor.getInt(download_status_index));
                    audio.setAlbumName(cursor.getString(album_name_index));
                    audio.setAlbumAvatar(cursor.getString(album_avatar_index));
                    audio.setContent(cursor.getString(content_id));
                    audio.setAlbumDesc(cursor.getString(albumdesc_index));
                    audio.setAlbumId(cursor.getInt(album_id_index));
                    audio.setIsRechargeable(cursor.getInt(is_rachargeable_index));
                    audio.setRank(cursor.getInt(rank_index));
                    audio.setDownloadBagBid(cursor.getLong(download_bag_index));
                    audio.setCourseId(cursor.getInt(course_id_index));
                    audios.add(audio);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            audios = null;
        }
        return audios;
    }

    /**
     * True when a row with the tid passes the finished test: status 3 passes whatever the sizes
     * are, and any other status passes when downloadSize and totalSize are both positive and
     * equal, e.g. 100 and 100. False when no row passes or the query throws.
     */
    public boolean isDownloaded(int tid) {
        boolean result = false;
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "tid=? and (android_download_status = 3 or( downloadSize >0  and totalSize >0  and totalSize=downloadSize))";
            String[] whereArgs = {tid + ""};
            Cursor cursor = db.query("tb_download", columns, whereClause,
                    whereArgs, null, null, null);
            if (null != cursor) {
                // moveToFirst returns true only when at least one row matched, so it serves as the
                // existence check.
                result = cursor.moveToFirst();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Uses the same finished test as isDownloaded but returns the first matching row as a model,
     * or null. It has no catch of its own, so a failure propagates to getCompletedAudios, which
     * ends its loop there.
     */
    private AudioModel getCompletedAudio(int tid) {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "(tid =?) and (android_download_status = 3 or( downloadSize >0  and totalSize >0  and totalSize=downloadSize))";
            String[] whereArgs = {tid + ""};
            Cursor cursor = db.query("tb_download", columns, whereClause,
                    whereArgs, null, null, null);
            AudioModel audio = null;
            if (null != cursor && cursor.getCount() > 0) {
                int createAt_index = cursor.getColumnIndex("createTime");
                int tid_index = cursor.getColumnIndex("tid");
                int name_index = cursor.getColumnIndex("name");
                int url_index = cursor.getColumnIndex("url");
                int urls_index = cursor.getColumnIndex("urls");
                int content_id = cursor.getColumnIndex("content");
                int album_id_index = cursor.getColumnIndex("album_id");
                int album_name_index = cursor.getColumnIndex("album_name");
                int albumdesc_index = cursor.getColumnIndex("albumdesc");
                int album_avatar_index = cursor.getColumnIndex("album_avatar");
                int is_rachargeable_index = cursor.getColumnIndex("is_rechargeable");
                int rank_index = cursor.getColumnIndex("rank");
                int download_status_index = cursor.getColumnIndex("android_download_status");
                int download_bag_index = cursor.getColumnIndex("downloadbagbid");
                int course_id_index = cursor.getColumnIndex("course_id");
                cursor.moveToFirst();
                audio = new AudioModel();
                audio.setId(cursor.getInt(tid_index));
                audio.setName(cursor.getString(name_index));
                audio.setUrl(cursor.getString(url_index));
                audio.setUrlsHttps(splitUrls(cursor.getString(urls_index)));
                audio.setAndroidDownloadStatus(cursor.getInt(download_status_index));
                audio.setAlbumName(cursor.getString(album_name_index));
                audio.setAlbumAvatar(cursor.getString(album_avatar_index));
                audio.setContent(cursor.getString(content_id));
                audio.setAlbumId(cursor.getInt(album_id_index));
                audio.setAlbumDesc(cursor.getString(albumdesc_index));
                audio.setIsRechargeable(cursor.getInt(is_rachargeable_index));
                audio.setRank(cursor.getInt(rank_index));
                audio.setDownloadBagBid(cursor.getLong(download_bag_index));
                audio.setCourseId(cursor.getInt(course_id_index));
                cursor.close();
            } else if (null != cursor) {
                cursor.close();
            }
        return audio;
    }

    /**
     * Loads the first row for a tid regardless of download state, or returns null; like
     * getCompletedAudio it lets exceptions reach its caller, getAudiosByTids.
     */
    private AudioModel findAudioByTid(int tid) {
        SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
        String whereClause = "tid =?";
        String[] whereArgs = {tid + ""};
        Cursor cursor = db.query("tb_download", columns, whereClause,
                whereArgs, null, null, null);
        AudioModel audio = null;
        if (null != cursor && cursor.getCount() > 0) {
            int createAt_index = cursor.getColumnIndex("createTime");
            int tid_index = cursor.getColumnIndex("tid");
            int name_index = cursor.getColumnIndex("name");
            int url_index = cursor.getColumnIndex("url");
            int urls_index = cursor.getColumnIndex("urls");
            int content_id = cursor.getColumnIndex("content");
            int album_id_index = cursor.getColumnIndex("album_id");
            int album_name_index = cursor.getColumnIndex("album_name");
            int albumdesc_index = cursor.getColumnIndex("albumdesc");
            int album_avatar_index = cursor.getColumnIndex("album_avatar");
            int is_rachargeable_index = cursor.getColumnIndex("is_rechargeable");
            int rank_index = cursor.getColumnIndex("rank");
            int download_status_index = cursor.getColumnIndex("android_download_status");
            int download_bag_index = cursor.getColumnIndex("downloadbagbid");
            int course_id_index = cursor.getColumnIndex("course_id");
            cursor.moveToFirst();
            audio = new AudioModel();
            audio.setId(cursor.getInt(tid_index));
            audio.setName(cursor.getString(name_index));
            audio.setUrl(cursor.getString(url_index));
            audio.setAlbumDesc(cursor.getString(albumdesc_index));
            audio.setUrlsHttps(splitUrls(cursor.getString(urls_index)));
            audio.setAndroidDownloadStatus(cursor.getInt(download_status_index));
            audio.setAlbumName(cursor.getString(album_name_index));
            audio.setAlbumAvatar(cursor.getString(album_avatar_index));
            audio.setContent(cursor.getString(content_id));
            audio.setAlbumId(cursor.getInt(album_id_index));
            audio.setIsRechargeable(cursor.getInt(is_rachargeable_index));
            audio.setRank(cursor.getInt(rank_index));
            audio.setDownloadBagBid(cursor.getLong(download_bag_index));
            audio.setCourseId(cursor.getInt(course_id_index));
            cursor.close();
        } else if (null != cursor) {
            cursor.close();
        }
        return audio;
    }

    /**
     * Looks up each tid in turn and keeps only those found, so the result follows the order of
     * tids and repeats a tid that is listed twice. Null or empty input gives an empty list, never
     * null; an exception stops the loop and returns the audios gathered so far.
     */
    public List<AudioModel> getAudiosByTids(List<Integer> tids) {
        List<AudioModel> audios = new ArrayList<>();
        if (null != tids && tids.size() > 0) {
            AudioModel audio;
            try {
                for (int i = 0; i < tids.size(); i++) {
                    audio = findAudioByTid(tids.get(i));
                    if (null != audio) {
                        audios.add(audio);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audios;
    }

    /**
     * Keeps, in input order, the tids whose row passes the finished test. Null or empty input
     * gives an empty list; an exception from one lookup ends the loop and returns what was
     * collected before it.
     */
    public List<AudioModel> getCompletedAudios(List<Integer> tids) {
        List<AudioModel> audios = new ArrayList<>();
        if (null != tids && tids.size() > 0) {
            AudioModel audio;
            try {
                for (int i = 0; i < tids.size(); i++) {
                    audio = getCompletedAudio(tids.get(i));
                    if(null != audio) {
                        audios.add(audio);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return audios;
    }

    /**
     * True when any row has the model's id as tid; false when none does or the query throws. This
     * method and getAllAudios are the two readers that call closeDatabase after their query.
     */
    private boolean isAudioExists(AudioModel audioModel) {
        boolean result = false;

        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String whereClause = "tid=?";
            String[] whereArgs = {audioModel.getId() + ""};
            Cursor cursor = db.query("tb_download", columns, whereClause,
                    whereArgs, null, null, null);

            if (null != cursor) {
                result = cursor.moveToFirst();
                cursor.close();
            }
            DatabaseService.getInstance().getDatabaseManager().closeDatabase(BaseApplication.AppContext);

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    // Urls are stored in one column, separated by "##,%%"
    private String joinUrls(String[] array) {
        // A null array becomes an empty string. For {"a", "b"} the loop emits "a", then the
        // separator and "b", giving "a##,%%b"; a single URL is stored with no separator at all.
        if (array == null) {
            return "";
        }
        String joinStr = "";
        for (int i=0,l=array.length; i<l; i++) {
            if (i>0){
                joinStr += "##,%%";
            }
            joinStr += array[i];
        }
        return joinStr;
    }

    /**
     * Reverses joinUrls, so "a##,%%b" gives {"a", "b"}. String.split reads the separator as a
     * regular expression, but none of its characters are special there, so it matches literally. A
     * null or empty column yields a one-element array holding "", not an empty array, and split
     * drops trailing empty parts, so "a##,%%" gives {"a"}.
     */
    private String[] splitUrls(String urls) {
        if (urls == null) {
            urls = "";
        }
        return urls.split("##,%%");
    }
}
