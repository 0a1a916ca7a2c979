/*
 * Footer row for the pull-up list that shows one of three panels, for loading, prompt or finished.
 * setState picks the panel by the given state and writes the prompt label. It turns the arrow 180
 * degrees when the state first enters one of the two prompt states, and keeps the last state for
 * that check.
 */
package com.valvofen.Bee.customview.pullupuploadlistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.Bee.R;

public class PullUpLoadListViewFooter extends LinearLayout {

	private ImageView arrowImage;

	private TextView statusLabel;

	private LinearLayout loadingView;

	private LinearLayout notLoadingView;

	private LinearLayout completeLoadingView;

	/**
	 * 加载中的状态，不加载的状态，加载完成的状态，松手加载更多的状态
	 */
	public enum FooterState {
		LOADING, NOT_LOADING, COMPLETE_LOADING, UP_AND_LOADMORE
	}

	/**
	 * Last applied state, used only to skip repeated arrow animations; it starts as NOT_LOADING.
	 */
	private FooterState state = FooterState.NOT_LOADING;

	public PullUpLoadListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public PullUpLoadListViewFooter(Context context) {
		this(context, null);
	}

	/**
	 * 设置footer的显示状态
	 */
	public void setState(FooterState state) {
		if (state == FooterState.LOADING) {

			loadingView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden panels' layout space, unlike GONE.
			notLoadingView.setVisibility(View.INVISIBLE);
			completeLoadingView.setVisibility(View.INVISIBLE);

		} else if (state == FooterState.NOT_LOADING) {
			notLoadingView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			completeLoadingView.setVisibility(View.INVISIBLE);
			statusLabel.setText("向下展开更多");
			// setState is called on every overscroll step, so the arrow turns back from 180 to 0
			// degrees only on the change into this state.
			if (this.state != FooterState.NOT_LOADING) {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						arrowImage, "rotation", 180, 0);
				objectAnimator.setRepeatCount(0);
				objectAnimator.setDuration(200);
				objectAnimator.setInterpolator(new LinearInterpolator());
				objectAnimator.start();
			}
		} else if (state == FooterState.COMPLETE_LOADING) {
			completeLoadingView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			notLoadingView.setVisibility(View.INVISIBLE);
		} else if (state == FooterState.UP_AND_LOADMORE) {
			notLoadingView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			completeLoadingView.setVisibility(View.INVISIBLE);
			statusLabel.setText("松手加载更多");
			// Plays the 0 to 180 degree turn once per entry into the release prompt, not on each
			// repeated call.
			if (this.state != FooterState.UP_AND_LOADMORE) {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						arrowImage, "rotation", 0, 180);
				objectAnimator.setRepeatCount(0);
				objectAnimator.setDuration(200);
				objectAnimator.setInterpolator(new LinearInterpolator());
				objectAnimator.start();
			}
		}

		// Written last, so both checks above see the state from before this call.
		this.state = state;
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Inflates the layout as this view's children; setState needs all five views found below.
		inflate(this.getContext(), R.layout.item_campaign_sendsong_footer, this);
		arrowImage = findViewById(R.id.arrow);
		statusLabel = findViewById(R.id.pulListViewFooter_notLoadingLabel);
		loadingView = findViewById(R.id.pulListViewFooter_loading);
		notLoadingView = findViewById(R.id.pulListViewFooter_notLoading);
		completeLoadingView = findViewById(R.id.pulListViewFooter_completeLoading);
	}

}
