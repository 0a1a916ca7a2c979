/*
 * A nested ViewPager that takes every touch from its pages and keeps the parent from stealing
 * drags while there is more than one page to swipe. A listener hears when touches start and end,
 * and hears taps, which it gets through notifyTap.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SubViewPager extends ViewPager {

    PointF downPoint = new PointF();

    OnSubViewPagerListener listener;

    public interface OnSubViewPagerListener {
        public void onItemTouch(View v, MotionEvent event);

        public void onPageTouchStart();

        public void onPageTouchEnd();
    }

    public SubViewPager(Context context) {
        super(context);
    }

    public SubViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onPageTouchStart();
                }
                downPoint.x = ev.getX(); //记录按下的点
                downPoint.y = ev.getY();

                // With one child there is nothing to swipe, so the parent is left free to scroll.
                if (this.getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.getChildCount() > 1) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onPageTouchEnd();
                }
                //当点击滑动的距离小于某个值时，则认为是点击事件，触发tap事件
                if (PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y) < 5) {
                    notifyTap(this, ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onPageTouchEnd();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);

    }

    public void notifyTap(View v, MotionEvent ev) {
        if (listener != null) {
            listener.onItemTouch(v, ev);
        }
    }

    public void setOnSubViewPagerListener(OnSubViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Intercepting every event keeps page children from receiving touches; taps reach callers
        // only through the listener.
        return true;
    }

}
