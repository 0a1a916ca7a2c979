/*
 * Shows the user's purchased items as tabbed pages, one per group. initUI sets the title and
 * starts a refresh through onDataRefresh, which forwards to the presenter, so setPresenter must
 * come first. The presenter answers with updateView, which builds a MeBuyInnerFragment page for
 * each group that has wares. It then shows a single page without tabs, an empty placeholder, or
 * tabs linked to the pager. Loading, normal, no-network and toast states are passed on to the base
 * fragment's helpers.
 */
package com.valvofen.Bee.module.mebuy;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.response.MeBuyInnerResponse;
import com.velnelor.models.response.MeBuyResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.mebuy.innerfragment.MeBuyInnerFragment;

public class MeBuyFragment extends BaseToolbarFragment implements MeBuyContract.MeBuyView {
    private MeBuyContract.MeBuyPresenter presenter;

    public static MeBuyFragment newInstance() {
        return new MeBuyFragment();
    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean loadMore) {
        // Both flags go to the presenter unchanged.
        presenter.loadData(pullToRefresh, loadMore);
    }

    @BindView(R.id.vp_pages)
    ViewPager viewPager;

    @BindView(R.id.tab_mebuyFragment)
    TabLayout tabLayout;

    @BindView(R.id.view_tablayoutView)
    View viewTabview;

    @BindView(R.id.view_empty)
    View viewNothing;

    @Override
    protected void initUI(View view) {
        tvTitle.setText("已购");
        // The first load is a pull-to-refresh without load more.
        onDataRefresh(true, false);
    }

    @Override
    public void setPresenter(MeBuyContract.MeBuyPresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String message) {
        showViewLoading(message);
    }

    @Override
    public void loadMoreFinish(boolean hasData, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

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
    public void showToastMsg(String message) {
        showViewToastMsg(message);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void updateView(MeBuyResponse response) {
        // A new adapter on each call replaces any pages from an earlier response.
        CommonPageAdapter commonPageAdapter = new CommonPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);

        for (int j = 0; j < response.getResponse().size(); j++) {
            // Groups with an empty ware list get no page, and a group whose first entry has no
            // ware is skipped as well, because newInstance returns null for it. For example,
            // groups with 3, 0 and 2 goods, each carrying a ware, give two pages, named after the
            // first and third groups.
            if (response.getResponse().get(j).getWareList().size() > 0) {
                MeBuyInnerFragment meBuyInnerFragment = MeBuyInnerFragment.newInstance(response.getResponse().get(j).getWareList());
                if (meBuyInnerFragment != null) {
                    // The inner fragment reads this list in its initUI, so it is set before the
                    // page is added.
                    meBuyInnerFragment.setMeBuyGoodsModelList(response.getResponse().get(j).getWareList());
                    commonPageAdapter.addFragment(meBuyInnerFragment, response.getResponse().get(j).getName());
                }
            }
        }
        viewPager.setAdapter(commonPageAdapter);
        // The branch uses the pager's child view count after the adapter is set: exactly one hides
        // the tab strip, zero or fewer shows the empty view, and more than one shows tabs.
        if (viewPager.getChildCount() == 1) {
            viewPager.setVisibility(View.VISIBLE);
            viewTabview.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewNothing.setVisibility(View.GONE);
        } else if (viewPager.getChildCount() <= 0) {
            viewTabview.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            viewNothing.setVisibility(View.VISIBLE);
            viewNothing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the empty view calls openPage with a null page string.
                    Navigator.openPage(activityContext, (String) null);
                }
            });
        } else {
            viewPager.setVisibility(View.VISIBLE);
            viewNothing.setVisibility(View.GONE);
            viewTabview.setVisibility(View.VISIBLE);
            // The tab strip follows the adapter's pages from here on.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mebuy;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }


}
