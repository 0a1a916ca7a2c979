/*
 * Keeps one row per course and user in tb_course holding the latest score, audio and post ids and
 * the last played audio id. The two save methods are upserts: each asks existsCourse whether a row
 * with the same course_id and user_id exists, then updates only the given columns or inserts a new
 * row. The getters read that row back, returning -1 or an empty string when nothing matches or the
 * query fails.
 */
package com.wellenor.functiondatabase.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.functiondatabase.BaseContext;

/**
 * @packet com.wellenor.functiondatabase.dao
 * @class 课程数据管理
 */
public class CourseDao extends BaseContext {

    public CourseDao(Context context) {
        super(context);
    }

    /**
     * Columns read by the getters; lastest_playaudioid must match the name saveLastPlayedAudio
     * writes.
     */
    private String[] projection = {"course_id","latest_score_id","latest_audio_id","latest_post_id","lastest_playaudioid","user_id"};

    /**
     * Rows are keyed by the pair, so one course studied by two users is two rows; an exception
     * gives false, which sends the caller to insert.
     */
    private boolean existsCourse(String courseId,int uid) {
        boolean isExiste = false;
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String[] selectionArgs = {"" + courseId,""+uid};
            Cursor cursor = database.query("tb_course", projection, "course_id=? and user_id =?", selectionArgs, null, null, null);
            if (cursor != null) {
                isExiste = cursor.moveToFirst();
                cursor.close();
            }
          DatabaseService.getInstance().getDatabaseManager().closeDatabase(BaseApplication.AppContext);
        } catch (Exception e) {
            e.printStackTrace();
            isExiste = false;
        }
        return isExiste;
    }


    /**
     * Not wrapped in try, so database errors reach the caller. Null or empty ids are skipped: an
     * update keeps their stored values and an insert leaves those columns unset, e.g. passing only
     * latestPostId "p9" changes just latest_post_id. Android's update rejects empty ContentValues,
     * so for an existing row at least one of the three ids must be non-empty.
     */
    public void saveCourseProgress(String courseId, String latestScoreId, String latestAudioId, String latestPostId,int uid) {
        SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
        ContentValues values = new ContentValues();
        if (existsCourse(courseId,uid)) {
            String whereClause = "course_id=? and user_id =?";
            String[] whereClauseArgs = {"" + courseId,""+uid};

            if (!TextUtils.isEmpty(latestScoreId))
                values.put("latest_score_id", latestScoreId);
            if (!TextUtils.isEmpty(latestAudioId))
                values.put("latest_audio_id", latestAudioId);
            if (!TextUtils.isEmpty(latestPostId))
                values.put("latest_post_id", latestPostId);
            database.update("tb_course", values, whereClause, whereClauseArgs);
        } else {
            values.put("course_id", courseId);
            if (!TextUtils.isEmpty(latestScoreId))
                values.put("latest_score_id", latestScoreId);
            if (!TextUtils.isEmpty(latestAudioId))
                values.put("latest_audio_id", latestAudioId);
            if (!TextUtils.isEmpty(latestPostId))
                values.put("latest_post_id", latestPostId);
            values.put("user_id", uid);
            database.insert("tb_course", null, values);
        }
    }

    /**
     * Same upsert as saveCourseProgress for the last played audio only; a row inserted here has no
     * latest_* values, so the string getters may read null from it.
     */
    public void saveLastPlayedAudio(String courseId,int audioId,int uid){
        SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
        ContentValues values = new ContentValues();
        if (existsCourse(courseId,uid)) {
            String whereClause = "course_id=? and user_id =?";
            String[] whereClauseArgs = {"" + courseId,""+uid};

            values.put("lastest_playaudioid", audioId);
            database.update("tb_course", values, whereClause, whereClauseArgs);
        } else {
            values.put("course_id", courseId);
            values.put("lastest_playaudioid", audioId);
            values.put("user_id", uid);
            database.insert("tb_course", null, values);
        }
    }

    /**
     * Returns -1 when no row matches or the query fails; with several matching rows only the first
     * is read.
     */
    public int getLastPlayedAudio(String courseId,int uid) {
        int latestAudioId = -1;
        try {
            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);
            String whereClauseSql = "course_id=? and user_id=?";
            String[] whereClauseData = {"" + courseId,""+uid};
            Cursor cursor = database.query("tb_course", projection, whereClauseSql, whereClauseData, null, null, null);
            if (cursor != null && cursor.getCount()>0) {

                cursor.moveToFirst();
                latestAudioId = cursor.getInt(
                        cursor.getColumnIndex("lastest_playaudioid"));
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            latestAudioId = -1;
        }
        return latestAudioId;
    }
    /**
     * @function 获取最近学习的音频id
     */
    public String getLatestAudioId(String courseId,int uid) {
        // Empty string covers the no-row and failure cases, but a matched row whose
        // latest_audio_id was never set yields null from getString.
        String latestAudioId = "";
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String whereClauseSql = "course_id=? and user_id=?";
            String[] whereClauseData = {"" + courseId,""+uid};
            Cursor cursor = database.query("tb_course", projection, whereClauseSql, whereClauseData, null, null, null);
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                latestAudioId = cursor.getString(
                        cursor.getColumnIndex("latest_audio_id"));
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return latestAudioId;
    }

    public String getLatestPostId(String courseId,int uid) {
        // Mirrors getLatestAudioId for latest_post_id, with the same empty-string and null
        // outcomes.
        String latestPostId = "";
        try {

            SQLiteDatabase database = DatabaseService.getInstance().getDatabaseManager().openDatabase(BaseApplication.AppContext);

            String whereClauseSql = "course_id=? and user_id=?";
            String[] whereClauseData = {"" + courseId,""+uid};
            Cursor cursor = database.query("tb_course", projection, whereClauseSql, whereClauseData, null, null, null);
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                latestPostId = cursor.getString(
                        cursor.getColumnIndex("latest_post_id"));
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return latestPostId;
    }

}
