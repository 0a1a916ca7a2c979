/*
 * Builds the downloads screen as three page fragments held by the child fragment manager and shown
 * in a ViewPager linked to a TabLayout. The presenter must be set before initUI, which starts it,
 * and before any FB event arrives, because events are forwarded straight to it. nowIndex follows
 * the selected page. The refresh hook and the status callbacks do nothing here.
 */
package com.valvofen.Bee.module.download;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;

import com.google.a.a.c;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.download.albumable.DownloadAlbumAbleFragment;
import com.valvofen.Bee.module.download.bagable.DownloadBagAbleFragment;
import com.valvofen.Bee.module.download.unable.DownloadUnableFragment;

public class DownloadFragment extends BaseToolbarFragment implements DownloadContract.View {

    private DownloadContract.Presenter presenter;
    @BindView(R.id.tablayout_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_pages)
    ViewPager viewPager;

    private int nowIndex = 0;

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean isLoadMore) {

    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("下载");
        // Pages are added to this fragment's child fragment manager.
        CommonPageAdapter pageAdapter = new CommonPageAdapter(getChildFragmentManager(), getActivity());
        pageAdapter.addFragment(DownloadAlbumAbleFragment.newInstance(), "专辑");
        pageAdapter.addFragment(DownloadBagAbleFragment.newInstance(), "我创建的");
        pageAdapter.addFragment(DownloadUnableFragment.newInstance(), "下载中");
        viewPager.setAdapter(pageAdapter);
        // With three pages, a limit of 3 keeps every other page alive whichever page is current,
        // so switching tabs never destroys and recreates a page fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // nowIndex starts at 0, matching the first page the pager shows, and it changes
                // only when a page is selected.
                nowIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The link is made after the adapter is set, so the TabLayout can build one tab per
        // adapter page.
        tabLayout.setupWithViewPager(viewPager);
        presenter.start();
    }

    @Override
    protected void onFBEventComming(FbEvent movementEvent) {
        presenter.onEventComming(movementEvent);
    }

    @Override
    public void setPresenter(DownloadContract.Presenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean fullRefresh) {

    }

    @Override
    public void refreshFinish(boolean process) {

    }

    @Override
    public void showToastMsg(String msg) {

    }
}
