/*
 * A ViewPager whose height is forced to a height stored per page, so it can sit inside a scrolling
 * parent that cannot measure it; swiping can also be switched off. Callers store heights with
 * setPageHeight and choose which one applies with updatePageHeight.
 */
package com.valvofen.Bee.customview.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScrollViewCompactViewPager extends ViewPager {

    private int minHeight = 0;
    private int currentPosition;
    /**
     * Maps page position to pixel height; the page to use is chosen by currentPosition, which
     * changes only through updatePageHeight, not when the page changes.
     */
    private HashMap<Integer, Integer> heightCache = new LinkedHashMap<Integer, Integer>();

    private boolean scanScrollEnabled = true;

    public ScrollViewCompactViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinHeight(int height) {
        this.minHeight = height;
    }

    public void setPageHeight(int position, int height) {
        heightCache.put(position, height);
        requestLayout();
    }

    public void updatePageHeight(int position) {
        currentPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        //获取当前对应位置的高度,没有则设置默认高度为0
        if(heightCache.size() > 0 && heightCache.containsKey(currentPosition)) {
            height = heightCache.get(currentPosition);
            // Only positive heights are raised to the minimum: with minHeight 300, a stored 120
            // becomes 300, while a stored 0 stays 0.
            if(height > 0 && height < minHeight){
                height = minHeight;
            }
        }
        // EXACTLY makes the pager take this height whatever its children ask for; an unknown
        // position gives 0 and the pager collapses.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        //最终的高度为上面计算出的高度
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setScanScroll (boolean scanScroll){
        scanScrollEnabled = scanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scanScrollEnabled){
            return super.onTouchEvent(ev);
        }
        // With scrolling disabled, both touch methods return false, so swipes are neither handled
        // nor intercepted here and reach other views.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scanScrollEnabled){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
