/*
 * Forwards each material download task's callbacks to the rest of the app. Start posts event 100
 * with the material id, downloaded length, total length, progress and network speed as one
 * comma-separated string. Finish marks the material as status 3 in the database, frees the
 * manager's slot and posts event 101. Error only hands the task to the manager.
 */
package com.wellenor.functiondownload.material;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;
import com.wellenor.functiondownload.okgo_download.listener.DownloadListener;

public class MaterialDownloadListener extends DownloadListener {
    @Override
    public void onStart(DownloadTask task) {
        EventSender.postEvent(
                100,
                MaterialDownloadUtils.getMaterialId(task) + ","
                        + task.getDownloadLength() + ","
                        + task.getTotalLength() + ","
                        + task.getProgress() + ","
                        + task.getNetworkSpeed());
    }

    /**
     * The status is read before it is overwritten with 3, so the completion log fires only on the
     * first finish; moving the update above the check would make the log never fire.
     */
    @Override
    public void onFinish(DownloadTask task) {
        // 3: downloaded
        if (DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext)
                .getDownloadStatus(MaterialDownloadUtils.getMaterialId(task)) != 3) {
            ActionLogger.getInstance().log("material_download_complete", "audio_id", MaterialDownloadUtils.getMaterialId(task));
        }
        // Clearing the manager's current item is what lets its timer start the next queued
        // material.
        MaterialDownloadManager.getInstance().onTaskFinished(task);

        DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext)
                .updateDownloadStatus(MaterialDownloadUtils.getMaterialId(task), 3);
        // The payload is "<id>,<status>" with the status read back from the database rather than
        // the literal 3.
        EventSender.postEvent(
                101,
                MaterialDownloadUtils.getMaterialId(task) + "," + DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext)
                        .getDownloadStatus(MaterialDownloadUtils.getMaterialId(task)));

    }

    @Override
    public void onError(DownloadTask task, String type, Exception e) {

        MaterialDownloadManager.getInstance().onTaskError(task, type, e);
    }
}
