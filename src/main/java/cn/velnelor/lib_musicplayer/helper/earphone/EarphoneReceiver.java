/*
 * Pauses the shared MusicPlayerService singleton when the system broadcasts that audio is becoming
 * noisy. MusicPlayerService registers one instance on the application context after the player
 * service connects.
 */
package cn.velnelor.lib_musicplayer.helper.earphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velnelor.lib_musicplayer.player.MusicPlayerService;

/**
 * Description 耳机拔出监听器
 */

public class EarphoneReceiver extends BroadcastReceiver {

    /**
     * Headphones unplugged (AUDIO_BECOMING_NOISY) pause playback.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            MusicPlayerService.getInstance().pause();
        }
    }
}
