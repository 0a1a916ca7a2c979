/*
 * Shows the user's course list with a title, a pull-to-refresh layout, a list and an empty view.
 * On setup it asks the presenter for an empty adapter and then for the first load, and the
 * presenter answers through the view methods. These either fill the list and bind row taps to jump
 * actions or show the empty view.
 */
package com.wellenor.modulecourse.coruselist.me;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.response.CourseInnerResponse;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coruselist.adapter.CourseListAdapter;

import java.util.List;

/**
 * @Description:课程列表页
 */
public class CourseListMeFragment extends BaseToolbarFragment implements CourseListMeContract.View {
    public static CourseListMeFragment newInstance() {
        return new CourseListMeFragment();
    }


    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoadMore) {
        // The first load and each pull both go to the presenter, which fetches the whole list
        // again.
        presenter.onLoadState(isRefresh, isLoadMore);
    }

    //初始化UI操作
    @Override
    protected void initUI(final View rootView) {
        //初始化标题
        tvTitle.setText("我的课程");

        refreshLayout.setEnableRefresh(true);

        lvCourseList = rootView.findViewById(R.id.lv_course);

        // Both views must be found before onInitView and the first load below, since the adapter
        // and refreshAdapterData write to them.
        viewNothing = rootView.findViewById(R.id.view_course_nothing);

        //初始化presenter的逻辑
        presenter.onInitView();
        //首次加载数据
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_courselist;
    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }


    ListView lvCourseList;
    private CourseListMeContract.Presenter presenter;

    @Override
    public void setPresenter(CourseListMeContract.Presenter setPresenter) {
        this.presenter = setPresenter;
    }

    @Override
    public void refreshFinish(boolean isNeedLoadMore) {
        // Passes the presenter's flag straight through: true after a parsed response, false after
        // any failure.
        refreshLayout.finishRefresh(isNeedLoadMore);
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
    public void loadMoreFinish(boolean isHasMore, boolean isClearData) {
    }

    @Override
    public void finishActivity() {
        // activityContext can be null, and then nothing is finished.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void initAdapter(List<CourseModel> courseList) {
        // The presenter calls this from onInitView with an empty list, so meCourseListAdapter
        // exists before refreshAdapterData first uses it.
        meCourseListAdapter = new CourseListAdapter(activityContext, courseList);
        lvCourseList.setAdapter(meCourseListAdapter);
    }

    @Override
    public void refreshAdapterData(final CourseInnerResponse response) {
        // A null or empty course list shows the empty view and hides the list; otherwise the list
        // is shown with the new items.
        if (response.getCourseMineList() != null && response.getCourseMineList().size() > 0) {
            lvCourseList.setVisibility(View.VISIBLE);
            viewNothing.setVisibility(View.GONE);
            meCourseListAdapter.setItems(response.getCourseMineList());
            meCourseListAdapter.notifyDataSetChanged();

            // The listener is replaced on every refresh and captures this response, so row i maps
            // to element i of the list given to the adapter. For example, tapping the third row (i
            // = 2) sends element 2's unlock action, unlock id, jump URL and browser value, plus a
            // trailing 0, to JumpHelper.
            lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    JumpHelper.dispatchActionWithParams(activityContext, response.getCourseMineList()
                            .get(i).getUnlockAction(), response.getCourseMineList()
                            .get(i).getUnlockId(), response.getCourseMineList()
                            .get(i).getJumpUrl(), response.getCourseMineList()
                            .get(i).getBrowser(), 0);
                }
            });

        } else {
            viewNothing.setVisibility(View.VISIBLE);
            lvCourseList.setVisibility(View.GONE);
        }
    }

    View viewNothing;
    private CourseListAdapter meCourseListAdapter;
}
