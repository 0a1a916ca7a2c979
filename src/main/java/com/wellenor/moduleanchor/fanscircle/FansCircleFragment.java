/*
 * Screen for picking an avatar frame ("circle") from a two-column grid, with six fixed images that
 * each open a fan party screen. initView sets up the toolbar, binds the views and click handlers,
 * then calls presenter.onInitView and starts a load through onLoadState, which only hands the
 * request to the presenter. The presenter fills the grid with showCircles and updates it with
 * refreshCircles. refreshCircles marks the circle in use and wires the toolbar button to send the
 * selection back. showCircles has to run before refreshCircles, because refreshCircles uses the
 * adapter that showCircles creates.
 */
package com.wellenor.moduleanchor.fanscircle;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.FansCircleModel;
import com.wellenor.moduleanchor.R;
import com.wellenor.moduleanchor.adapter.FansCircleGridAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

public class FansCircleFragment extends BaseContentFragment implements FansCircleContract.FansCircleView {

    /**
     * Set through setPresenter and bindPresenter; it must be set before initView runs, because
     * initView and onLoadState call it directly.
     */
    private FansCircleContract.FansCirclePresenter presenter;
    private FansCircleGridAdapter adapter;
    private GridView circleGrid;
    private ProgressDialog progressDialog;
    private View noCircleView;
    private ImageView khImageView;
    private ImageView rrImageView;
    private ImageView jcImageView;
    private ImageView abImageView;
    private ImageView dsImageView;
    private ImageView xmfImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fanscircle;
    }

    public static FansCircleFragment newInstance() {
        return new FansCircleFragment();
    }

    public void bindPresenter(FansCircleContract.FansCirclePresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails
        // at binding time and not later during loading.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showLoadingView(msg);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void setPresenter(FansCircleContract.FansCirclePresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onLoadState(boolean isShowLoading, boolean isRefresh) {
        // Loading is handled entirely by the presenter; the fragment only passes on the flags.
        presenter.onLoadState(isShowLoading,isRefresh);
    }

    @Override
    public void loadMoreFinish(boolean loadFinish, boolean hasMore) {

    }

    @Override
    protected void initView(View rootView) {
        titleText.setText("修改头像框");
        toolbarBtnText.setVisibility(View.VISIBLE);
        toolbarBtnText.setText("完成");

        progressDialog = new ProgressDialog(activityContext);
        circleGrid = rootView.findViewById(R.id.gv_circle);
        noCircleView = rootView.findViewById(R.id.view_no_circle);

        khImageView = rootView.findViewById(R.id.fanscircleKH);
        rrImageView = rootView.findViewById(R.id.fanscircleRR);
        jcImageView = rootView.findViewById(R.id.fanscircleJC);
        abImageView = rootView.findViewById(R.id.fanscircleAB);
        dsImageView = rootView.findViewById(R.id.fanscircleDS);
        xmfImageView = rootView.findViewById(R.id.fanscircleXMF);

        // Each image opens the fan party screen with a fixed id: KH 2, RR 1, DS 3, XMF 4, AB 5, JC
        // 6. The debounced listener is used for all six.
        AsyncHelper.setOnDebouncedClick(khImageView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openFansParty(activityContext, 2);
            }
        });

        AsyncHelper.setOnDebouncedClick(rrImageView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openFansParty(activityContext, 1);
            }
        });

        AsyncHelper.setOnDebouncedClick(jcImageView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openFansParty(activityContext, 6);
            }
        });

        AsyncHelper.setOnDebouncedClick(abImageView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openFansParty(activityContext, 5);
            }
        });

        AsyncHelper.setOnDebouncedClick(dsImageView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openFansParty(activityContext, 3);
            }
        });

        AsyncHelper.setOnDebouncedClick(xmfImageView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                JumpHelper.openFansParty(activityContext, 4);
            }
        });

        // Views and listeners are ready before the first load starts, so presenter callbacks find
        // them set up.
        presenter.onInitView();
        onLoadState(true,false);
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void showCircles(List<FansCircleModel> circles) {
        // Each call builds a new adapter that replaces the previous one and fixes the grid at two
        // columns.
        adapter = new FansCircleGridAdapter(activityContext,circles);
        circleGrid.setNumColumns(2);
        circleGrid.setAdapter(adapter);
    }

    @Override
    public void refreshCircles(final List<FansCircleModel> circles) {
        // An empty list hides the grid and shows the empty view, without touching the adapter's
        // items or selection.
        if(circles.size() > 0){
            circleGrid.setVisibility(View.VISIBLE);
            noCircleView.setVisibility(View.GONE);

            adapter.setItems(circles);
            // The first circle whose using flag is 1 becomes selected; for example, flags [0,1,1]
            // select position 1. If no flag is 1, the earlier selection stays.
            for (int i = 0;i<circles.size();i++){
                if(circles.get(i).getUsing()==1){
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }else{
            circleGrid.setVisibility(View.GONE);
            noCircleView.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every refresh so it captures the latest list; a selection
        // of -1 or one past the end, such as 3 with two circles, sends null.
        AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read at click time, so taps the user made in the grid after the
                // refresh are used.
                int selectedPosition = adapter.getSelectedPosition();
                if(selectedPosition == -1 || selectedPosition >= circles.size()){
                    //取消使用头像框
                    presenter.selectCircle(null);
                }else{
                    presenter.selectCircle(circles.get(selectedPosition));
                }
            }
        });
    }

    @Override
    public void refreshFinish(boolean loadFinish) {

    }
}
