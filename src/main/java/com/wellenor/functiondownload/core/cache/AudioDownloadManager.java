/*
 * Runs audio downloads one at a time for the whole app through a lazily created singleton.
 * addDownload records the audio in the download table and appends it to pendingTasks. downloadNext
 * moves the head of that list into downloadingAudio and starts it with DownloadService, and the
 * listener's finish or error callback ends it in onTaskEnd, which records the status and starts
 * the next one. Every method that changes the queue or the slot holds the instance lock, and
 * downloadNext is called only from those methods.
 */
package com.wellenor.functiondownload.core.cache;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;
import com.wellenor.functiondownload.okgo_download.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频下载队列：一次下载一个，其余排队。状态写入 tb_download（1 出错 2 等待 3 完成 5 暂停 6 下载中），
 * 并发事件：102 "id,进度"，103 "id,状态"，104 extra 为移出队列的音频id。
 */
public class AudioDownloadManager {

    private static AudioDownloadManager instance;

    /**
     * The audio whose download is running, or null when idle; there is never more than one.
     */
    private AudioModel downloadingAudio;

    private List<AudioModel> pendingTasks = new ArrayList<>();

    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart(DownloadTask task) {
            // The progress event's text is the audio id, a comma, then the task's progress.
            EventSender.postEvent(102, AudioDownloadHelper.parseAudioId(task) + "," + task.getProgress());
        }

        @Override
        public void onFinish(DownloadTask task) {
            onTaskEnd(task, 3);
        }

        @Override
        public void onError(DownloadTask task, String type, Exception e) {
            onTaskEnd(task, 1);
        }
    };

    public static synchronized AudioDownloadManager getInstance() {
        if (instance == null) {
            instance = new AudioDownloadManager();
        }
        return instance;
    }

    /**
     * Queues the audio: 0 when it is new to the download table, 1 when it is already queued or
     * downloading, 2 when a known audio is queued again, 3 when it is already downloaded (not
     * queued).
     */
    public synchronized int addDownload(AudioModel audio) {
        if (contains(audio)) {
            return 1;
        }
        DownloadDao dao = new DownloadDao(BaseApplication.AppContext);
        int result;
        // -1 from getDownloadStatus marks an audio with no row yet, so its row is inserted before
        // its status is set.
        if (dao.getDownloadStatus(audio) == -1) {
            dao.insertAudio(audio);
            result = 0;
        } else if (dao.isDownloaded(audio.getId())) {
            return 3;
        } else {
            result = 2;
        }
        // Status 2 is written before downloadNext, which may overwrite it with 6 at once; e.g. a
        // new audio on an idle manager returns 0 while its row already says 6.
        dao.updateDownloadStatus(audio.getId(), 2);
        pendingTasks.add(audio);
        downloadNext();
        return result;
    }

    /**
     * Takes the audio out of the queue, stops its task and deletes its row from the download
     * table.
     */
    public synchronized void remove(AudioModel audio) {
        // For the running audio only the slot is cleared, so downloadNext below can start the head
        // of the queue.
        if (downloadingAudio != null && downloadingAudio.equals(audio)) {
            downloadingAudio = null;
        } else {
            pendingTasks.remove(audio);
        }
        DownloadService.getInstance().removeTask(AudioDownloadHelper.audioCacheKey(audio), true);
        new DownloadDao(BaseApplication.AppContext).deleteByTid(audio.getId());
        EventSender.postEvent(104, audio.getId());
        downloadNext();
    }

    public synchronized boolean contains(AudioModel audio) {
        return (downloadingAudio != null && downloadingAudio.equals(audio)) || pendingTasks.contains(audio);
    }

    public AudioModel getDownloadingAudio() {
        return downloadingAudio;
    }

    public List<AudioModel> getPendingTasks() {
        // The live queue itself, not a copy, read without the lock.
        return pendingTasks;
    }

    /**
     * Stops the current download and empties the queue; all of them are marked paused (5).
     */
    public synchronized void pauseAllTasks() {
        DownloadDao dao = new DownloadDao(BaseApplication.AppContext);
        for (AudioModel audio : pendingTasks) {
            dao.updateDownloadStatus(audio.getId(), 5);
        }
        // No events are posted and downloadNext is not called, so nothing runs again until the
        // next addDownload.
        pendingTasks.clear();
        if (downloadingAudio != null) {
            DownloadService.getInstance().stopTask(AudioDownloadHelper.audioCacheKey(downloadingAudio));
            dao.updateDownloadStatus(downloadingAudio.getId(), 5);
            downloadingAudio = null;
        }
    }

    private void downloadNext() {
        // Returns while a download runs or the queue is empty, which keeps one download at a time.
        if (downloadingAudio != null || pendingTasks.size() <= 0) {
            return;
        }
        downloadingAudio = pendingTasks.remove(0);
        new DownloadDao(BaseApplication.AppContext).updateDownloadStatus(downloadingAudio.getId(), 6);
        // the first https url, as stored in the download table; the file takes the name that
        // AudioDownloadHelper looks for
        String url = downloadingAudio.getUrl();
        // An https address replaces getUrl() only when the array has a non-empty first entry.
        if (downloadingAudio.getUrlsHttps() != null && downloadingAudio.getUrlsHttps().length > 0
                && downloadingAudio.getUrlsHttps()[0].length() > 0) {
            url = downloadingAudio.getUrlsHttps()[0];
        }
        // The target folder is read from AppConfig at each start, so a changed download path
        // affects only later downloads.
        DownloadService.getInstance().restoreTask(
                (String) AppConfig.getInstance().getValue("CK_PATH_NOW_DOWNLOAD", ""),
                AudioDownloadHelper.toCacheFileName(url),
                AudioDownloadHelper.audioCacheKey(downloadingAudio),
                HttpManager.newRequest(url).build(),
                listener);
    }

    private synchronized void onTaskEnd(DownloadTask task, int status) {
        int audioId = AudioDownloadHelper.parseAudioId(task);
        new DownloadDao(BaseApplication.AppContext).updateDownloadStatus(audioId, status);
        // The id check keeps a late callback from a task removed earlier from freeing the slot of
        // the download that took its place.
        if (downloadingAudio != null && downloadingAudio.getId() == audioId) {
            downloadingAudio = null;
        }
        EventSender.postEvent(103, audioId + "," + status);
        downloadNext();
    }
}
