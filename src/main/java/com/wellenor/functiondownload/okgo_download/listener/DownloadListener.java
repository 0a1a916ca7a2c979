package com.wellenor.functiondownload.okgo_download.listener;

import com.wellenor.functiondownload.okgo_download.download.DownloadTask;

/**
 * 下载回调，在主线程调用
 */
public abstract class DownloadListener {

    /**
     * Called when the task starts and again as bytes arrive, so the task's progress can be read.
     */
    public abstract void onStart(DownloadTask task);

    public abstract void onFinish(DownloadTask task);

    /**
     * type is the failure's message (for an HTTP error, its code and reason).
     */
    public abstract void onError(DownloadTask task, String type, Exception e);
}
