/*
 * ViewPager that sizes itself to the page view registered for the current page and lets touch
 * paging be switched off. Callers register views by position with addPageView and switch with
 * setCurrentPage, which pushes the last measured height into the layout params; onMeasure then
 * measures the current page's view at its natural height and forces the pager to exactly that
 * height.
 */
package com.valvofen.Bee.customview.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScrollViewCompatViewPager extends ViewPager {
	private int pageHeight = 0;// 视图高度
	private int currentPage;// 当前页
	/**
	 * Keyed by page position, in insertion order; registering a second view for the same position
	 * replaces the first.
	 */
	private HashMap<Integer, View> pageViews = new LinkedHashMap<>();// 存放页视图
	private boolean canScroll = true;
	private boolean scanScrollEnabled = true;

	public ScrollViewCompatViewPager(Context context) {
		super(context);
	}

	public ScrollViewCompatViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * 重写onMeasure方法，动态设置ViewPager高度，取当前页的视图高度为ViewPager高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The check compares against the map's size, so it relies on views being registered under
		// positions 0, 1, 2 and so on; with no view for the page, pageHeight keeps its last value,
		// initially 0.
		if (pageViews.size() > currentPage) {
			View view = pageViews.get(currentPage);
			view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pageHeight = view.getMeasuredHeight();
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setCurrentPage(int index) {
		currentPage = index;
		if (pageViews.size() > index) {
			// pageHeight here comes from the latest measure pass; setLayoutParams then requests a
			// layout whose onMeasure measures the new current page.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
			} else {
				layoutParams.height = pageHeight;
			}
			setLayoutParams(layoutParams);
		}
	}

	public void addPageView(View view, int pagePosition) {
		pageViews.put(pagePosition, view);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.scanScrollEnabled = isCanScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, both handlers return false, so swipes neither page the pager nor are
		// taken from its children.
		return scanScrollEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scanScrollEnabled ? super.onInterceptTouchEvent(event) : false;
	}
}
