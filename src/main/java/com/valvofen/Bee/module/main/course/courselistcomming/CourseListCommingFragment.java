/*
 * Fragment view for a course list. The presenter arrives through setPresenter; initUI starts it
 * and asks for a first refresh. The presenter answers through initAdapter, which builds the list
 * adapter, and refreshAdapterData, which swaps in the response's courses and rewires item taps.
 * Refresh requests reaching onDataRefresh are passed on to loadData, while loading, normal,
 * no-network and toast states go to helpers of the base fragment.
 */
package com.valvofen.Bee.module.main.course.courselistcomming;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.CourseModel;
import com.velnelor.models.response.CourseInnerResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.d.FbEvent;
import com.valvofen.Bee.f.EventTracker;
import com.valvofen.Bee.f.Navigator;
import com.valvofen.Bee.module.main.course.a.CourseListAdapter;

import java.util.List;

public class CourseListCommingFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    @BindView(R.id.lv_albumlist)
    ListView lvCourseList;

    private CourseListAdapter meCourseListAdapter;
    /**
     * Assigned only in setPresenter; initUI and onDataRefresh dereference it without a check, so
     * it must be attached before the view is built.
     */
    private LoginContract.LoginPresenter presenter;

    public static CourseListCommingFragment newInstance(){
        return new CourseListCommingFragment();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreFinish(boolean isLoad, boolean notNetWork) {
    }

    @Override
    public void refreshFinish(boolean isRefresh) {
        refreshLayout.j(isRefresh);
    }

    @Override
    public void showLoading(String message) {
        showViewLoading(message);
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
        // With no activityContext the call does nothing.
        if(activityContext != null) activityContext.finish();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoad) {
        presenter.loadData(isRefresh,isLoad);
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("即将开始的课程");
        refreshLayout.n(true);
        lvCourseList = (ListView) rootView.findViewById(R.id.lv_albumlist);
        // The presenter is started first; only then is the initial request sent as a refresh
        // (true) rather than a load-more (false).
        presenter.start();
        onDataRefresh(true,false);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    public void initAdapter(final List<CourseModel> courseList) {
        // Must run before refreshAdapterData, which uses meCourseListAdapter without a null check.
        meCourseListAdapter = new CourseListAdapter(activityContext, courseList);
        lvCourseList.setAdapter(meCourseListAdapter);
    }

    @Override
    public void refreshAdapterData(final CourseInnerResponse response) {
        // Rows come from the same response that the click listener below reads, so a tapped
        // position indexes the matching course.
        meCourseListAdapter.setData(response.getCourseList());
        meCourseListAdapter.notifyDataSetChanged();
        // Each refresh replaces the listener, and the new one captures this response, so taps
        // resolve against the data last shown.
        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing depends on getIsPaid. 0 navigates with the item's action and jump id, 1
                // with its unlock action and unlock id, and any other value makes the tap do
                // nothing. Both paths pass the jump URL, the browser value and 0. For example, an
                // item with isPaid 0 and action 5 navigates and also records course_store_click.
                if(response.getCourseList().get(position).getIsPaid() == 0){
                    Navigator.navigate(activityContext,response.getCourseList().get(position).getAction(),response.getCourseList().get(position).getJumpId(),response.getCourseList().get(position).getJumpUrl(),response.getCourseList().get(position).getBrowser(),0);
                    if ((response.getCourseList().get(position).getAction() == 5)){
                        EventTracker.getInstance().trackEvent("course_store_click");
                    }
                } else if(response.getCourseList().get(position).getIsPaid() == 1){
                    Navigator.navigate(activityContext,response.getCourseList().get(position).getUnlockAction(),response.getCourseList().get(position).getUnlockId(),response.getCourseList().get(position).getJumpUrl(),response.getCourseList().get(position).getBrowser(),0);
                }
            }
        });
    }

}
