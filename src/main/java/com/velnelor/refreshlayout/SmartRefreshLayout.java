/*
 * A vertical pull layout that moves a content child, a header indicator above it and a footer
 * indicator below it by one shared offset, spinner. dispatchTouchEvent decides when a vertical
 * drag belongs to the layout rather than its children. onDrag turns finger distance into an offset
 * and a pull state, and onRelease chooses refresh, load or rebound. animateSpinner animates the
 * offset and applies the end state only if it finishes uncancelled. setState is the one place the
 * state changes: it toggles the indicators' progress bars and calls the listeners, and the host
 * must call finishRefresh or finishLoadMore to get back to None.
 */
package com.velnelor.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velnelor.refreshlayout.api.RefreshFooter;
import com.velnelor.refreshlayout.api.RefreshHeader;
import com.velnelor.refreshlayout.api.RefreshLayout;
import com.velnelor.refreshlayout.constant.RefreshState;
import com.velnelor.refreshlayout.listener.OnLoadMoreListener;
import com.velnelor.refreshlayout.listener.OnMultiPurposeListener;
import com.velnelor.refreshlayout.listener.OnRefreshListener;
import com.velnelor.refreshlayout.util.Dimension;

/**
 * Vertical pull-to-refresh / pull-up-to-load layout. Its first child is the content; a header is
 * shown above it while pulling down and a footer below it while pulling up.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * The offset is half the finger distance, so a 100px drag moves everything 50px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;
    /**
     * Milliseconds the finish state stays shown before the rebound to zero starts.
     */
    private static final int FINISH_DELAY = 300;

    private Indicator header;
    private Indicator footer;
    private View content;
    private int headerHeight;
    private int footerHeight;
    /**
     * Clamp for the offset in both directions, footer included, though it is derived from the
     * header height.
     */
    private int maxDragHeight;
    private int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = false;
    private boolean enableLoadMoreWhenContentNotFull = false;
    private boolean noMoreData = false;

    private RefreshState state = RefreshState.None;
    /**
     * Current offset in pixels: positive shows the header, negative shows the footer, zero shows
     * neither.
     */
    private int spinner = 0;
    /**
     * Y of ACTION_DOWN, shifted by touchSlop once a drag starts so the offset begins near zero
     * instead of jumping.
     */
    private float downY;
    private boolean dragging;
    /**
     * The running rebound animation or null; any previous one is cancelled before a new one
     * starts.
     */
    private ValueAnimator reboundAnimator;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnMultiPurposeListener onMultiPurposeListener;

    /**
     * Runs on every scroll change in the attached view tree; checking direction 1 with NaN
     * coordinates asks whether the content or any child of it can still scroll down.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // auto load more once the content is scrolled to its end
            if (enableAutoLoadMore && state == RefreshState.None && content != null
                    && loadMoreAllowed() && !canScroll(content, 1, Float.NaN, Float.NaN)) {
                startLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * At density 3 both heights are 180px and maxDragHeight is 450px; header and footer are
     * children from construction, so findContent picks the first other child.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = Dimension.dpToPx(60);
        footerHeight = Dimension.dpToPx(60);
        maxDragHeight = (int) (headerHeight * 2.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Indicator(context);
        footer = new Indicator(context);
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    /**
     * Setting the flag during a load ends that load as a success.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && state == RefreshState.Loading) {
            finishLoadMore(true);
        }
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        onMultiPurposeListener = listener;
    }

    /**
     * Ignored unless refreshing; RefreshFinish hides the progress bar, and after FINISH_DELAY the
     * offset animates to zero and the state becomes None.
     */
    @Override
    public void finishRefresh(final boolean success) {
        if (state != RefreshState.Refreshing) {
            return;
        }
        setState(RefreshState.RefreshFinish);
        if (onMultiPurposeListener != null) {
            onMultiPurposeListener.onHeaderFinish(header, success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, FINISH_DELAY);
    }

    /**
     * Same flow as finishRefresh for the footer, ignored unless loading.
     */
    public void finishLoadMore(final boolean success) {
        if (state != RefreshState.Loading) {
            return;
        }
        setState(RefreshState.LoadFinish);
        if (onMultiPurposeListener != null) {
            onMultiPurposeListener.onFooterFinish(footer, success);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, RefreshState.None);
            }
        }, FINISH_DELAY);
    }

    /**
     * Checked when a pull-up starts, during each upward drag step and in the scroll listener.
     */
    private boolean loadMoreAllowed() {
        // a content that does not fill the layout cannot scroll up either
        return enableLoadMore && !noMoreData
                && (enableLoadMoreWhenContentNotFull || canScroll(content, -1, Float.NaN, Float.NaN));
    }

    /**
     * Works at dispatch level, so children keep receiving events until a drag is claimed. The
     * layout steps aside when there is no content, it is disabled, or both directions are off.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null || !isEnabled() || (!enableRefresh && !enableLoadMore)) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // Claiming ACTION_DOWN keeps later moves coming to this layout even when no child
            // takes the touch.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                super.dispatchTouchEvent(ev);
                // keep the gesture even when no child takes it
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag can only start from None, so during a refresh or load, moves go to the
                // children.
                if (!dragging && state == RefreshState.None) {
                    // Converts the touch point into the content's coordinates so canScroll only
                    // asks the child under the finger.
                    float x = ev.getX() - content.getLeft() - content.getTranslationX();
                    float y = ev.getY() - content.getTop() - content.getTranslationY();
                    if (dy > touchSlop && enableRefresh && !canScroll(content, -1, x, y)) {
                        dragging = true;
                        // Moving downY by the slop restarts dy at zero: with slop 24 and the
                        // finger 30px down, dy becomes 6 and the offset 3.
                        downY += touchSlop;
                    } else if (dy < -touchSlop && loadMoreAllowed() && !canScroll(content, 1, x, y)) {
                        dragging = true;
                        downY -= touchSlop;
                    }
                    if (dragging) {
                        // the children lose the gesture from here on
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        // Recomputed after downY moved, so the first onDrag uses the shifted
                        // distance.
                        dy = ev.getY() - downY;
                    }
                }
                if (dragging) {
                    onDrag(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a claimed drag consumes the event, so children that already got
                // ACTION_CANCEL see nothing more.
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Once a header state is active, the header branch keeps running even when the offset turns
     * negative; the clamp holds it at 0 and sets None, which lets the next move switch direction.
     * Example with headerHeight 180: dy 400 gives offset 200, which reaches ReleaseToRefresh; dy
     * 1000 gives 500, which is clamped to 450.
     */
    private void onDrag(float dy) {
        int offset = (int) (dy * DRAG_RATE);
        if (isHeaderState() || (state == RefreshState.None && offset > 0 && enableRefresh)) {
            offset = Math.max(0, Math.min(offset, maxDragHeight));
            moveSpinner(offset);
            setState(offset == 0 ? RefreshState.None
                    : offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (isFooterState() || (state == RefreshState.None && offset < 0 && loadMoreAllowed())) {
            offset = Math.min(0, Math.max(offset, -maxDragHeight));
            moveSpinner(offset);
            setState(offset == 0 ? RefreshState.None
                    : -offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    /**
     * Only the two release states start work; any lesser pull rebounds to zero and None.
     */
    private void onRelease() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoading();
        } else {
            animateSpinner(0, RefreshState.None);
        }
    }

    /**
     * The state stays ReleaseToRefresh while the offset animates to headerHeight; Refreshing and
     * onRefresh come only when that animation ends uncancelled.
     */
    private void startRefreshing() {
        if (onMultiPurposeListener != null) {
            onMultiPurposeListener.onHeaderReleased(header, headerHeight, maxDragHeight);
        }
        animateSpinner(headerHeight, RefreshState.Refreshing);
    }

    /**
     * Setting ReleaseToLoad first matters for the scroll-listener path, which starts from None, so
     * moveSpinner reports footer releasing; from a drag the state is already ReleaseToLoad and
     * setState returns at once.
     */
    private void startLoading() {
        setState(RefreshState.ReleaseToLoad);
        if (onMultiPurposeListener != null) {
            onMultiPurposeListener.onFooterReleased(footer, footerHeight, maxDragHeight);
        }
        animateSpinner(-footerHeight, RefreshState.Loading);
    }

    /**
     * Animates from the current offset to the target over REBOUND_DURATION with deceleration,
     * moving all three views each frame.
     */
    private void animateSpinner(int target, final RefreshState endState) {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        reboundAnimator = ValueAnimator.ofInt(spinner, target);
        reboundAnimator.setDuration(REBOUND_DURATION);
        reboundAnimator.setInterpolator(new DecelerateInterpolator());
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        reboundAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation leaves the state as it was, so a rebound interrupted by a
                // new animation or by detaching never applies its end state.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel as well, so the field is
                // cleared on both paths.
                reboundAnimator = null;
                if (!canceled) {
                    setState(endState);
                }
            }
        });
        reboundAnimator.start();
    }

    /**
     * The header is laid out above the top and the footer below the bottom, so a positive offset
     * slides the header into view and a negative one the footer.
     */
    private void moveSpinner(int value) {
        spinner = value;
        header.setTranslationY(value);
        footer.setTranslationY(value);
        if (content != null) {
            content.setTranslationY(value);
        }
        // Listeners get pulling callbacks during a finger drag and releasing callbacks during
        // animations.
        boolean released = !dragging;
        // Zero still counts as header movement while in a header state, so the final rebound frame
        // reaches the listener. percent is offset over height: 90 over 180 gives 0.5.
        if (value > 0 || (value == 0 && isHeaderState())) {
            float percent = value * 1f / headerHeight;
            if (onMultiPurposeListener != null) {
                if (released) {
                    onMultiPurposeListener.onHeaderReleasing(header, percent, value, headerHeight, maxDragHeight);
                } else {
                    onMultiPurposeListener.onHeaderPulling(header, percent, value, headerHeight, maxDragHeight);
                }
            }
        } else if (value < 0 || isFooterState()) {
            // The footer callbacks receive the distance as a positive number.
            float percent = -value * 1f / footerHeight;
            if (onMultiPurposeListener != null) {
                if (released) {
                    onMultiPurposeListener.onFooterReleasing(footer, percent, -value, footerHeight, maxDragHeight);
                } else {
                    onMultiPurposeListener.onFooterPulling(footer, percent, -value, footerHeight, maxDragHeight);
                }
            }
        }
    }

    private boolean isHeaderState() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.Refreshing || state == RefreshState.RefreshFinish;
    }

    private boolean isFooterState() {
        return state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad
                || state == RefreshState.Loading || state == RefreshState.LoadFinish;
    }

    /**
     * Repeated states return early, so listeners see only real changes and onRefresh or onLoadMore
     * fire once per entry.
     */
    private void setState(RefreshState newState) {
        final RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        // The progress bar shows through every pull and work state of its side and hides in the
        // finish state.
        header.setBusy(isHeaderState() && newState != RefreshState.RefreshFinish);
        footer.setBusy(isFooterState() && newState != RefreshState.LoadFinish);
        if (onMultiPurposeListener != null) {
            onMultiPurposeListener.onStateChanged(this, oldState, newState);
        }
        if (newState == RefreshState.Refreshing) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
            if (onMultiPurposeListener != null) {
                onMultiPurposeListener.onRefresh(this);
            }
        } else if (newState == RefreshState.Loading) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(this);
            }
            if (onMultiPurposeListener != null) {
                onMultiPurposeListener.onLoadMore(this);
            }
        }
    }

    /**
     * Whether the view, or a child of it under the point (x, y in the view's own coordinates; NaN
     * for any child), can still scroll vertically in the direction (negative: up).
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        // An invisible view counts as not scrollable, and so do its children.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first, the order in which they are drawn on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Converts the point into the child's coordinates by adding the parent's scroll
                // and removing the child's position and translation.
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                // NaN carries into cx, so once x is NaN every child at every depth is checked
                // regardless of position.
                if (Float.isNaN(x) || (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight())) {
                    if (canScroll(child, direction, cx, cy)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the current content while it is still a child; otherwise it takes the first child that
     * is neither header nor footer and gives it the current offset so it lines up. With no such
     * child, content stays null and touch handling steps aside.
     */
    private void findContent() {
        if (content != null && content.getParent() == this) {
            return;
        }
        content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                content.setTranslationY(spinner);
                return;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll listener is registered only while attached, so auto load more only triggers
        // then.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here leaves any pending end state unapplied.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Own size comes from the content plus its margins and this view's padding. Header and footer
     * are measured to the inner width and their fixed heights without affecting that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        header.measure(childWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footer.measure(childWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
        }
        // Header and footer sit just outside the padded area and come into view only through
        // translation.
        header.layout(left, top - headerHeight, left + header.getMeasuredWidth(), top);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footerHeight);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only margin params are accepted because onMeasure and onLayout cast the content's params
        // to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Header and footer: a spinner shown while pulling, refreshing or loading.
     */
    private static class Indicator extends FrameLayout implements RefreshHeader, RefreshFooter {

        private ProgressBar progressBar;

        Indicator(Context context) {
            super(context);
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(GONE);
            int size = Dimension.dpToPx(30);
            addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        }

        void setBusy(boolean busy) {
            progressBar.setVisibility(busy ? VISIBLE : GONE);
        }
    }
}
