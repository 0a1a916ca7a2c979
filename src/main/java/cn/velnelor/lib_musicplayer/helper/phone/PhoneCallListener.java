/*
 * Pauses MusicPlayerService when the phone starts ringing or a call goes off-hook, then passes the
 * state on to PhoneStateListener as usual.
 */
package cn.velnelor.lib_musicplayer.helper.phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.velnelor.lib_musicplayer.player.MusicPlayerService;

/**
 * Description 来电电话监听器
 */

public class PhoneCallListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://无电话状态  

                // Nothing happens when the call ends, so playback stays paused until something
                // else resumes it.
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://通话状态  

                MusicPlayerService.getInstance().pause();
                break;
            case TelephonyManager.CALL_STATE_RINGING://响铃状态 
                MusicPlayerService.getInstance().pause();

                break;

        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
