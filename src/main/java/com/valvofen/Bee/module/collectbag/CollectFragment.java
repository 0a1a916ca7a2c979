/*
 * Shows the user's collections as two tabbed pages, albums and the bags the user created. Each
 * onResume and each collection-change event asks the presenter to load data. refreshData then
 * rebuilds the pager with new child fragments from the response and reselects the last viewed tab.
 * nowIndex carries that tab across reloads, and isFirstLoad stays true only until the first
 * response arrives.
 */
package com.valvofen.Bee.module.collectbag;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.response.CollectBagListResponse;
import com.google.a.a.c;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.collectbag.album.CollectAlbumFragment;
import com.valvofen.Bee.module.collectbag.bag.CollectBagFragment;

public class CollectFragment extends BaseToolbarFragment implements CollectContract.CollectView {

    private CollectContract.CollectPresenter presenter;

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_collect)
    ViewPager viewPager;
    /**
     * Updated by the page listener so a reload reopens the tab the user was on; it starts at 0,
     * the albums tab.
     */
    private int nowIndex = 0;
    private boolean isFirstLoad = true;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    @Override
    public void setPresenter(CollectContract.CollectPresenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    public void showLoading(String msg) {
        showViewLoading(msg);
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
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so the lists stay current after returning
        // from other screens.
        onDataRefresh(isFirstLoad, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void refreshData(CollectBagListResponse response) {
        isFirstLoad = false;


        // A new adapter and new child fragments are built on every refresh, so both lists always
        // come from the latest response.
        CommonPageAdapter adapter = new CommonPageAdapter(((AppCompatActivity)activityContext).getSupportFragmentManager(),activityContext);
        CollectAlbumFragment collectAlbumFragment = CollectAlbumFragment.newInstance();
        collectAlbumFragment.setCollectBagModelList(response.getResponse().getAlbumList());
        CollectBagFragment collectBagFragment = CollectBagFragment.newInstance();
        collectBagFragment.setCollectBagModelList(response.getResponse().getBagList());
        adapter.addFragment(collectAlbumFragment,"专辑");
        adapter.addFragment(collectBagFragment,"我创建的");
        viewPager.setAdapter(adapter);
        // The previous listener is removed before a new one is added; otherwise each refresh would
        // stack another listener on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                nowIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Restores the tab remembered from before the reload with a smooth scroll;
        // setupWithViewPager below then syncs the tabs to this adapter.
        viewPager.setCurrentItem(nowIndex,true);

        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    protected void onDataRefresh(boolean isFirstLoad, boolean isSilent) {
        presenter.loadData(isFirstLoad, isSilent);
    }

    @Override
    public void refreshFinish(boolean haveMoreData) {
    }

    @Override
    public void loadMoreFinish(boolean haveMoreData, boolean haveNextPage) {

    }

    @Override
    protected void initUI(View layout) {
        tvTitle.setText("收藏");
        tabLayout = layout.findViewById(R.id.tab_collect);
        presenter.start();
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        // 收藏变化事件
        if (fbEvent.getEventId() == 200018) {
            // Event 200018 reloads with isSilent true and not as a first load.
            onDataRefresh(false, true);
        }
    }
}
