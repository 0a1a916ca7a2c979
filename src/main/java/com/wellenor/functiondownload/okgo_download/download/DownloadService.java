package com.wellenor.functiondownload.okgo_download.download;

import com.wellenor.base.http.request.DownloadRequest;
import com.wellenor.functiondownload.okgo_download.listener.DownloadListener;
import com.wellenor.functiondownload.storage.tasks.TaskStore;

import java.io.File;

/**
 * 下载服务：添加、恢复、暂停和移除任务，任务都放在全局 DownloadManager 里
 */
public class DownloadService {

    private static DownloadService instance;

    private static DownloadManager downloadManager;

    private DownloadService() {
    }

    public static synchronized DownloadService getInstance() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    public DownloadTask getTask(String taskKey) {
        return getDownloadManager().getTask(taskKey);
    }

    /**
     * A new task whose file is named after its key.
     */
    public void addTask(String folder, String taskKey, DownloadRequest request, DownloadListener listener) {
        restoreTask(folder, taskKey, taskKey, request, listener);
    }

    /**
     * Runs the task again into folder/fileName from the start. A task of this key that is still
     * queued or downloading only gets the new listener.
     */
    public void restoreTask(String folder, String fileName, String taskKey, DownloadRequest request, DownloadListener listener) {
        DownloadTask task = getTask(taskKey);
        if (task != null && task.isRunning()) {
            task.setListener(listener);
            return;
        }
        TaskStore.delete(taskKey);
        task = new DownloadTask(folder, fileName, taskKey, request);
        task.setListener(listener);
        getDownloadManager().startTask(task);
    }

    /**
     * Pauses the task; it keeps its key and file.
     */
    public void stopTask(String taskKey) {
        DownloadTask task = getTask(taskKey);
        if (task != null) {
            task.pause();
        }
    }

    public void removeTask(String taskKey, boolean isDeleteFile) {
        DownloadTask task = getDownloadManager().removeTask(taskKey);
        if (task != null) {
            task.setListener(null);
            task.pause();
            if (isDeleteFile) {
                new File(task.getTargetPath()).delete();
            }
        }
        TaskStore.delete(taskKey);
    }
}
