/*
 * Builds a screen shell: a toolbar with a title, a back button, two icon buttons and a text
 * button, above a content frame that a subclass fills with its own layout. onCreateView inflates
 * the shell, finds the shared views and wires the back and no-network clicks. It then inflates the
 * subclass layout from getContentLayoutId into the frame and hands the root to initContentView.
 * The three show methods switch among the content, progress and no-network areas, so they depend
 * on views that onCreateView has found and must not run before it.
 */
package com.valvofen.Bee.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvofen.Bee.R;
import com.wellenor.base.ui.fragment.BaseFragment;

public abstract class BaseToolbarWithTwoIconBtnFragment extends BaseFragment {

    protected LinearLayout contentFrame;
    protected TextView titleView;
    protected ImageView button1;
    protected ImageView button2;
    protected TextView rightButtonText;
    protected View noNetworkView;
    protected View progressView;
    private ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shell is inflated with attachToRoot false because the fragment framework attaches
        // the returned root to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_base_toolbar_with_two_icon_btn, container, false);
        contentFrame = rootView.findViewById(R.id.base_toolbarwithtwoiconbtn_contentFrame);
        titleView = rootView.findViewById(R.id.tv_widgettoolbarwithtwoiconbtn_title);
        button1 = rootView.findViewById(R.id.btn_widgettoolbarwithtwoiconbtn_btn1);
        button2 = rootView.findViewById(R.id.btn_widgettoolbarwithtwoiconbtn_btn2);
        backButton = rootView.findViewById(R.id.btn_widgettoolbarwithtwoiconbtn_back);
        rightButtonText = rootView.findViewById(R.id.tv_widgettoolbar_btn);
        progressView = rootView.findViewById(R.id.base_toolbarwithtwoiconbtn_contentFrameProgress);
        noNetworkView = rootView.findViewById(R.id.base_toolbarwithtwoiconbtn_contentFrameNoNetWork);
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry();
            }
        });
        // The subclass layout becomes children of contentFrame, so its views exist before
        // initContentView looks them up.
        View.inflate(getActivity(), getContentLayoutId(), contentFrame);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked();
            }
        });
        // Runs last, so a subclass sees every view field filled and its own layout already
        // inflated.
        initContentView(rootView);
        return rootView;
    }

    /**
     * Does nothing by default; a tap on the no-network view reloads only if a subclass overrides
     * this.
     */
    protected void retry() {
    }

    protected abstract int getContentLayoutId();

    protected abstract void initContentView(View rootView);

    /**
     * Each show method leaves exactly one of the three areas VISIBLE and sets the other two to
     * GONE, so they never overlap.
     */
    protected void showProgress() {
        contentFrame.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    protected void showNoNetwork() {
        contentFrame.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }


    protected void showContent() {
        progressView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
    }

    /**
     * activityContext comes from the base class; finishing it closes the whole screen, not just
     * this fragment.
     */
    protected void onBackClicked() {
        activityContext.finish();
    }

}
