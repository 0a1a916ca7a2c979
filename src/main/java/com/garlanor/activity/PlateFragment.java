/*
 * Fragment base that inflates fragment_plate and finds the body, the no-network panel and the
 * loading bar, then hands loading to subclasses through loadData. Each onCreateView shows the body
 * and then calls loadData, and each onResume calls onRetry.
 */
package com.garlanor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valvofen.Bee.R;

public abstract class PlateFragment extends BaseFragment {

    protected View rootView;
    protected RelativeLayout bodyBox;
    protected LinearLayout noNetworkBox;
    protected ProgressBar loadingBar;

    /**
     * Returns null until onCreateView has set rootView.
     */
    public View findViewInRoot(int resId)  {
        return rootView != null ? rootView.findViewById(resId) : null;
    }

    public abstract void loadData();

    protected void setNoNetworkVisible(Boolean visible) {
        if (visible) {
            noNetworkBox.setVisibility(View.VISIBLE);
            bodyBox.setVisibility(View.GONE);
        } else {
            noNetworkBox.setVisibility(View.GONE);
            bodyBox.setVisibility(View.VISIBLE);
        }
    }

    protected void onRetry() {
        // just override, do nothing.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_plate, container, false);

        bodyBox = (RelativeLayout) findViewInRoot(R.id.layBodyBox);

        noNetworkBox = (LinearLayout) findViewInRoot(R.id.layNoNetwork);
        // Tapping the no-network panel calls onRetry, the same hook that runs on every resume.
        noNetworkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });

        loadingBar = (ProgressBar) findViewInRoot(R.id.loadingProgressBar);

        setNoNetworkVisible(false);

        // Called after the views are found and the body is shown, so loadData can use these
        // fields; it runs again whenever the view is recreated.
        loadData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first one right after onCreateView, so subclasses
        // that override onRetry get a load at that point too.
        onRetry();
    }
}
