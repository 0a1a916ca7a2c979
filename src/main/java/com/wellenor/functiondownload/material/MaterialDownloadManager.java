/*
 * Runs material downloads one at a time through DownloadService. getInstance lazily creates the
 * singleton, the static queue and current slot, and a timer that checks once a second. On each
 * tick, when no item is current and the queue has items, downloadNext moves the queue head into
 * current and starts, restarts or restores its task. The listener's onTaskFinished and onTaskError
 * empty the slot so the next tick moves on. enqueue, cancelTask, cancelAll and deleteTask change
 * the same static state, which exists only after getInstance has run once.
 */
package com.wellenor.functiondownload.material;

import android.net.Uri;
import android.util.Log;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.http.HttpManager;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;
import com.wellenor.functiondownload.provider.MaterialDownloadProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MaterialDownloadManager {
    private static volatile MaterialDownloadManager instance = null;

    /**
     * Items waiting to start; the active item has already been removed from here.
     */
    private volatile static List<MaterialGoodsModel> queue;
    /**
     * The item handed to DownloadService, or null when the timer may start another.
     */
    private volatile static MaterialGoodsModel current;

    private static Timer timer;

    public List<MaterialGoodsModel> getQueue() {
        return queue;
    }

    public MaterialGoodsModel getCurrent() {
        return current;
    }

    /**
     * Double-checked locking: the queue, slot and timer are created inside the lock once, together
     * with the instance.
     */
    public static MaterialDownloadManager getInstance() {
        if (instance == null) {
            synchronized (MaterialDownloadManager.class) {
                if (instance == null) {
                    instance = new MaterialDownloadManager();
                    queue = new LinkedList<>();
                    current = null;

                    timer = new Timer();
                    // The timer first runs with no delay and then every 1000 ms.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (current == null &&
                                    queue.size() > 0) {
                                // A material that can't be started ends like a failed task, so
                                // the timer lives on and the queue moves to the next one.
                                try {
                                    downloadNext();
                                } catch (RuntimeException e) {
                                    current = null;
                                }
                            }
                        }
                    }, 0, 1000);
                }
            }
        }

        return instance;
    }

    /**
     * The network gate passes when the network is available and the Wi-Fi limit setting does not
     * apply; with "gDownloadWifiLimit" true and any type other than "WIFI", cancelAll runs
     * instead, which empties the queue.
     */
    private static void downloadNext() {

        NetworkUtils networkUtils = new NetworkUtils(BaseApplication.AppContext);
        String networkType = networkUtils.getNetworkType();

        if (NetworkUtils.isNetworkAvailable() &&
                !((boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false) &&
                        !networkType.equals("WIFI"))) {
            if (queue != null && queue.size() > 0) {

                // The head is removed from the queue before its task starts, so an item is never
                // both queued and current.
                current = queue.get(0);
                queue.remove(current);

                // Task keys have the form "material_<id>", so an earlier task for the same
                // material is found here.
                DownloadTask task = DownloadService.getInstance().getTask(MaterialDownloadUtils.getTaskId(current));
                if (task != null) {
                    // States 0, 1 and 3 discard the old task and its file and add a fresh one;
                    // states 2, 4, 5 and 6 keep the task and reattach a new listener.
                    switch (task.getState()) {
                        case 0: {
                            DownloadService.getInstance().removeTask(MaterialDownloadUtils.getTaskId(current), true);
                            // The request goes to the provider's download URL, with a Host header
                            // taken from the material's own URL and Accept-Encoding set to
                            // identity.
                            DownloadService.getInstance().addTask(
                                    (String) AppConfig.getInstance().getValue("CK_PATH_MEBUY_NOW_DOWNLOAD", ""),
                                    MaterialDownloadUtils.getTaskId(current),
                            ((HttpManager.newRequest(MaterialDownloadProvider.getDownloadUrl(current.getUrl())))
                                    .headers("Accept-Encoding", "identity").
                                            headers("Host", Uri.parse(current.getUrl()).
                                                    getHost())).build(),
                                    new MaterialDownloadListener());
                        }
                        break;
                        case 1:
                        case 3: {
                            DownloadService.getInstance().removeTask(MaterialDownloadUtils.getTaskId(current), true);
                            DownloadService.getInstance().addTask(
                                    (String) AppConfig.getInstance().getValue("CK_PATH_MEBUY_NOW_DOWNLOAD", ""),
                                    MaterialDownloadUtils.getTaskId(current),
                            ((HttpManager.newRequest(MaterialDownloadProvider.getDownloadUrl(current.getUrl())))
                                    .headers("Accept-Encoding", "identity").
                                            headers("Host", Uri.parse(current.getUrl()).
                                                    getHost())).build(),
                                    new MaterialDownloadListener());
                        }
                        break;
                        case 2:
                        case 4:
                        case 5:
                        case 6: {
                            // 重新加入任务并设置新的回调
                            DownloadService.getInstance().restoreTask(task.getFolder(),
                                    task.getFileName(),
                                    task.getTaskKey(),
                                    task.getRequest(),
                                    new MaterialDownloadListener());
                        }
                        break;
                        default:
                            break;
                    }
                } else {
                    // No task exists yet for this material, so a new one is added under the
                    // configured download folder.
                    Log.d("MaterialDownloadManager", "添加下载任务");
                    DownloadService.getInstance().addTask(
                            (String) AppConfig.getInstance().getValue("CK_PATH_MEBUY_NOW_DOWNLOAD", ""),
                            MaterialDownloadUtils.getTaskId(current),
                            ((HttpManager.newRequest(MaterialDownloadProvider.getDownloadUrl(current.getUrl())))
                                    .headers("Accept-Encoding", "identity").
                                            headers("Host", Uri.parse(current.getUrl()).
                                                    getHost())).build(),
                            new MaterialDownloadListener());
                }
            }
        } else {
            cancelAll();
        }
    }

    /**
     * Returns 1 when the item is already queued or current (compared with equals), 2 when the
     * database insert returns -1, otherwise 0.
     */
    public int enqueue(MaterialGoodsModel item) {
        if (queue.contains(item) ||
                (current != null && current.equals(item))) {
            return 1;
        } else {
            // The item is queued before the insert, so it stays queued even when the insert fails
            // and the result is 2.
            queue.add(item);
            long resultid = DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext)
                    .insertMaterial(item.getIid(), item);
            // On a failed insert the stored status is set to 2, keyed by getId, while the insert
            // itself was keyed by getIid.
            if (resultid == -1) {
                // failed
                DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext)
                        .updateDownloadStatus(item.getId(), 2);
                return 2;
            } else {
                // success
                return 0;
            }
        }
    }

    /**
     * For the current item (matched by id) this stops its task, frees the slot and posts event 101
     * with the stored status; for any other item it only takes it out of the queue. It always
     * returns true.
     */
    public static boolean cancelTask(MaterialGoodsModel item) {
        if (current != null && item.getId() == current.getId()) {

            DownloadService.getInstance().stopTask(MaterialDownloadUtils.getTaskId(item));
            current = null;

            EventSender.postEvent(
                    101,
                    item.getId() + "," + DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext)
                            .getDownloadStatus(item.getId()));
        } else {
            queue.remove(item);
        }

        return true;
    }

    /**
     * cancelTask removes items from the queue, so the loop walks a copy; iterating the LinkedList
     * directly while removing would throw ConcurrentModificationException.
     */
    public static void cancelAll() {
        if (current != null) {
            cancelTask(current);
        }

        List<MaterialGoodsModel> tempQueue = new ArrayList<>();
        tempQueue.addAll(queue);
        if (tempQueue.size() > 0) {
            for (MaterialGoodsModel task : tempQueue) {
                cancelTask(task);
            }
        }
    }

    /**
     * Takes the item out of the slot or queue, then deletes its database row and its
     * DownloadService task and file; always returns true.
     */
    public boolean deleteTask(MaterialGoodsModel item) {

        if (current != null && current.
                equals(item)) {
            cancelTask(item);
        } else {
            queue.remove(item);
        }

        DatabaseService.getInstance().getMaterialDao(BaseApplication.AppContext).deleteMaterial(item.getId());
        DownloadService.getInstance().removeTask(MaterialDownloadUtils.getTaskId(item), true);
        return true;
    }


    public void onTaskFinished(DownloadTask task) {
        current = null;
    }

    /**
     * A null exception is logged as the string "null".
     */
    public void onTaskError(DownloadTask task, String type, Exception e) {
        ActionLogger.getInstance().log("material_download_exception",
                "audio_id", MaterialDownloadUtils.getMaterialId(task),
                "type", type,
                "exception", e == null ? "null" : e.toString());
        current = null;
    }
}
