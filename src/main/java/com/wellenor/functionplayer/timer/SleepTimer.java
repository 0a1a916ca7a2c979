/*
 * Counts down a sleep period with a CountDownTimer, posting event 900 with the formatted remaining
 * time each second, then pausing playback and posting event 900 once more at the end. State lives
 * in static fields, where -1 means no timer is set; start replaces any running timer and cancel
 * resets both values.
 */
package com.wellenor.functionplayer.timer;

import android.os.CountDownTimer;

import com.wellenor.base.event.EventSender;
import com.wellenor.functionplayer.player.PlayerFacade;

public class SleepTimer {
    private static SleepTimer instance;
    private static long totalMillis = -1;
    private static long remainingMillis = -1;
    private static CountDownTimer timer;

    private SleepTimer() {
    }

    public static SleepTimer getInstance() {
        if (instance == null)
            instance = new SleepTimer();

        return instance;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    public void start(long millis) {
        totalMillis = millis;
        remainingMillis = totalMillis;
        // Cancelling first keeps a single countdown alive, so an old timer cannot pause playback
        // after a restart.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                EventSender.postEvent(900, formatTime(remainingMillis) + "");
            }

            @Override
            public void onFinish() {
                if (remainingMillis != -1) { // -1: the "off" choice, which only cancels
                    PlayerFacade.pause();
                }
                SleepTimer.this.cancel();
                EventSender.postEvent(900, "");
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        remainingMillis = -1;
        totalMillis = -1;
    }

    public String formatTime(long time) {
        String result = "0:00";
        long seconds = time / 1000;
        // Zero or negative time stays "0:00"; otherwise milliseconds are truncated to whole
        // seconds and split, so 125999 gives 125 s, that is 2 minutes and 5 seconds.
        if (time > 0) {
            long min = seconds / 60;
            long sec = seconds % 60;
            result = String.format("", min, sec);
        }
        return result;
    }

}
