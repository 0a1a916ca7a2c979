/*
 * Shows the charged-album list as two tabbed pages and hands loading and the title to a presenter.
 * initUI wires the pager and the tab strip, then starts the presenter and loads data. onResume
 * loads the data again, and the presenter reports back through setTitle and finishActivity.
 */
package com.valvofen.Bee.module.album.album.list.charge;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.album.adapter.ChargeAlbumListPageAdapter;

public class ChargeAlbumListFragment extends BaseToolbarFragment implements ChargeAlbumListContract.View {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ChargeAlbumListContract.Presenter presenter;

    public static ChargeAlbumListFragment newInstance() {
        return new ChargeAlbumListFragment();
    }

    @Override
    public void setPresenter(ChargeAlbumListContract.Presenter presenter) {
        // Null is rejected here. initUI and onResume call the presenter directly, so a presenter
        // must be bound before the view is set up.
        this.presenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }

    @Override
    protected void initUI(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_chargeAlbumList_pages);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_chargeAlbumList_tab);
        // Uses this fragment's child FragmentManager for the pages.
        ChargeAlbumListPageAdapter adapter = new ChargeAlbumListPageAdapter(getChildFragmentManager(), activityContext);
        viewPager.setAdapter(adapter);
        // The tab labels come from the adapter's getPageTitle, so the tabs show the adapter's
        // titles in pager order.
        tabLayout.setupWithViewPager(viewPager);
        presenter.start();
        presenter.loadData();

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chargealbumlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the list refreshes after the user returns
        // from another screen.
        presenter.loadData();
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }


    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
