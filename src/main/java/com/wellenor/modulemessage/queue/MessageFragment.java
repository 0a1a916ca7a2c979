package com.wellenor.modulemessage.queue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.adapter.BaseFragmentAdapter;
import com.wellenor.base.ui.fragment.BaseFragment;
import com.wellenor.base.ui.fragment.BaseRefreshContentFragment;
import com.wellenor.base.ui.view.TabEntity;
import com.wellenor.basemodels.bean.MessageTagBean;
import com.wellenor.modulemessage.R;
import com.wellenor.modulemessage.queue.inner.MessageListInnerFragment;
import com.velnelor.refreshlayout.util.Dimension;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息Fragment
 */
public class MessageFragment extends BaseRefreshContentFragment implements MessageContract.View {

    /**
     * Bound by the presenter's constructor in initView before any use.
     */
    private MessageContract.Presenter presenter;
    private BaseFragmentAdapter pagerAdapter;
    private ArrayList<CustomTabEntity> tabEntities;
    private Map<BaseFragment, String> fragmentTitles;
    /**
     * Becomes true after the first showTabs. onResume reloads tags only once this is true, so the
     * first load comes from initView alone.
     */
    private boolean loaded = false;
    /**
     * Outlives showTabs rebuilds, so the same tab is selected again after a reload.
     */
    private int currentTab = 0;

    CommonTabLayout tabLayout;

    View tabLayoutContainer;

    ViewPager viewPager;

    View emptyView;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        // The first code reloads messages. For the other two, the extra is the tab position whose
        // red dot is shown or hidden.
        switch (eventMessage.getCode()) {
            case 200003:
                loadData(false, false);
                break;
            case 200028:
                int position = eventMessage.getExtra();
                showMsgTip(position);
                break;
            case 200029:
                int tabIndex = eventMessage.getExtra();
                hideMsgTip(tabIndex);
                break;
        }
    }

    @Override
    protected void loadData(boolean isRefresh, boolean isLoadMore) {
        presenter.onLoadState(isRefresh, isLoadMore);
    }

    @Override
    protected void initView(View rootView) {
        // The constructor binds the presenter to this fragment. It must come before
        // presenter.onInitView below. The intent is null, and this presenter reads none.
        new MessagePresenter(this, null);
        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), activityContext);

        tabEntities = new ArrayList<>();
        fragmentTitles = new LinkedHashMap<>();

        toolbar.setVisibility(View.GONE);

        // 消息tab
        tabLayoutContainer = rootView.findViewById(R.id.view_tablayoutView);
        tabLayout = rootView.findViewById(R.id.tab_text);
        emptyView = rootView.findViewById(R.id.view_empty);
        // 消息list
        viewPager = rootView.findViewById(R.id.vp_pages);
        // The adapter is attached while empty. showTabs fills it later.
        viewPager.setAdapter(pagerAdapter);

        presenter.onInitView();
        // The first load is neither a refresh nor a load-more.
        loadData(false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(MessageContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {
        refreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isNewNetworkErrorToast) {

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

    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void showTabs(List<MessageTagBean> tags) {

        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayoutContainer.setVisibility(View.VISIBLE);

        // Cleared so repeated calls from onResume rebuild the tabs instead of adding duplicates.
        tabEntities.clear();
        fragmentTitles.clear();

        for (int i = 0; i < tags.size(); i++) {
            // 构建tab数据
            tabEntities.add(new TabEntity(tags.get(i).getMessageTagName()));

            MessageListInnerFragment messageListInnerFragment = MessageListInnerFragment.newInstance();
            messageListInnerFragment.setTagBean(tags.get(i));
            // The inner fragment's message type is its tab index, so tag order must line up with
            // the stored message types.
            messageListInnerFragment.setMessageType(i);
            // The LinkedHashMap keeps insertion order, so page order matches tab order.
            fragmentTitles.put(messageListInnerFragment, tags.get(i).getMessageTagName());
        }

        // 设置tab数据
        tabLayout.setTabData(tabEntities);
        pagerAdapter.setFragments(fragmentTitles);
        tabLayout.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();

        // Keeps every page alive, so swiping never recreates an inner list.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
                currentTab = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Restores the last selected tab after a rebuild. Tab 0 is the default and needs no call.
        if (currentTab != 0) {
            tabLayout.setCurrentTab(currentTab);
            viewPager.setCurrentItem(currentTab, true);
        }

        // With a single tag the tab strip is hidden and only the pager shows.
        if (tags.size() <= 1) {
            tabLayoutContainer.setVisibility(View.GONE);
        } else {
            tabLayoutContainer.setVisibility(View.VISIBLE);
        }

        // Posted only after the tabs and pages are in place.
        EventSender.postEvent(200025);

        loaded = true;
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        viewPager.setVisibility(View.GONE);
        tabLayoutContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 异步读取
        if(loaded) {
            presenter.loadTags(false);
        }
    }

    private void showMsgTip(final int position) {
        tabLayout.showMsg(position, 0);
        // showMsg with 0 draws a bare dot with no number, sized to 7.5dp.
        UnreadMsgUtils.setSize(tabLayout.getMsgView(position), Dimension.dpToPx(7.5f));
        tabLayout.setMsgMargin(position, 0, 5);
    }

    private void hideMsgTip(final int position) {
        tabLayout.b(position);
    }
}
