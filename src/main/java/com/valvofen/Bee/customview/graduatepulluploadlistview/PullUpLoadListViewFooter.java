/*
 * Footer row that shows one of three inflated panels for the states BounceListView passes in: a
 * loading panel, a prompt panel with a label and an arrow, and a finished panel. setState switches
 * panel visibility and sets the prompt text. It rotates the arrow by 180 degrees only when the
 * state changes into one of the two prompt states, comparing against the last state it stored.
 */
package com.valvofen.Bee.customview.graduatepulluploadlistview;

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
	 * Last state applied by setState; because it starts as NOT_LOADING, the first NOT_LOADING call
	 * plays no animation.
	 */
	private FooterState state = FooterState.NOT_LOADING;

	public static enum FooterState {
		LOADING, NOT_LOADING, COMPLETE_LOADING, UP_AND_LOADMORE
	}

	public PullUpLoadListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public PullUpLoadListViewFooter(Context context) {
		this(context, null);
	}

	/** 设置footer的显示状态 */
	public void setState(FooterState state) {
		if (state == FooterState.LOADING) {

			loadingView.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps each hidden panel's space in the layout.
			notLoadingView.setVisibility(View.INVISIBLE);
			completeLoadingView.setVisibility(View.INVISIBLE);

		} else if (state == FooterState.NOT_LOADING) {
			notLoadingView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			completeLoadingView.setVisibility(View.INVISIBLE);
			statusLabel.setText("向下展开更多");
			// overScrollBy calls setState on every scroll step, so the arrow animates only on the
			// change into this state and not on each repeat.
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
			// Turns the arrow from 0 to 180 degrees in 200 ms, once, when the release prompt first
			// appears.
			if (this.state != FooterState.UP_AND_LOADMORE) {
				ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
						arrowImage, "rotation", 0, 180);
				objectAnimator.setRepeatCount(0);
				objectAnimator.setDuration(200);
				objectAnimator.setInterpolator(new LinearInterpolator());
				objectAnimator.start();
			}
		}

		// Stored after the branches, so the checks above compare against the previous state.
		this.state = state;
	}

	private void initView() {
		// Inflates the layout into this view as its children; setState relies on all five fields
		// below being found here.
		inflate(this.getContext(),
				R.layout.item_campaign_graduatefloor_footer, this);
		arrowImage = (ImageView) findViewById(R.id.arrow);
		statusLabel = (TextView) findViewById(R.id.pulListViewFooter_notLoadingLabel);
		loadingView = (LinearLayout) findViewById(R.id.pulListViewFooter_loading);
		notLoadingView = (LinearLayout) findViewById(R.id.pulListViewFooter_notLoading);
		completeLoadingView = (LinearLayout) findViewById(R.id.pulListViewFooter_completeLoading);
	}

}
