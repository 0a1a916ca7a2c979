/*
 * animate moves a float size with a ValueAnimator and applies each value through the recursive
 * setTextSize. It reuses AnimatorHelper's end-listener interface.
 */
package com.wellenor.modulealbum.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Animates the text size (sp) of every TextView inside a view, e.g. the titles of a tab bar.
 */
public class TextSizeAnimator {

    public static void animate(final View view, float fromSize, float toSize, int duration, final AnimatorHelper.OnAnimationEndListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromSize, toSize);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame walks the whole tree again, so children added during the animation
                // get the size on the next frame.
                setTextSize(view, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be null.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * Walks the tree depth-first: a TextView, including subclasses such as Button, gets the size
     * in sp. A ViewGroup passes the size to each child, and any other view is left alone.
     */
    private static void setTextSize(View view, float size) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSize(group.getChildAt(i), size);
            }
        }
    }
}
