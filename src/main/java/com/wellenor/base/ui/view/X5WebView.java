/*
 * Web view that watches scroll changes through its view tree while attached and reports only the
 * moments it crosses between being at the top and not. It also runs a callback before each goBack.
 * The scroll listener is added on attach and removed on detach.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView that tells when its page leaves or reaches the top and when it is about to go back.
 */
public class X5WebView extends WebView {

    private OnScrollListener onScrollListener;
    private PreGoBackCallback preGoBackCallback;
    /**
     * Last known top state; it starts true, so the first scroll down is reported as leaving the
     * top.
     */
    private boolean atTop = true;

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Counts as at the top only when neither this view nor any descendant can still scroll
            // up, since the page may scroll inside a child view.
            boolean top = !canScrollUp(X5WebView.this);
            // Calls happen only when the state flips, so repeated scroll events away from the top
            // produce no further calls.
            if (onScrollListener != null && top != atTop) {
                if (top) {
                    onScrollListener.onScrollTop();
                } else {
                    onScrollListener.onScrollAway();
                }
            }
            // The state is updated even with no listener, so a listener set later starts from the
            // real position.
            atTop = top;
        }
    };

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScrollChanged(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setiPreGoBackCall(PreGoBackCallback callback) {
        this.preGoBackCallback = callback;
    }

    @Override
    public void goBack() {
        if (preGoBackCallback != null) {
            // Runs before the history step is taken.
            preGoBackCallback.onPreGoBack();
        }
        super.goBack();
    }

    //the page (the web view inside) can still scroll up
    private static boolean canScrollUp(View view) {
        // A direction of -1 asks whether the view can scroll toward the top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first search that stops at the first descendant able to scroll up.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The observer listener is removed before detaching, so it no longer calls into this view.
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    public interface OnScrollListener {
        void onScrollTop();

        void onScrollAway();
    }

    public interface PreGoBackCallback {
        void onPreGoBack();
    }
}
