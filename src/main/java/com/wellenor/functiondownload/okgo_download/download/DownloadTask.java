/*
 * Runs one HTTP download on whatever thread calls run(), writing to folder/fileName and reporting
 * start, progress, finish and error through the listener on the main thread. A task goes from NONE
 * to WAITING via setWaiting(), then run() takes it to DOWNLOADING and on to FINISH or ERROR.
 * pause() can move a queued or running task to PAUSE from another thread. The tag set from the key
 * ties the HTTP call to the task, so pause() can cancel it. A finished task is written to
 * TaskStore, so it can be rebuilt by key with setFinished() after a restart.
 */
package com.wellenor.functiondownload.okgo_download.download;

import android.os.Handler;
import android.os.Looper;

import com.wellenor.base.http.HttpManager;
import com.wellenor.base.http.request.DownloadRequest;
import com.wellenor.functiondownload.okgo_download.listener.DownloadListener;
import com.wellenor.functiondownload.storage.tasks.TaskStore;

import java.io.File;

/**
 * 下载任务：把请求的内容写到 folder/fileName。状态、大小和速度随时可读，回调在主线程。
 */
public class DownloadTask implements Runnable {
    public static final int NONE = 0;           //未开始
    public static final int WAITING = 1;        //等待
    public static final int DOWNLOADING = 2;    //下载中
    public static final int PAUSE = 3;          //暂停
    public static final int FINISH = 4;         //完成
    public static final int ERROR = 5;          //出错

    /**
     * Shared by every task. Each callback is posted here and reads listener only when it runs, so
     * a listener cleared with setListener(null) before then gets nothing.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String folder;
    private String fileName;
    private String taskKey;
    private DownloadRequest request;
    private DownloadListener listener;
    /**
     * Volatile because pause() writes it on one thread while run() and the progress callback read
     * it on the download thread.
     */
    private volatile int state = NONE;
    private long totalLength;
    private long downloadLength;
    private long networkSpeed;
    private String detailName;
    private String detailAvatar;

    public DownloadTask(String folder, String fileName, String taskKey, DownloadRequest request) {
        this.folder = folder;
        this.fileName = fileName;
        this.taskKey = taskKey;
        this.request = request;
        // Null for tasks rebuilt from TaskStore, which have no request to tag.
        if (request != null) {
            // the key tags the call, so pause() can cancel it
            request.tag(taskKey);
        }
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTargetPath() {
        return new File(folder, fileName).getAbsolutePath();
    }

    /**
     * The file's path once it is complete, else null.
     */
    public String getFilePath() {
        return state == FINISH ? getTargetPath() : null;
    }

    public DownloadRequest getRequest() {
        return request;
    }

    public int getState() {
        return state;
    }

    /**
     * 0 to 1; 0 while the total size is unknown.
     */
    public float getProgress() {
        // The 1f forces float division: 250 of 1000 bytes gives 0.25.
        return totalLength > 0 ? downloadLength * 1f / totalLength : 0;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /**
     * Bytes per second.
     */
    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public String getDetailName() {
        return detailName;
    }

    public String getDetailAvatar() {
        return detailAvatar;
    }

    void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Queued or downloading.
     */
    boolean isRunning() {
        return state == WAITING || state == DOWNLOADING;
    }

    void setWaiting() {
        state = WAITING;
    }

    /**
     * A finished task read back from the TaskStore.
     */
    public void setFinished(long totalLength) {
        this.totalLength = totalLength;
        this.downloadLength = totalLength;
        this.state = FINISH;
    }

    void pause() {
        if (state == WAITING || state == DOWNLOADING) {
            // The state changes before the cancel, so when the cancelled transfer throws in run(),
            // the catch sees PAUSE and reports no error.
            state = PAUSE;
            HttpManager.getInstance().cancelByTag(taskKey);
        }
    }

    @Override
    public void run() {
        // paused or removed while waiting in the queue
        if (state != WAITING) {
            return;
        }
        state = DOWNLOADING;
        // The byte and speed counters restart at zero for each run.
        downloadLength = 0;
        networkSpeed = 0;
        // Lets the listener see DOWNLOADING before any bytes arrive.
        postStart();
        try {
            new File(folder).mkdirs();
            request.downloadTo(new File(getTargetPath()), new DownloadRequest.Progress() {
                private long lastTime = System.currentTimeMillis();
                private long lastLength = 0;

                @Override
                public boolean onProgress(long done, long total) {
                    downloadLength = done;
                    totalLength = total;
                    long now = System.currentTimeMillis();
                    // Speed and the start callback are refreshed at most every 500 ms. For
                    // example, 200,000 more bytes after 500 ms gives 200000 * 1000 / 500 = 400,000
                    // bytes per second.
                    if (now - lastTime >= 500) {
                        networkSpeed = (done - lastLength) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastLength = done;
                        postStart();
                    }
                    // Returns false once the state has left DOWNLOADING, for example after
                    // pause().
                    return state == DOWNLOADING;
                }
            });
            // The total is set to the bytes actually received, so a finished download with any
            // bytes reads progress 1 even when the reported size was not usable.
            totalLength = downloadLength;
            state = FINISH;
            // Saved here once the file is complete, so TaskStore.init() can restore the task by
            // key after a restart.
            TaskStore.save(this);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFinish(DownloadTask.this);
                    }
                }
            });
        } catch (final Exception e) {
            // a pause stops the transfer with an exception; only other failures are reported
            if (state == DOWNLOADING) {
                state = ERROR;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(DownloadTask.this, e.getMessage(), e);
                        }
                    }
                });
            }
        }
    }

    private void postStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(DownloadTask.this);
                }
            }
        });
    }
}
