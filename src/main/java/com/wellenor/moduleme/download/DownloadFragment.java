/*
 * Hosts the download screen's three tabs, each a child fragment in a ViewPager bound to a
 * TabLayout. The presenter must be attached before initView runs, because initView ends by calling
 * it. Events reaching the fragment are passed to the presenter, and finishActivity closes the host
 * activity. Most other view callbacks do nothing.
 */
package com.wellenor.moduleme.download;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.albumable.DownloadAlbumAbleFragment;
import com.wellenor.moduleme.download.bagable.DownloadBagAbleFragment;
import com.wellenor.moduleme.download.unable.DownloadUnableFragment;
import com.google.common.base.Preconditions;

public class DownloadFragment extends BaseContentFragment implements DownloadContract.View {

    private DownloadContract.Presenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private int currentPage = 0;

    @Override
    public void setPresenter(DownloadContract.Presenter presenter) {
        // Goes through attachPresenter, which rejects null with an exception from Preconditions.
        attachPresenter(presenter);
    }

    public static DownloadFragment newInstance() {
        return new DownloadFragment();
    }

    @Override
    protected void initView(View rootView) {
        titleText.setText("下载");

        viewPager = (rootView.findViewById(R.id.vp_pages));
        tabLayout = (rootView.findViewById(R.id.tab_download));

        // The order of addFragment sets tab order and page indices: 0 albums, 1 created bags, 2 in
        // progress.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), getActivity());
        adapter.addFragment(DownloadAlbumAbleFragment.newInstance(), "专辑");
        adapter.addFragment(DownloadBagAbleFragment.newInstance(), "我创建的");
        adapter.addFragment(DownloadUnableFragment.newInstance(), "下载中");
        viewPager.setAdapter(adapter);
        //缓存3个页面
        viewPager.setOffscreenPageLimit(3);
        //页面选中监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Holds the selected index, which matches the adapter order above.
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //绑定
        tabLayout.setupWithViewPager(viewPager);

        // Throws if no presenter was attached before the view was built.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    protected void onLoadState(boolean isFirstIn, boolean isCache) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    public void attachPresenter(DownloadContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void finishActivity() {
        // Closes the whole host activity, not just this fragment.
        activityContext.finish();
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void showToastMsg(String s) {

    }

    @Override
    public void loadMoreFinish(boolean noMore, boolean isSuccess) {

    }

    @Override
    public void showNormal() {

    }
}
