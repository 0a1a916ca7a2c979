/*
 * Adds pull-up-to-load to a ListView. A scroll listener records whether the last position is on
 * screen. overScrollBy lets the bottom stretch by up to the footer height only while a load can
 * start or is running, and it arms a load once the pull crosses the upper threshold. onTouchEvent
 * then starts the load when the finger lifts. The flags completed, atBottom, readyToLoad and
 * loading are shared by these overrides and gate one another. startLoading sets loading, and the
 * caller must clear it with finishLoading, which also returns the footer to its resting or
 * finished look.
 */
package com.valvofen.Bee.customview.graduatepulluploadlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List that lets the user pull past its last row. Holding the pull beyond 11/12 of its footer room
 * (110 px at density 2.0) and then lifting the finger calls onLoadMore, and the footer shows each
 * stage.
 */
public class BounceListView extends ListView {

	/**
	 * While this is null, no pull can arm a load: overScrollBy allows no overscroll and
	 * startLoading does nothing.
	 */
	private OnLoadMoreListener loadMoreListener;

	private PullUpLoadListViewFooter footer;

	/** 全部加载完成时为true */
	private boolean completed = false;
	/** 是否滚动到底部 */
	private boolean atBottom = false;
	/** 可以加载，在手指离开屏幕时判断是否开始加载 */
	private boolean readyToLoad = false;
	/** 加载中，避免重复加载 */
	private boolean loading;

	/**
	 * Largest bottom overscroll in pixels, 60 dp scaled by the screen density, so at density 2.0
	 * it is 120 and the thresholds in overScrollBy are 110 and 90.
	 */
	private int footerHeight;

	/** 监听滚动值，判断listView是否滚动到底部 */
	private OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (this.isAtBottom(firstVisibleItem, visibleItemCount,
					totalItemCount)) {
				atBottom = true;
			} else {
				atBottom = false;
			}

		}

		private boolean isAtBottom(int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			// True when the last visible position reaches the total, e.g. first 15 plus 5 visible
			// with 20 items; it is forced false while loading, so a running load cannot be armed
			// again.
			boolean lastItem = firstVisibleItem + visibleItemCount == totalItemCount;
			return (!loading && lastItem);
		}

	};

	private Context context;

	public BounceListView(Context context) {
		super(context);
		// Assigned before init because init reads this.context for the density, and with the order
		// reversed that read would hit a null field.
		this.context = context;
		this.init(context);
	}

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init(context);
	}

	public BounceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.init(context);
	}

	public void setOnPullUpLoadListener(OnLoadMoreListener onLoadMoreListener) {
		this.loadMoreListener = onLoadMoreListener;
	}

	/** 页面初始化 */
	private void init(Context context) {
		// 生成footer用于显示
		float scale = this.context.getResources().getDisplayMetrics().density;
		this.footerHeight = (int) (60 * scale);
		this.loading = false;
		this.setOnScrollListener(this.scrollListener);
		// The footer is created and added as a footer view only when absent, so the list gets a
		// single footer row.
		if (this.footer == null) {
			this.footer = new PullUpLoadListViewFooter(this.getContext());
			this.addFooterView(this.footer);
		}

	}

	/** 加载结束时调用该方法, success 为true时表示全部加载完成 */
	public void finishLoading(boolean success) {
		loading = false;
		if (success) {
			this.footer
					.setState(PullUpLoadListViewFooter.FooterState.COMPLETE_LOADING);
			// Once set, overScrollBy refuses every further pull until resetCompleted is called; a
			// false result leaves the flag as it was.
			this.completed = true;
		} else {
			this.footer
					.setState(PullUpLoadListViewFooter.FooterState.NOT_LOADING);
		}
	}

	public void resetCompleted() {
		this.completed = false;
	}

	/** 开始加载 */
	private void startLoading() {
		if (loadMoreListener != null) {
			// loading is set before the callback, so a finishLoading call made inside onLoadMore
			// is not overwritten afterwards.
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
				&& ((scrollY < 0 && deltaY < 0) || (scrollY > 0 && deltaY > 0))) {
			// For flings and other non-touch scrolls that are already past an edge and still
			// heading outward, the step is dropped, so the list can only move back.
			deltaY = 0;
		}
		boolean ret;
		if (completed || loading || !atBottom || loadMoreListener == null) {
			// While loading, the footer height stays available as overscroll room; in the other
			// blocked cases the limit is zero, so the list cannot be pulled past its end.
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
			// Between the thresholds, 91 to 109 px at density 2.0, neither branch runs, so
			// readyToLoad and the footer keep their last values and the arrow does not flip back
			// and forth.
			if (scrollY <= footerHeight * 3 / 4) {
				readyToLoad = false;
				footer.setState(PullUpLoadListViewFooter.FooterState.NOT_LOADING);
			}
			// Passing the footer height as the vertical limit is what lets the pull reach the
			// upper threshold at all.
			ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, footerHeight,
					isTouchEvent);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Loading starts only when the finger lifts after the pull has passed that point. The flag is
			// cleared so it fires once.
			if (readyToLoad) {
				startLoading();
				readyToLoad = false;
			}
		}
		return super.onTouchEvent(ev);
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}
}
