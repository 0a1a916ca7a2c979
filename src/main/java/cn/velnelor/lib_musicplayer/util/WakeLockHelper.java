/*
 * Asks the IjkMediaPlayer to hold a partial wake lock during playback, so the CPU keeps running
 * after the screen turns off.
 */
package cn.velnelor.lib_musicplayer.util;

import android.content.Context;
import android.os.PowerManager;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放音乐时保持CPU运行
 * <p>
 * 设置属性让手机在屏幕灭掉之后仍然执行CPU运算（暂停解锁，仍然执行） 此函数需要权限：android.permission.WAKE_LOCK
 */
public class WakeLockHelper {

    public static void acquireWakeLock(final Context context,IjkMediaPlayer player) {
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }
}
