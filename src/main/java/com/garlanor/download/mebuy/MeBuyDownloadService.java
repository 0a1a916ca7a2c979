/*
 * Background service that runs a queue of downloads for MeBuyGoodsDetail items through the
 * MeBuyDownloadManager singleton and opens a finished file in a PDF reader. Other components send
 * action broadcasts that carry the item in the "data" extra. The receiver registered in onCreate
 * maps the add, pause, continue and complete actions to manager calls or to openPdf. Each start
 * command loads the saved tasks and schedules a one-second timer that starts the next waiting task
 * whenever nothing is downloading, and onDestroy cancels the timer, unregisters the receiver and
 * releases the manager.
 */
package com.garlanor.download.mebuy;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;

import com.garlanor.model.MeBuyGoodsDetail;
import com.garlanor.stats.StatsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeBuyDownloadService extends Service {


    private Timer timer;
    private DownloadActionReceiver receiver;

    /**
     * Set outside this class; openPdf acts only while it is true and clears it before opening, so
     * one setting opens at most one reader.
     */
    public static boolean pdfPending = false;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new DownloadActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MEBUYDOWNLOADADD");
        filter.addAction("MEBUYDOWNLOADPAUSE");
        filter.addAction("MEBUYDOWNLOADCONTUNUE");
        filter.addAction("MEBUYDOWNLOADCOMPLETE");
        filter.addAction("MEBUYDOWNLOADERROR");
        filter.addAction("MEBUYDOWNLOADING");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and newer only broadcasts from this app reach the receiver.
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }
        timer = new Timer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns 0 at once, so no tasks are loaded and no poll is scheduled.
        if (intent == null) {
            return 0;
        } else {
            MeBuyDownloadManager.getInstance().loadTasks();
            if (timer != null) {
                // The task runs on the timer's own thread, first with no delay and then every 1000
                // ms, and it starts a download only when one is waiting and none is running.
                timer.schedule(new TimerTask() {
                    public void run() {
                        if(MeBuyDownloadManager.getInstance().hasWaitingTasks()) {
                            if (!MeBuyDownloadManager.getInstance().isDownloading())
                                startNextDownload();
                        }
                    }
                }, 0, 1000);
            }
            return super.onStartCommand(intent, flags, startId);
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Cancelling the timer stops the polling before the receiver and the manager go away.
            timer.cancel();
        }
        unregisterReceiver(receiver);
        MeBuyDownloadManager.getInstance();
        MeBuyDownloadManager.release();
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private class DownloadActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra is cast without checks; actions without a case, such as the error action,
            // do nothing.
            MeBuyGoodsDetail item = (MeBuyGoodsDetail) intent.getSerializableExtra("data");
            switch (action){
                case "MEBUYDOWNLOADADD":
                    addDownload(item);
                    break;
                case "MEBUYDOWNLOADPAUSE":
                    pauseDownload(item);
                    break;
                case "MEBUYDOWNLOADCONTUNUE":
                    resumeDownload(item);
                    break;
                case "MEBUYDOWNLOADCOMPLETE":
                    openPdf(item);
                    break;
                case "MEBUYDOWNLOADERROR":
                    break;
            }
        }
    }

    private void startNextDownload() {
        MeBuyDownloadManager.getInstance().startNext();
    }

    /**
     * Starts the service with an explicit intent; because that intent is not null, onStartCommand
     * loads tasks and begins polling.
     */
    public static void start(Context context) {
        Intent in = new Intent(context, MeBuyDownloadService.class);
        context.startService(in);
    }

    private void addDownload(MeBuyGoodsDetail goodsDetail) {
        MeBuyDownloadManager.getInstance().addTask(goodsDetail);
    }

    private void pauseDownload(MeBuyGoodsDetail goodsDetail) {
        MeBuyDownloadManager.getInstance().pauseTask(goodsDetail);
    }

    private void resumeDownload(MeBuyGoodsDetail goodsDetail) {
        MeBuyDownloadManager.getInstance().resumeTask(goodsDetail);
    }

    private void openPdf(MeBuyGoodsDetail item) {
        if(pdfPending) {
            // Type "5" is tracked when opening is attempted; type "6" below is tracked when no
            // reader could be started.
            StatsTracker.getInstance().trackEvent("mebuy_goodsdetail_operation_click","type","5","audio_id",item.getId());
            try {
                List<ResolveInfo> resInfoList;
                pdfPending = false;
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // When the helper returns no path, nothing is opened, although the pending flag is
                // already cleared.
                if (MeBuyDownloadHelper.getFilePath(item) != null) {
                    // From Android 7 a file:// uri can't leave the app, so the reader gets a
                    // content uri from the FileProvider with read permission.
                    File pdfFile = new File(MeBuyDownloadHelper.getFilePath(item));
                    Uri pdfUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The authority is the package name plus ".provider", which getUriForFile
                        // resolves to a FileProvider declared under that authority.
                        pdfUri = FileProvider.getUriForFile(MeBuyDownloadService.this, getPackageName() + ".provider", pdfFile);
                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        pdfUri = Uri.fromFile(pdfFile);
                    }
                    pdfIntent.setDataAndType(pdfUri, "application/pdf");
                    // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
                    // matches the category added above.
                    resInfoList = MeBuyDownloadService.this.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // The outer loop walks this copy while matching entries are removed from
                    // resInfoList, so removals do not shift the indexes it iterates over.
                    List<ResolveInfo> fillterPackageNames = new ArrayList<>();
                    fillterPackageNames.addAll(resInfoList);
                    for (int i = 0; i < fillterPackageNames.size(); i++) {
                        String pn = fillterPackageNames.get(i).activityInfo.packageName;
                        // Activities whose package name contains any of these fragments are
                        // dropped from the reader choices.
                        if (pn.contains("com.tencent.mobileqq")
                                || pn.contains("com.tencent.minihd.qq")
                                || pn.contains("com.tencent.mobileqqi")
                                || pn.contains("com.tencent.qq.kddi")
                                || pn.contains("com.tencent.qqlite")
                                || pn.contains("com.tencent.android.pad")
                                || pn.contains("com.tencent.qq")
                                || pn.contains("com.tencent.eim")
                                || pn.contains("com.tencent.hd.qq")
                                || pn.contains("com.tencent.mm")//去除微信
                                || pn.contains("com.immomo.momo")) {
                            for (int j = 0; j < resInfoList.size(); j++) {
                                if (resInfoList.get(j).activityInfo.packageName.equals(fillterPackageNames.get(i).activityInfo.packageName)) {
                                    resInfoList.remove(j);
                                }
                            }
                        }
                    }
                    // Each remaining activity gets its own explicit copy of the view intent, so
                    // the chooser lists only the filtered readers.
                    List<Intent> targetedPdfReaderIntents = new ArrayList<>();
                    for (ResolveInfo resInfo : resInfoList) {
                        Intent intent = new Intent(pdfIntent);
                        intent.setPackage(resInfo.activityInfo.packageName);
                        intent.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                        targetedPdfReaderIntents.add(intent);
                    }
                    if (targetedPdfReaderIntents.size() > 0) {
                        // The first targeted intent becomes the chooser's main target and the rest
                        // go in as initial intents; with three readers, one is the target and two
                        // are extras.
                        Intent chooserIntent = Intent.createChooser(targetedPdfReaderIntents.remove(0), "打开PDF");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedPdfReaderIntents.toArray(new Parcelable[]{}));
                        // A service is not an activity, so the chooser needs
                        // FLAG_ACTIVITY_NEW_TASK to start.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(chooserIntent);
                    } else {
                        Intent mIntent = new Intent();
                        // When filtering leaves no reader, a broadcast tells the rest of the app
                        // instead of opening anything.
                        mIntent.setAction("MEBUYDOWNLOADNOPDFREADER");
                        MeBuyDownloadService.this.sendBroadcast(mIntent);
                    }
                }
            } catch (ActivityNotFoundException e) {
                //打不开pdf reader
                StatsTracker.getInstance().trackEvent("mebuy_goodsdetail_operation_click","type","6","audio_id",item.getId());
                Intent mIntent = new Intent();
                mIntent.setAction("MEBUYDOWNLOADNOPDFREADER");
                MeBuyDownloadService.this.sendBroadcast(mIntent);
            }

        }
    }

}
