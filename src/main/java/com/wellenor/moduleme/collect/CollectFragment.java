/*
 * Shows the collection screen as two tabs, albums and the user's own bags, fed by the presenter.
 * The presenter is bound through setPresenter and must be set before initView, which calls
 * onInitView on it. Each onResume asks the presenter to load, with the loading view requested only
 * until the first list arrives. showBagList rebuilds the pager adapter and its page listener every
 * time and restores the last selected tab. An event with code 200018 triggers a reload without the
 * loading view.
 */
package com.wellenor.moduleme.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.response.CollectBagListResponse;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.album.CollectAlbumFragment;
import com.wellenor.moduleme.collect.bag.CollectBagFragment;
import com.google.common.base.Preconditions;

/**
 * 收藏
 */
public class CollectFragment  extends BaseContentFragment implements CollectContract.CollectView {
    private CollectContract.CollectPresenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Kept across adapter rebuilds so that a reload returns to the tab the user last picked.
     */
    private int selectedPage=0;
    /**
     * Stays true until showBagList runs, so every resume before the first delivered list asks for
     * the full loading view.
     */
    private boolean firstLoad=true;

    @Override
    public void setPresenter(CollectContract.CollectPresenter presenter) {
        bindPresenter(presenter);
    }

    public static CollectFragment newInstance(){
          return new CollectFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage message) {
        // Reloads with init false and isBack true, so no loading view appears and failures do not
        // switch to the no-network state.
        if(message.getCode()==200018){
            onLoadState(false,true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initView(View rootView) {
        titleText.setText("收藏");
        viewPager=rootView.findViewById(R.id.vp_collect);
        tabLayout=rootView.findViewById(R.id.tab_collect);
        // presenter is used here, so setPresenter must have run before the view is built.
        presenter.onInitView();
    }


    @Override
    protected void onLoadState(boolean isLoad, boolean isBack) {
        presenter.onLoadState(isLoad,isBack);
    }

    public void bindPresenter(CollectContract.CollectPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a missing presenter fails
        // at binding time instead of later.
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
        if(activityContext!=null){
            activityContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always requests the lists again.
        onLoadState(firstLoad,false);
    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean isFailed) {

    }

    @Override
    public void refreshFinish(boolean isFailed) {

    }

    @Override
    public void showBagList(CollectBagListResponse response) {
        // Cleared on the first delivered list, so later resumes reload without the loading view.
        firstLoad=false;
        //设置Viewpager
        BaseFragmentAdapter adapter=new BaseFragmentAdapter(getChildFragmentManager(),activityContext);
        // A new adapter and new child fragments are built on each delivery; the album tab is page
        // 0 and the user's bags are page 1, which is what selectedPage refers to.
        CollectAlbumFragment albumFragment= CollectAlbumFragment.newInstance();
        albumFragment.setCollectBagModels(response.getResponse().getAlbumList());
        CollectBagFragment bagFragment=CollectBagFragment.newInstance();
        bagFragment.setBagModels(response.getResponse().getBagList());

        adapter.addFragment(albumFragment,"专辑");
        adapter.addFragment(bagFragment,"我创建的");
        viewPager.setAdapter(adapter);
        // Removing the previous listener before adding the new one keeps a single listener on the
        // pager across repeated loads; on the first call the field is still null.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPage=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Restores the remembered tab; for example, if the user was on page 1 when an event reload
        // rebuilt the adapter, page 1 is selected again.
        viewPager.setCurrentItem(selectedPage,true);
        // Called after the adapter is set so the tabs are created from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);

    }
}
