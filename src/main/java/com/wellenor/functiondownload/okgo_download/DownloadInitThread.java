/*
 * Checks the saved download tasks on its own thread, once per start(), and removes from
 * DownloadService each task whose target file is missing or empty.
 */
package com.wellenor.functiondownload.okgo_download;

import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;
import com.wellenor.functiondownload.storage.tasks.TaskStore;

import java.io.File;

/**
 * 启动时在后台检查已保存的任务：文件已不在的任务被移除
 */
public class DownloadInitThread extends Thread {

    @Override
    public void run() {
        for (DownloadTask task : TaskStore.getAll()) {
            File file = new File(task.getTargetPath());
            if (!file.exists() || file.length() <= 0) {
                DownloadService.getInstance().removeTask(task.getTaskKey(), false);
            }
        }
    }
}
