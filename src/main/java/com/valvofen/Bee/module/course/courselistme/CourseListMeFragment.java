/*
 * Lists courses from response.b() in a ListView with adapter e, switching to an empty-state view
 * when there are none. initUI sets the title, finds both views, calls presenter.a() and starts a
 * pull-to-refresh load; onDataRefresh forwards its flags to presenter.a(boolean, boolean). The
 * presenter answers through the a_2.b callbacks, and initAdapter must come before
 * refreshAdapterData because the latter uses the adapter it creates. View-state callbacks go
 * straight to the base class helpers.
 */
package com.valvofen.Bee.module.course.courselistme;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.CourseModel;
import com.velnelor.models.response.CourseInnerResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.f.m;
import com.valvofen.Bee.module.course.a.e;

import java.util.List;

public class CourseListMeFragment extends BaseToolbarFragment implements a_2.b {

    /**
     * Must be set through setPresenter before initUI, which calls it without a null check.
     */
    private a_2.a_3 presenter;

    private e meCourseListAdapter;
    private ListView lvCourseList;
    private View viewNothing;


    public static CourseListMeFragment newInstance() {
        return new CourseListMeFragment();
    }

    @Override
    public void setPresenter(a_2.a_3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshFinish(boolean result) {
        if (result) {
            refreshLayout.j(true);
        } else {
            refreshLayout.j(false);
        }
    }

    @Override
    public void loadMoreFinish(boolean result, boolean hasMoreData) {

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
    protected void onEventComming(com.valvofen.Bee.d.b eventCenter) {

    }

    @Override
    protected void onDataRefresh(boolean pullToRefresh, boolean pullToLoadMore) {
        presenter.a(pullToRefresh, pullToLoadMore);
    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("我的课程");
        refreshLayout.n(true);

        lvCourseList = (ListView) root.findViewById(R.id.lv_course_listview);
        // Both views are found before presenter.a(), so callbacks made during that call see them
        // set.
        viewNothing = root.findViewById(R.id.view_course_nothing);

        presenter.a();
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_courselist;
    }

    @Override
    public void initAdapter(List<CourseModel> dataList) {
        meCourseListAdapter = new e(activityContext, dataList);
        lvCourseList.setAdapter(meCourseListAdapter);

    }

    @Override
    public void refreshAdapterData(final CourseInnerResponse response) {
        // A null or empty b() list shows viewNothing and hides the list; the adapter then keeps
        // its old items and any earlier click listener stays attached.
        if (response.b() != null && response.b().size() > 0) {
            lvCourseList.setVisibility(View.VISIBLE);
            viewNothing.setVisibility(View.GONE);
            meCourseListAdapter.a(response.b());
            meCourseListAdapter.notifyDataSetChanged();
            lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every row passes o(), p(), i(), j() and 0 to m.a, read from the same list
                    // the adapter was given, so the position matches the tapped row.
                    m.a(activityContext, response.b().get(position).o(), response.b().get(position).p(), response.b().get(position).i(), response.b().get(position).j(), 0);
                }
            });
        } else {
            viewNothing.setVisibility(View.VISIBLE);
            lvCourseList.setVisibility(View.GONE);
        }


    }

}
