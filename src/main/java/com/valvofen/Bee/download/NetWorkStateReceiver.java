/*
 * Reacts to connectivity broadcasts by reading the current Wi-Fi and mobile network states. When
 * downloads are pending but may no longer run, it drops them and tells the user. onReceive picks
 * one of three cases and asks hasDownloadData whether either download store holds work. It hands
 * the clearing to clearDownloadCaches, which posts it to the main thread. No state is used between
 * broadcasts; each decision depends only on the current network info and the stores' contents.
 */
package com.valvofen.Bee.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.velnelor.commonutils.ToastUtils;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.download.task.DownloadTaskStore;
import com.valvofen.Bee.download.manager.DownloadManager;
import com.valvofen.Bee.utils.ResourceUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {

    private boolean connectionFlag = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Any connected Wi-Fi lands here whatever the mobile state, so downloads carry on
        // untouched. A null NetworkInfo for either type skips this branch and the next one and
        // falls through to the final else.
        if ((wifi != null && wifi.isConnected() && gprs != null && gprs.isConnected()) ||
                (wifi != null && wifi.isConnected() && gprs != null && !gprs.isConnected())) {
            // 当连通wifi和4g或者只连通wifi时,不做处理
        } else if (wifi != null && !wifi.isConnected() && gprs != null && gprs.isConnected()) {
            // 断wifi，连接4g

            // 只在wifi下下载, 需要提示
            boolean onlyLimit = (Boolean) ConfigManager.getInstance().get("gDownloadWifiLimit", Boolean.valueOf(false));
            // With the Wi-Fi-only setting on (false when unset) and something queued, switching to
            // mobile data cancels the downloads rather than letting them continue over the mobile
            // network.
            if (onlyLimit && hasDownloadData()) {
                clearDownloadCaches();
                ToastUtils.makeText(App.AppContext, ResourceUtils.getString(R.string.pagetip_download_onlywifi), 2000L).show();
            }
        } else {
            // 啥都没有了，直接给提示
            if (hasDownloadData()) {
                clearDownloadCaches();
                ToastUtils.makeText(App.AppContext, ResourceUtils.getString(R.string.pagetip_download_nonetwork), 2000L).show();
            }
        }
    }

    private void clearDownloadCaches() {

        // Both stores are cleared later, as a task posted to the main looper, not synchronously
        // inside onReceive.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadTaskStore.clearCaches();
                DownloadManager.getInstance().clearCache();
            }
        });
    }

    /**
     * True if either store holds an active task or a non-empty waiting list. A running-task
     * collection counts only when it is non-empty.
     */
    private boolean hasDownloadData() {
        // The checks short-circuit in order, so the first non-empty source returns true without
        // querying the rest.
        if (DownloadTaskStore.getInstance().getDownloadingTask() != null) {
            return true;
        } else if (DownloadTaskStore.getInstance().getWaitingTasks() != null &&
                DownloadTaskStore.getInstance().getWaitingTasks().size() > 0) {
            return true;
        } else if (DownloadManager.getInstance().getRunningTasks() != null &&
                DownloadManager.getInstance().getRunningTasks().size() > 0) {
            return true;
        } else if (DownloadManager.getInstance().getWaitingList() != null && DownloadManager.getInstance().getWaitingList().size() > 0) {
            return true;
        }

        return false;
    }

}
