/*
 * Fades a view in or out with an alpha animation of the given duration; the visibility is set
 * before the animation starts, VISIBLE for STATE_SHOW and GONE otherwise.
 */
package com.wellenor.base.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 视图显隐渐变
 */
public class ViewAnimationUtils {

    public enum VisibilityState {
        STATE_SHOW,
        STATE_HIDE
    }

    public static void animateVisibility(View view, VisibilityState state, long duration) {
        boolean show = state == VisibilityState.STATE_SHOW;
        AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.startAnimation(animation);
    }
}
