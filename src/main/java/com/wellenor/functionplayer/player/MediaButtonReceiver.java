/*
 * Turns media-button key presses into player commands through PlayerFacade. Next, previous and
 * play/pause keys post codes to one shared handler, where 1 toggles play and pause, 2 skips to the
 * next audio and 3 goes back. Headset-hook presses are counted so that one, two or three quick
 * presses become those same codes, with delays that let a later press cancel a pending earlier
 * one.
 */
package com.wellenor.functionplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {

    private static String TAG = "MediaButtonReceiver";
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class; the
     * fields are static so counts carry across receiver instances, including the ones
     * MediaSessionManager creates.
     */
    private static MediaKeyHandler handler = new MediaKeyHandler();
    private static long lastClickTime;
    private static int clickCount;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (!Intent.ACTION_MEDIA_BUTTON.equals(action)) return;
        // Only key-down events act, so a press is not handled a second time on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (KeyEvent.KEYCODE_MEDIA_NEXT == keyCode) {
                handler.removeMessages(1);
                handler.removeMessages(3);
                handler.sendEmptyMessage(2);
            }
            //通用蓝牙播控
            if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode) {
                handler.sendEmptyMessage(1);
            }
            if (KeyEvent.KEYCODE_MEDIA_PAUSE == keyCode) {
                PlayerFacade.pause();
            }
            if (KeyEvent.KEYCODE_MEDIA_PLAY == keyCode) {
                if (PlayerFacade.isNotPlaying()) {
                    PlayerFacade.resume();
                }
            }
            //耳机控制
            if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {
                long lastClick = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                // Trace with presses at 0, 200 and 400 ms. First: lastClick is 0, count 1, toggle
                // queued for 600. Second: gap 200, count 2, toggle dropped, next queued for 500.
                // Third: gap 200, count 3, both dropped and previous sent at once.
                if ((lastClickTime - lastClick) < 300 || lastClick == 0) {
                    clickCount++;
                }
                if (clickCount == 1) {
                    handler.sendEmptyMessageDelayed(1, 600);
                } else if (clickCount == 2) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(2, 300);
                } else if (clickCount == 3) {
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(3);
                }
            }
            if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keyCode) {
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.sendEmptyMessage(3);
            }
        }
    }

    private static class MediaKeyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Resetting before acting makes the next press start a fresh count.
            clickCount = 0;
            lastClickTime = 0;
            if (msg.what == 1) {
                //单击播放
                if (PlayerFacade.isNotPlaying()) {
                    PlayerFacade.resume();
                } else {
                    PlayerFacade.pause();
                }
            } else if (msg.what == 2) {
                //双击前进
                PlayerFacade.playNext();
            } else if (msg.what == 3) {
                //三击后退
                PlayerFacade.playPrevious();
            }
        }
    }
}
