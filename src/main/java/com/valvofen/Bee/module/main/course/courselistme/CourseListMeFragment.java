/*
 * Fragment view for the user's courses. It has an injected presenter, a first refresh started from
 * initUI, and adapter callbacks from the presenter. refreshAdapterData toggles between the list
 * and a placeholder view, depending on whether the response has any courses. State changes are
 * forwarded to helpers of the base fragment.
 */
package com.valvofen.Bee.module.main.course.courselistme;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.CourseModel;
import com.velnelor.models.response.CourseInnerResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.d.FbEvent;
import com.valvofen.Bee.f.Navigator;
import com.valvofen.Bee.module.main.course.a.CourseListAdapter;

import java.util.List;

public class CourseListMeFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    @BindView(R.id.lv_course)
    ListView lvCourseList;
    @BindView(R.id.view_course_nothing)
    View viewNothing;

    private CourseListAdapter meCourseListAdapter;
    /**
     * Set only by setPresenter and dereferenced unchecked in initUI and onDataRefresh.
     */
    private LoginContract.LoginPresenter presenter;

    public static CourseListMeFragment newInstance(){
        return new CourseListMeFragment();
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
        if(activityContext != null) activityContext.finish();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_courselist;
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoad) {
        presenter.loadData(isRefresh,isLoad);
    }

    @Override
    protected void initUI(View rootView) {
        tvTitle.setText("我的课程");
        refreshLayout.n(true);
        // Starting the presenter comes before the first refresh request (refresh true, load-more
        // false).
        presenter.start();
        onDataRefresh(true,false);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    public void initAdapter(final List<CourseModel> courseList) {
        // refreshAdapterData assumes this adapter exists, so this must be called first.
        meCourseListAdapter = new CourseListAdapter(activityContext, courseList);
        lvCourseList.setAdapter(meCourseListAdapter);
    }

    @Override
    public void refreshAdapterData(final CourseInnerResponse response) {
        // A null or empty mine list shows the placeholder and hides the list. For example, a size
        // of 0 takes the else branch and leaves the adapter's previous rows untouched but hidden.
        if(response.getCourseMineList() != null && response.getCourseMineList().size() > 0){
            lvCourseList.setVisibility(View.VISIBLE);
            viewNothing.setVisibility(View.GONE);
            meCourseListAdapter.setData(response.getCourseMineList());
            meCourseListAdapter.notifyDataSetChanged();
            // The listener captures this response and is replaced on every non-empty refresh, so
            // positions always index the list the adapter was just given.
            lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every tap uses the unlock action and unlock id, with no paid check.
                    Navigator.navigate(activityContext,response.getCourseMineList().get(position).getUnlockAction(),response.getCourseMineList().get(position).getUnlockId(),response.getCourseMineList().get(position).getJumpUrl(),response.getCourseMineList().get(position).getBrowser(),0);
                }
            });
        }else {
            viewNothing.setVisibility(View.VISIBLE);
            lvCourseList.setVisibility(View.GONE);
        }

    }

}
