/*
 * Discover screen view: a ListView of wares under a header that holds the banner list, a search
 * button and a header ware strip, plus pull-to-refresh. initView creates the presenter, which
 * registers itself, then asks it to build the empty list and starts loading wares and banners. The
 * presenter's callbacks then fill the adapter, the header and the banners. Bus events arriving
 * through onFBEventComming are forwarded to the presenter and can trigger a reload, open a ware
 * list or scroll to a ware.
 */
package com.wellenor.modulealbum;

import com.alibaba.android.arouter.launcher.ARouter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BannerAdapter;
import com.wellenor.base.ui.fragment.BaseRefreshContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.BannerModel;
import com.wellenor.basemodels.response.DiscoverWareInnerResponse;
import com.wellenor.modulealbum.adapter.DiscoverWareAdapter;
import com.wellenor.modulealbum.view.DiscoverHeader;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * The type Discover fragment.
 */
public class DiscoverFragment extends BaseRefreshContentFragment implements DiscoverContract.View {

    ListView listView;

    /**
     * bannerRecycler, searchButton and header are all looked up from the header view in showWares
     * and stay null until it runs.
     */
    RecyclerView bannerRecycler;

    View searchButton;

    DiscoverHeader header;

    private DiscoverWareAdapter adapter;

    private DiscoverContract.Presenter presenter;

    /**
     * New instance discover fragment.
     *
     * @return the discover fragment
     */
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }


    @Override
    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.attachPresenter(presenter);
    }

    /**
     * Attach presenter.
     *
     * @param presenter
     *         the presenter
     */
    public void attachPresenter(DiscoverContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a presenter is required
        // here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        // The presenter sees every event before the codes handled here.
        presenter.onEventComming(event);
        switch (event.getCode()) {
            case 902:
                // This code reloads only the wares; the code further down reloads both wares and
                // banners through loadData.
                presenter.onLoadState(true, false);
                break;
            case 1000:
                // The payload must be a DiscoverWareInnerResponse; its id and title are passed to
                // the ware list route.
                DiscoverWareInnerResponse ware =
                        (DiscoverWareInnerResponse) event.getPayload();
                ARouter.getInstance().build("/module_album/wareList")
                        .withInt("id", ware.getId())
                        .withString("title", ware.getTitle())
                        .navigation(activityContext);
                break;
            case 200008:
                loadData(true, false);
                break;
            case 200026:
                scrollToWare(event.getExtra());
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isOnScrollBottom) {
        // Both flags are ignored: every load shows the loading state and fetches both wares and
        // banners again.
        presenter.onLoadState(true, false);
        presenter.loadBanners();
    }

    @Override
    protected void initView(View rootView) {
        // the presenter registers itself through setPresenter
        new DiscoverPresenter(this);
        toolbar.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);

        // listView must be found before onInitView, since the presenter's onInitView calls
        // showWares, which adds the header and the adapter to it.
        this.listView = rootView.findViewById(R.id.lv_discovery);

        presenter.onInitView();

        // Runs after onInitView so that the adapter and bannerRecycler exist when results arrive.
        loadData(true, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void refreshFinish(boolean isOK) {
        this.refreshLayout.finishRefresh(isOK);
    }

    @Override
    public void loadMoreFinish(boolean isRefresh, boolean hasMoreData) {

    }

    @Override
    public void showLoading(String text) {
        showLoadingView(text);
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
    public void showBanners(List<BannerModel> banners) {
        // Each call builds a new BannerAdapter and replaces the previous one.
        bannerRecycler.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(activityContext, banners);
        adapter.setListener(new BannerAdapter.OnBannerClickListener() {
            /**
             * On banner click.
             *
             * @param parent
             *         the parent
             * @param position
             *         the position
             * @param data
             *         the data
             */
            @Override
            public void onBannerClick(View parent, int position, BannerModel data) {
                // The click passes the banner's action, album id, URL, browser and parameter type
                // to JumpHelper for dispatch.
                JumpHelper.dispatchActionWithParams(activityContext, data.getAction(), data.getAlbumId(), data.getUrl(), data.getBrowser(), data.getParamType());
            }
        });
        bannerRecycler.setAdapter(adapter);
        adapter.setItems(banners);
        adapter.refresh();
    }

    @Override
    public void finishActivity() {

    }

    /**
     * 展示模块
     *
     * @param list
     *         待呈现的专辑数据
     */
    @Override
    public void showWares(List<DiscoverWareInnerResponse> list) {
        // Reached once per view through onInitView(). Each call adds another header view to listView.
        adapter = new DiscoverWareAdapter(activityContext, list);
        // Inflated with listView as parent but not attached, so the layout params fit a list
        // header.
        android.view.View bannerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_discover_banner_header, listView, false);
        bannerRecycler = bannerView.findViewById(R.id.rv_banner);
        searchButton = bannerView.findViewById(R.id.btn_searchbtn);
        header = bannerView.findViewById(R.id.discoverheader_discover_header);
        bannerRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        // Nested scrolling is turned off so the banner list does not scroll on its own inside the
        // ListView.
        bannerRecycler.setNestedScrollingEnabled(false);
        AsyncHelper.setOnDebouncedClick(searchButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/module_album/search").navigation(activityContext);
            }
        });
        listView.addHeaderView(bannerView);
        this.listView.setAdapter(adapter);
    }

    @Override
    public void showHeaderWares(List<DiscoverWareInnerResponse> list) {
        // header is set in showWares, so this relies on onInitView having run.
        header.setList(list);
    }

    /**
     * Update wares.
     *
     * @param list
     *         the list
     */
    @Override
    public void updateWares(List<DiscoverWareInnerResponse> list) {
        adapter.setWares(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 注意第一个是  headView
     */
    private void scrollToWare(int id) {
        // Before showWares has run there is no adapter and nothing to scroll.
        if (null == adapter) {
            return;
        }
        // position starts at 0, so an id not found in the adapter scrolls to the banner header.
        int position = 0;
        // Linear search by id; a match at adapter index 2 selects ListView row 3, because the
        // header takes row 0.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getId() == id) {
                // 注意第一个是 headView
                position = i + 1;
                break;
            }
        }
        listView.setSelection(position);
    }
}
