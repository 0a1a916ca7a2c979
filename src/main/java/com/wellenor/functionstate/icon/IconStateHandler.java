/*
 * Common operations for showing the VIP and playback-speed icons and handling clicks on them,
 * implemented by the controller and its strategies.
 */
package com.wellenor.functionstate.icon;

import android.app.Activity;
import android.widget.ImageView;

public interface IconStateHandler {
    void showVipIcon(ImageView imageView);

    void onVipIconClick(ImageView imageView, Activity activity);

    void showSpeedIcon(ImageView imageView);

    void onSpeedIconClick(ImageView imageView, Activity activity);
}
