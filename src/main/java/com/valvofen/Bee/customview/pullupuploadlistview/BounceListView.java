/*
 * Turns a ListView into a pull-up-to-load list. The scroll listener tracks whether the last
 * position is visible. overScrollBy grants up to one footer height of bottom overscroll only while
 * a load is possible or running, and it arms a load once the pull passes the upper threshold.
 * onTouchEvent starts the load on finger lift, and the caller ends it with finishLoading. Four
 * shared flags, completed, atBottom, readyToLoad and loading, decide which of these steps may run.
 */
package com.valvofen.Bee.customview.pullupuploadlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List whose bottom can be pulled up past the last row. Releasing after a pull beyond 11/12 of its
 * footer room (110 px at density 2.0) calls onLoadMore, and the footer reflects each stage.
 */
public class BounceListView extends ListView {

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * With no listener set, overScrollBy allows no overscroll and startLoading returns without
	 * changing anything.
	 */
	private OnLoadMoreListener loadMoreListener;

	private PullUpLoadListViewFooter footer;

	// 全部加载完成时为true
	private boolean completed = false;
	/**
	 * Written by the scroll listener; true only when the last position is on screen and no load is
	 * running.
	 */
	private boolean atBottom = false;
	/**
	 * Armed by overScrollBy once the pull passes the upper threshold, and consumed on finger lift
	 * in onTouchEvent.
	 */
	private boolean readyToLoad = false;
	/**
	 * True from startLoading until finishLoading; it blocks new loads and keeps the overscroll
	 * room open.
	 */
	private boolean loading;

	/**
	 * 60 dp in pixels, e.g. 120 at density 2.0, giving the 110 and 90 px thresholds.
	 */
	private int footerHeight;

	// 监听滚动值，判断listView是否滚动到底部
	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (this.isAtBottom(firstVisibleItem, visibleItemCount, totalItemCount)) {
				atBottom = true;
			} else {
				atBottom = false;
			}

		}

		private boolean isAtBottom(int firstVisibleItem, int visibleItemCount,
								   int totalItemCount) {
			// E.g. first 15 plus 5 visible with 20 items counts as the bottom; a running load
			// forces false.
			boolean lastItem = firstVisibleItem + visibleItemCount == totalItemCount;
			return (!loading && lastItem);
		}

	};

	private Context context;

	public BounceListView(Context context) {
		super(context);
		// Must precede init, which reads this.context for the density.
		this.context = context;
		this.init(context);
	}

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init(context);
	}

	public BounceListView(Context context, AttributeSet attrs,
						  int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.init(context);
	}

	public void setOnPullUpLoadListener(OnLoadMoreListener onLoadMoreListener) {
		this.loadMoreListener = onLoadMoreListener;
	}

	/**
	 * 初始化赋值操作
	 */
	private void init(Context context) {
		float scale = this.context.getResources().getDisplayMetrics().density;
		this.footerHeight = (int) (60 * scale);
		this.loading = false;
		this.setOnScrollListener(this.scrollListener);
		// Guarded so that only one footer row is added.
		if (this.footer == null) {
			this.footer = new PullUpLoadListViewFooter(this.getContext());
			this.addFooterView(this.footer);
		}

	}

	/**
	 * 加载结束时调用，success 为true时表示全部加载完成
	 */
	public void finishLoading(boolean success) {
		loading = false;
		if (success) {
			this.footer.setState(PullUpLoadListViewFooter.FooterState.COMPLETE_LOADING);
			// Stays true until resetCompleted; until then every pull is refused and no overscroll
			// is allowed.
			this.completed = true;
		} else {
			this.footer.setState(PullUpLoadListViewFooter.FooterState.NOT_LOADING);
		}
	}

	public void resetCompleted() {
		this.completed = false;
	}

	/**
	 * 设置当前的状态是在加载状态
	 */
	private void startLoading() {
		if (loadMoreListener != null) {
			// Setting the flag before the callback keeps a finishLoading call made inside
			// onLoadMore from being undone.
			loading = true;
			footer.setState(PullUpLoadListViewFooter.FooterState.LOADING);
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// 非触摸滚动且已越界时，不再继续向越界方向移动
		if (!isTouchEvent
				&& ((scrollY < 0 && deltaY < 0) || (scrollY > scrollRangeY && deltaY > 0))) {
			// A fling already past either edge of the scroll range and still moving outward loses
			// its step, so it cannot push further out.
			deltaY = 0;
		}
		boolean ret;
		if (completed || loading || !atBottom || loadMoreListener == null) {
			// During a load the footer height remains as overscroll room; in every other blocked
			// case the limit is zero.
			if (loading) {
				ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
						scrollRangeX, scrollRangeY, maxOverScrollX,
						footerHeight, isTouchEvent);
			} else {
				ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
						scrollRangeX, scrollRangeY, 0, 0,
						isTouchEvent);
			}
		} else {
			/**
			 * 判断是否提交，footerHeight 的 11/12 和 3/4 是临界值（density 2.0 时为 110 和 90）
			 */
			if (scrollY >= footerHeight * 11 / 12) {
				readyToLoad = true;
				footer.setState(PullUpLoadListViewFooter.FooterState.UP_AND_LOADMORE);
			}
			// Pulls between the thresholds, 91 to 109 px at density 2.0, change nothing, so the
			// prompt does not flicker near one cut-off.
			if (scrollY <= footerHeight * 3 / 4) {
				readyToLoad = false;
				footer.setState(PullUpLoadListViewFooter.FooterState.NOT_LOADING);
			}
			// The footer height as vertical limit lets the pull reach the 110 px trigger.
			ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, footerHeight,
					isTouchEvent);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The load begins on finger lift only if the pull passed that point. Clearing the flag keeps
			// a later ACTION_UP from loading again.
			if (readyToLoad) {
				startLoading();
				readyToLoad = false;
			}
		}
		return super.onTouchEvent(ev);
	}
}
