/*
 * Keeps tasks in a ConcurrentHashMap by task key and runs started tasks on a fixed pool of three
 * threads, so at most three run at once and the rest wait in the pool's queue.
 */
package com.wellenor.functiondownload.okgo_download.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局下载管理：按 key 保存任务，在线程池里执行
 */
public class DownloadManager {

    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    DownloadManager() {
    }

    public DownloadTask getTask(String taskKey) {
        return taskMap.get(taskKey);
    }

    /**
     * Keeps a task without running it (a finished one read back at start).
     */
    public void putTask(DownloadTask task) {
        taskMap.put(task.getTaskKey(), task);
    }

    void startTask(DownloadTask task) {
        taskMap.put(task.getTaskKey(), task);
        // The task is registered and marked waiting before the pool can run it.
        task.setWaiting();
        executor.execute(task);
    }

    DownloadTask removeTask(String taskKey) {
        // Only drops the map entry; a task already handed to the pool is not stopped here.
        return taskMap.remove(taskKey);
    }
}
