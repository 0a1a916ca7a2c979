/*
 * Holds process-wide service state in a lazily created singleton: the playback service's context,
 * a running flag and the notification wrapper that the service reads when it builds its
 * notification. The service sets the context in onCreate and calls reset when destroyed.
 */
package cn.velnelor.lib_musicplayer.service;

import android.content.Context;

import cn.velnelor.lib_musicplayer.FBNotificationWrapper;

public class MusicServiceManager {
    private boolean running = false;
    private Context context;
    private FBNotificationWrapper notificationWrapper;

    private MusicServiceManager() {

    }

    public boolean isRunning() {
        return this.running;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The wrapper is cleared too, so it must be set again before the next service builds a
     * notification.
     */
    public void reset() {
        this.context = null;
        running = false;
        notificationWrapper=null;
    }

    public Context getContext() {
        return context;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }


    public static  MusicServiceManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public void setNotificationWrapper(FBNotificationWrapper wrapper) {
        this.notificationWrapper = wrapper;
    }

    public FBNotificationWrapper getNotificationWrapper() {
        return notificationWrapper;
    }

    /**
     * The holder defers creation to the first getInstance call, and class initialization makes
     * exactly one instance.
     */
    private static class InstanceHolder{
        private static final MusicServiceManager INSTANCE = new MusicServiceManager();
    }
}
