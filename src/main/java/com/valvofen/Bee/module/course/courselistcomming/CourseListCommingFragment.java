/*
 * Lists upcoming courses in a ListView backed by adapter e, with a presenter of type a_2.a_3
 * driving it. initUI sets the title, calls presenter.a() and then starts a pull-to-refresh load
 * through onDataRefresh, which forwards both flags to presenter.a(boolean, boolean). The presenter
 * reports back through the a_2.b callbacks; initAdapter must run before refreshAdapterData, since
 * the latter uses the adapter it creates. Loading, normal, no-network and toast states go straight
 * to the base class helpers.
 */
package com.valvofen.Bee.module.course.courselistcomming;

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

public class CourseListCommingFragment extends BaseToolbarFragment implements a_2.b {

    /**
     * Set through setPresenter; it must be non-null before initUI runs, because initUI and
     * onDataRefresh call it without a check.
     */
    private a_2.a_3 presenter;

    private e meCourseListAdapter;
    private ListView lvCourseList;


    public static CourseListCommingFragment newInstance() {
        return new CourseListCommingFragment();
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
        tvTitle.setText("即将开始的课程");
        refreshLayout.n(true);

        // The list is looked up before presenter.a() so that initAdapter, if the presenter calls
        // it during that call, finds lvCourseList set.
        lvCourseList = (ListView) root.findViewById(R.id.lv_albumlist_listview);

        presenter.a();
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    public void initAdapter(List<CourseModel> dataList) {
        meCourseListAdapter = new e(activityContext, dataList);
        lvCourseList.setAdapter(meCourseListAdapter);

    }


    @Override
    public void refreshAdapterData(final CourseInnerResponse response) {

        // Replaces the adapter's items with response.c(); the click listener below indexes that
        // same list, so each position matches the row shown.
        meCourseListAdapter.a(response.c());
        meCourseListAdapter.notifyDataSetChanged();
        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item type n() picks the fields passed to m.a: 0 uses g() and h(), 1 uses o() and
                // p(), and any other value does nothing; for example an item with n()==0 and
                // g()==5 also sends "course_store_click" to f.b.a().a.
                if(response.c().get(position).n() == 0) {
                    m.a(activityContext, response.c().get(position).g(), response.c().get(position).h(), response.c().get(position).i(), response.c().get(position).j(), 0);
                    if (response.c().get(position).g() == 5) {
                        com.valvofen.Bee.f.b.a().a("course_store_click");
                    }
                } else if(response.c().get(position).n() == 1) {
                    m.a(activityContext, response.c().get(position).o(), response.c().get(position).p(), response.c().get(position).i(), response.c().get(position).j(), 0);
                }
            }
        });
    }


}
