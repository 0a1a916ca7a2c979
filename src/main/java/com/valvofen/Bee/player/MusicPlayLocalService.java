/*
 * Keeps the music playback service in the foreground on older platform levels, then reports itself
 * started to the player manager. No binding is offered.
 */
package com.valvofen.Bee.player;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class MusicPlayLocalService extends Service {

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Below API 18 it only enters the foreground. From 18 up to below N it also starts the inner
    // service. From N on, neither branch runs and startForeground is not called.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      startForeground(-1, new Notification());
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      startService(new Intent(this, GrayInnerService.class));
      startForeground(-1, new Notification());
    }

    PlayerManager.onServiceStarted(this);

    return super.onStartCommand(intent, flags, startId);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopForeground(true);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public static class GrayInnerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      // Enters the foreground with the same id -1, then leaves it with the notification removed
      // and stops itself straight away.
      startForeground(-1, new Notification());
      stopForeground(true);
      stopSelf();
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }

  }
}
