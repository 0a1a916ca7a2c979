/*
 * Keeps a foreground service alive for the music player: on creation it puts notification 100 in
 * the foreground, and on destruction it removes that notification and starts itself again when
 * MusicServiceManager reports not running but still holds a context. It returns no binder, so it
 * can only be started, not bound.
 */
package cn.velnelor.lib_musicplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;

public class DaemonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DaemonService", "onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            FBNotificationWrapper fbNotificationWrapper = MusicServiceManager.getInstance().getNotificationWrapper();
            if (fbNotificationWrapper != null) {
                Log.d("DaemonService", "服务初始化");
                // On API 18 and above the notification comes from MusicServiceManager, and without
                // a wrapper the service does not enter the foreground. The broadcast action
                // carries the process name as a suffix, so only receivers registered for this
                // process's action react.
                startForeground(100, fbNotificationWrapper.getNotification());
                Intent intent = new Intent();
                intent.setAction("action.RE_INIT_NOTIFICATION" + PlayerServiceHelper.processName);
                sendBroadcast(intent);
            }
        } else {
            startForeground(100, new Notification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("DaemonService", "服务onDestroy");
        stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(100);
        //服务被销毁后重新启动
        if (!MusicServiceManager.getInstance().isRunning() && MusicServiceManager.getInstance().getContext() != null) {
            Log.d("DaemonService", "服务重启");
            Intent intent = new Intent(MusicServiceManager.getInstance().getContext(), DaemonService.class);
            MusicServiceManager.getInstance().getContext().startService(intent);
        }
    }
}
