/*
 * Keeps finished downloads in the tb_downloadtask table so they can be found by key after a
 * restart. save() writes a row when a task completes, getAll() turns every row back into a FINISH
 * task with no request, and init() puts those tasks into the download manager. delete() drops a
 * key's row, and every method catches and prints database errors instead of throwing.
 */
package com.wellenor.functiondownload.storage.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * tb_downloadtask：已下载完成的任务，重启后按 key 仍能找到文件
 */
public class TaskStore {

    /**
     * Only these four values are stored; the state is implied, since every row is read back as
     * finished.
     */
    private static String[] columns = {"task_key", "folder", "file_name", "total_length"};

    /**
     * Puts the finished tasks saved before into the download manager.
     */
    public static void init() {
        List<DownloadTask> tasks = getAll();
        for (DownloadTask task : tasks) {
            // Restored tasks are FINISH, so isRunning() is false and restoreTask() for the same
            // key builds a new task instead of reusing them.
            DownloadService.getDownloadManager().putTask(task);
        }
    }

    /**
     * Empty when nothing is saved or the read fails. The tasks carry no request.
     */
    public static List<DownloadTask> getAll() {
        List<DownloadTask> tasks = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            Cursor cursor = db.query("tb_downloadtask", columns, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The request is null because none is stored; these tasks can report their
                    // file but cannot download again.
                    DownloadTask task = new DownloadTask(cursor.getString(cursor.getColumnIndex("folder")),
                            cursor.getString(cursor.getColumnIndex("file_name")),
                            cursor.getString(cursor.getColumnIndex("task_key")), null);
                    task.setFinished(cursor.getLong(cursor.getColumnIndex("total_length")));
                    tasks.add(task);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tasks;
    }

    public static void save(DownloadTask task) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            ContentValues values = new ContentValues();
            values.put("task_key", task.getTaskKey());
            values.put("folder", task.getFolder());
            values.put("file_name", task.getFileName());
            values.put("total_length", task.getTotalLength());
            // replace inserts the row, or first removes any row it conflicts with under the
            // table's constraints, so saving again can overwrite the earlier entry.
            db.replace("tb_downloadtask", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(String taskKey) {
        try {
            SQLiteDatabase db = DatabaseService.getInstance().getDatabaseProvider().getDatabase(BaseApplication.AppContext);
            // A key with no row deletes nothing and raises no error.
            db.delete("tb_downloadtask", "task_key=?", new String[]{taskKey});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
