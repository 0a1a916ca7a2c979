/*
 * Shows a refreshable list of groups whose header holds a nested banner list. initUI sets the
 * title, inflates the header, finds the banner list inside it and starts the first load through
 * the presenter. The presenter then reports back through refreshData, which builds fresh adapters
 * on each call. An FbEvent of type 200008 triggers a new load with the loading view shown.
 */
package com.valvofen.Bee.module.anchorgroup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.response.AnchorGroupResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.adapter.anchorgroup.AnchorBannerAdapter;
import com.valvofen.Bee.module.main.adapter.anchorgroup.AnchorGroupItemAdapter;

public class AnchorGroupFragment extends BaseToolbarFragment implements AnchorGroupContract.View {

    private AnchorGroupContract.Presenter presenter;

    @BindView(R.id.rcv_anchorgroupgroupitem)
    RecyclerView rcvGroup;

    /**
     * Not bound by annotation; initUI finds it inside anchorGroupHeader.
     */
    RecyclerView rcvBanner;

    View anchorGroupHeader;


    public static AnchorGroupFragment newInstance() {
        return new AnchorGroupFragment();
    }

    @Override
    public void setPresenter(AnchorGroupContract.Presenter presenter) {

        this.presenter = presenter;

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

        refreshLayout.j(isSuccess);

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isNoMoreData) {

    }

    @Override
    public void showLoading(String loadingMsg) {
        showViewLoading(loadingMsg);

    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {

        showViewNoNetWork();

    }

    @Override
    public void showToastMsg(String errorMsg) {
        showViewToastMsg(errorMsg);

    }

    @Override
    protected void onDataRefresh(boolean isShowLoading, boolean isRefresh) {

        presenter.loadData(isShowLoading, isRefresh);

    }

    @Override
    protected int getFragmentLayoutId() {

        return R.layout.fragment_anchorgroup;

    }

    @Override
    protected void initUI(View view) {

        tvTitle.setText("互动区");
        refreshLayout.n(true);



        rcvGroup.setLayoutManager(new LinearLayoutManager(activityContext));
        // Inflated against rcvGroup without attaching, so it takes the list's layout params and is
        // only placed by the adapter as a header.
        anchorGroupHeader = LayoutInflater.from(App.AppContext).inflate(R.layout.view_anchorgroup_header, rcvGroup, false);
        rcvBanner = anchorGroupHeader.findViewById(R.id.rcv_banner);

        rcvBanner.setLayoutManager(new LinearLayoutManager(activityContext));

        // The first load shows the loading view and is not a pull refresh.
        onDataRefresh(true, false);

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void refreshData(AnchorGroupResponse anchorGroupResponse) {

        // A null or empty group list hides the whole list, and with it the banner header, since
        // the header lives inside the group adapter.
        if (anchorGroupResponse.getResponse().getGroupList() != null && anchorGroupResponse.getResponse().getGroupList().size() > 0) {

            rcvGroup.setVisibility(View.VISIBLE);
            // Each call creates a new adapter and re-adds the same header view. The list is passed
            // to the constructor and then set again through setData.
            final AnchorGroupItemAdapter anchorGroupItemAdapter = new AnchorGroupItemAdapter(activityContext, anchorGroupResponse.getResponse().getGroupList());
            anchorGroupItemAdapter.addHeaderView(anchorGroupHeader);
            rcvGroup.setAdapter(anchorGroupItemAdapter);
            anchorGroupItemAdapter.setData(anchorGroupResponse.getResponse().getGroupList());
            anchorGroupItemAdapter.notifyDataChanged();

            // The banner adapter is built even for a null or empty banner list; in that case only
            // the header's visibility below changes.
            AnchorBannerAdapter anchorBannerAdapter = new AnchorBannerAdapter(activityContext, anchorGroupResponse.getResponse().getBannerList());
            rcvBanner.setAdapter(anchorBannerAdapter);
            anchorBannerAdapter.setData(anchorGroupResponse.getResponse().getBannerList());
            anchorBannerAdapter.notifyDataChanged();

            if (anchorGroupResponse.getResponse().getBannerList() != null && anchorGroupResponse.getResponse().getBannerList().size() > 0) {

                // The header is shown only when at least one banner exists, and is otherwise set
                // to GONE so it takes no space.
                anchorGroupHeader.setVisibility(View.VISIBLE);
            } else {

                anchorGroupHeader.setVisibility(View.GONE);
            }
        } else {

            rcvGroup.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

        if (fbEvent.getType() == 200008) {

            onDataRefresh(true, false);

        }

    }
}
