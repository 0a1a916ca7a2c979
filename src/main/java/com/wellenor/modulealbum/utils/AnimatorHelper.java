/*
 * animate runs a ValueAnimator over int values and writes each one into the view's layout params
 * height. When the animator ends it tells the optional listener.
 */
package com.wellenor.modulealbum.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's height from one pixel value to another.
 */
public class AnimatorHelper {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static void animate(final View view, int fromHeight, int toHeight, int duration, final OnAnimationEndListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view must already have layout params. The same params object is changed and
                // set back, which requests a new layout on each frame.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be null. onAnimationEnd also fires when the animator is
                // cancelled.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
