/*
 * Binds the app to FBMusicPlayService and keeps the IMediaPlayer proxy in static state so other
 * code can send it commands. init must run first: it stores the Application, records the current
 * process name and starts binding with BIND_AUTO_CREATE. When the connection drops, bound is
 * cleared and binding is requested again. stop sends the stop command only while bound.
 */
package cn.velnelor.lib_musicplayer.player;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.velnelor.lib_musicplayer.IMediaPlayer;
import cn.velnelor.lib_musicplayer.util.ProcessNameUtils;
import cn.velnelor.lib_musicplayer.service.FBMusicPlayService;

public class PlayerServiceHelper {

    // Command code sent to the player service
    private static final int MSG_COMMAND_STOP = 1040;

    /**
     * Empty until init fills it in through ProcessNameUtils.
     */
    public static String processName = "";

    private static ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            service = IMediaPlayer.IMediaPlayerStub.asInterface(binder);
            // bound is set only after service has been assigned, so a true bound means service is
            // usable.
            bound = true;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            bound = false;
            // Rebinds with the stored application, which relies on init having set it.
            bindService(application);
        }

    };
    private static IMediaPlayer service;
    private static boolean bound = false;
    /**
     * Set by init and also read by CacheManager when it builds its cache server, so init must run
     * before any caching.
     */
    public static Application application;


    public static void init(Application cxt) {
        application = cxt;
        // 获取当前app进程id
        int currentPid = android.os.Process.myPid();
        // 获取当前进程名
        processName = ProcessNameUtils.getProcessName(cxt, currentPid);
        bindService(application);
    }


    private static void bindService(Application context) {
        Intent intent = new Intent(context, FBMusicPlayService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private static void sendCommand(int command, String data) {
        try {
            // No null check here. Callers must check bound first, as stop does.
            service.sendCommand(command, data);
        } catch (RemoteException ex) {
            // The RemoteException is printed and then swallowed, so callers get no sign that the
            // command failed.
            ex.printStackTrace();
        }
    }

    public static void stop() {
        if (bound) {
            sendCommand(MSG_COMMAND_STOP, null);
        }
    }
}
