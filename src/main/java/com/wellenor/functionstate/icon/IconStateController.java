/*
 * Chooses the icon behaviour for the VIP and speed icons from a membership state and forwards
 * every IconStateHandler call to the chosen strategy. One SpeedSettings instance is filled once in
 * the constructor with the stored playback speed, the speed cycle and the speed-to-icon table. It
 * is handed to each strategy, so switching handlers keeps the current speed.
 */
package com.wellenor.functionstate.icon;

import android.app.Activity;
import android.widget.ImageView;

import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.functionstate.R;
import com.wellenor.functionstate.icon.strategy.LockedIconHandler;
import com.wellenor.functionstate.icon.strategy.SpeedCycleIconHandler;

import java.util.HashMap;
import java.util.Map;

public class IconStateController implements IconStateHandler {
    private IconStateHandler handler;
    private SpeedSettings settings;

    /**
     * @param state    0:未开通VIP    1:已开通VIP
     */
    public IconStateController(int state) {
        settings = new SpeedSettings();
        initSettings();
        selectHandler(state);
    }

    private void initSettings() {
        // The stored speed is read only here; changes saved outside these handlers are not seen
        // until a new controller is built.
        float currentSpeed = DatabaseService.getPlayerService().getSpeed();
        settings.setCurrentSpeed(currentSpeed);

        Map<Float , Float> speedMap = new HashMap<>();
        // 0.8->1.0->1.25->1.5->0.8
        speedMap.put(0.8f,1.0f);
        // Keys are boxed Floats matched by exact value, so a stored speed such as 1.1f has no next
        // speed and no icon.
        speedMap.put(1.0f,1.25f);
        speedMap.put(1.25f,1.5f);
        speedMap.put(1.5f, 0.8f);
        settings.setSpeedMap(speedMap);

        Map<Float ,Integer>  iconMap = new HashMap<>();
        iconMap.put(0.8f, R.drawable.lyric_speed_0point8);
        iconMap.put(1.0f, R.drawable.lyric_speed_1point0);
        iconMap.put(1.25f, R.drawable.lyric_speed_1point25);
        iconMap.put(1.5f, R.drawable.lyric_speed_1point5);
        settings.setIconMap(iconMap);
    }

    /**
     * @param state 0:未开通VIP    1:已开通VIP
     */
    public void selectHandler(int state) {
        // Any state other than 1, including 0, gets the locked handler; calling this again after a
        // membership change swaps the strategy and keeps the same settings.
        handler = null;
        switch (state) {
            case 0:
                handler = new LockedIconHandler(settings);
                break;
            case 1:
                handler = new SpeedCycleIconHandler(settings);
                break;
            default:
                handler = new LockedIconHandler(settings);
                break;
        }
    }

    @Override
    public void showVipIcon(ImageView imageView) {
        handler.showVipIcon(imageView);
    }

    @Override
    public void onVipIconClick(ImageView imageView, Activity activity) {
        handler.onVipIconClick(imageView, activity);
    }

    @Override
    public void showSpeedIcon(ImageView imageView) {
        handler.showSpeedIcon(imageView);
    }

    @Override
    public void onSpeedIconClick(ImageView imageView, Activity activity) {
        handler.onSpeedIconClick(imageView, activity);
    }
}
