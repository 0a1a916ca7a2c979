/*
 * Shows two tabs over a ViewPager, each page holding its own material list fragment, and acts as
 * the view that its presenter fills with a title. initUI builds the pages, then starts the
 * presenter and asks it for data. Every onResume asks for data again.
 */
package com.valvofen.Bee.module.album.material.list;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.album.adapter.CommonPageAdapter;
import com.valvofen.Bee.module.album.material.list.able.MaterialListAbleFragment;
import com.valvofen.Bee.module.album.material.list.unable.MaterialListUnableFragment;

public class MaterialListFragment extends BaseToolbarFragment implements MaterialListContract.View {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MaterialListContract.Presenter presenter;

    public static MaterialListFragment newInstance() {
        return new MaterialListFragment();
    }

    @Override
    public void setPresenter(MaterialListContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, in addition to the load made in initUI.
        presenter.loadData();
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    protected void initUI(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_materialList_pages);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_materialList_tab);
        // The pager uses the activity's fragment manager rather than this fragment's child
        // manager, and activityContext must be an AppCompatActivity or the cast throws.
        CommonPageAdapter adapter = new CommonPageAdapter(((AppCompatActivity) activityContext).getSupportFragmentManager(), activityContext);
        // Pages and tab labels follow the order they are added: index 0 holds the Unable fragment
        // and index 1 the Able fragment.
        adapter.addFragment(MaterialListUnableFragment.newInstance(), "未购");
        adapter.addFragment(MaterialListAbleFragment.newInstance(), "已购");
        viewPager.setAdapter(adapter);
        // setupWithViewPager comes after setAdapter so the tabs are built from the adapter already
        // in place.
        tabLayout.setupWithViewPager(viewPager);

        // start runs before loadData, in the same order as in the album list.
        presenter.start();
        presenter.loadData();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_materiallist;
    }

    @Override
    protected void onEventComming(BusEvent event) {

    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

}
