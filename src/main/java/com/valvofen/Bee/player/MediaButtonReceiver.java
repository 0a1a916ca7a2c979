/*
 * Turns hardware media-button broadcasts into the app's own play, pause, next and previous
 * broadcasts. Dedicated play, pause and stop keys are handled at once. Play/pause, next and
 * previous keys, and headset-hook presses, are routed through a shared static handler. Headset
 * presses are counted in static fields so that one, two or three quick presses become play/pause,
 * next or previous. The handler resets that count when it fires.
 */
package com.valvofen.Bee.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;
import com.valvofen.Bee.App;

public class MediaButtonReceiver extends BroadcastReceiver {

    private static String tag = "MediaButtonReceiver";
    /**
     * Time of the latest headset press; 0 means no press is pending, so the next press counts as
     * the first.
     */
    private static long lastClickTime = 0;
    private static long previousClickTime = 0;
    /**
     * Presses counted in the current headset sequence; read by onReceive and reset by the handler.
     */
    private static int clickCount = 0;

    /**
     * Created without a looper, so it runs on the looper of the thread that first loads this
     * class. Message 1 toggles play/pause, 2 is next and 3 is previous.
     */
    static Handler keyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.d("KEYCODE");
            // Clearing both fields here ends the sequence, so the next headset press starts again
            // at a count of 1.
            clickCount = 0;
            lastClickTime = 0;
            if (msg.what == 1) {
                // Toggles: sends play when the remote service reports paused, otherwise pause.
                if (MusicPlayRemoteService.isPaused()) {
                    Intent all = new Intent();
                    all.setAction("gkfb.action.MUSIC_PLAY");
                    App.AppContext.sendBroadcast(all);
                } else {
                    Intent all = new Intent();
                    all.setAction("gkfb.action.MUSIC_PAUSE");
                    App.AppContext.sendBroadcast(all);
                }

            } else if (msg.what == 2) {
                Intent all = new Intent();
                all.setAction("gkfb.action.MUSIC_NEXT");
                App.AppContext.sendBroadcast(all);
            } else if (msg.what == 3) {
                Intent all = new Intent();
                all.setAction("gkfb.action.MUSIC_PRE");
                App.AppContext.sendBroadcast(all);
            }

        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction) && event.getAction() == KeyEvent.ACTION_DOWN) {

            int keyCode = event.getKeyCode();

            if (KeyEvent.KEYCODE_MEDIA_NEXT == keyCode) {
                // Drops any pending play/pause or previous message from a headset sequence, so
                // only next fires.
                keyHandler.removeMessages(1);
                keyHandler.removeMessages(3);
                keyHandler.sendEmptyMessage(2);
            }

            if (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode) {
                Logger.d("KEYCODE_MEDIA_PAUSE_PLAY");
                keyHandler.sendEmptyMessage(1);
            }

            if (KeyEvent.KEYCODE_MEDIA_PAUSE == keyCode) {
                Logger.d("KEYCODE_MEDIA_PAUSE");
                Intent all = new Intent();
                all.setAction("gkfb.action.MUSIC_PAUSE");
                App.AppContext.sendBroadcast(all);
            }

            if (KeyEvent.KEYCODE_MEDIA_PLAY == keyCode) {
                Logger.d("KEYCODE_MEDIA_PLAY");
                Intent all = new Intent();
                all.setAction("gkfb.action.MUSIC_PLAY");
                App.AppContext.sendBroadcast(all);
            }

            if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode) {

                // Presses within 300 ms are counted: 1 = play/pause, 2 = next, 3 = previous
                previousClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                // Example: first press has previousClickTime 0, so the count is 1 and message 1 is
                // posted after 600 ms. A second press 200 ms later gives a gap under 300, so the
                // count is 2. That cancels message 1 and posts message 2 after 300 ms.
                if (lastClickTime - previousClickTime < 300 || previousClickTime == 0) {
                    clickCount++;
                }

                if (clickCount == 1) {
                    keyHandler.sendEmptyMessageDelayed(clickCount, 600);
                } else if (clickCount == 2) {
                    keyHandler.removeMessages(1);
                    keyHandler.sendEmptyMessageDelayed(clickCount, 300);
                } else if (clickCount == 3) {
                    keyHandler.removeMessages(1);
                    keyHandler.removeMessages(2);
                    // A third quick press cancels both pending messages and sends previous at
                    // once.
                    keyHandler.sendEmptyMessage(clickCount);
                }}

            if (KeyEvent.KEYCODE_MEDIA_PREVIOUS == keyCode) {
                Logger.d("KEYCODE_MEDIA_PREVIOUS");
                keyHandler.removeMessages(1);
                keyHandler.removeMessages(2);
                keyHandler.sendEmptyMessage(3);
            }
            if (KeyEvent.KEYCODE_MEDIA_STOP == keyCode) {
                Logger.d("KEYCODE_MEDIA_STOP");
            }
        }
    }
}
