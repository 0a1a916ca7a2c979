/*
 * Shows upcoming courses in a pull-to-refresh list and sends loading requests to its presenter. At
 * setup it asks the presenter to build an empty adapter, then starts a refresh. The presenter's
 * result comes back through refreshAdapterData, which swaps in the new course list and installs a
 * click handler that opens a course. Which target opens depends on whether the course is paid.
 */
package com.wellenor.modulecourse.coruselist.comming;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.event.EventMessage;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.response.CourseInnerResponse;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coruselist.adapter.CourseListAdapter;

import java.util.List;

/**
 * 即将开始的课程--fragment
 */
public class CourseListCommingFragment extends BaseToolbarFragment
        implements CourseListCommingContract.View {
    private ListView lvCourseList;
    private CourseListAdapter meCourseListAdapter;
    private CourseListCommingContract.Presenter presenter;

    /**
     * Takes no arguments, so nothing is stored in the fragment's bundle.
     */
    public static CourseListCommingFragment newInstance() {
        CourseListCommingFragment fragment = new CourseListCommingFragment();
        return fragment;
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoadMore) {
        // The presenter must be set before any refresh, because this calls it without a null
        // check.
        presenter.onLoadState(isRefresh, isLoadMore);
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("即将开始的课程");
        refreshLayout.setEnableRefresh(true);
        lvCourseList = view.findViewById(R.id.lv_albumlist);
        // This order matters: onInitView makes the presenter call initAdapter, so the adapter
        // exists before the refresh below can lead to refreshAdapterData.
        presenter.onInitView();
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_list_comming;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {
        // Ends the pull-to-refresh animation, marking it as failed when isSuccess is false.
        refreshLayout.finishRefresh(isSuccess);
    }

    /**
     * Load-more is not used here, so there is nothing to finish.
     */
    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isNoMoreData) {

    }

    @Override
    public void setPresenter(CourseListCommingContract.Presenter presenter) {
        this.presenter = presenter;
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
    public void showToastMsg(String message) {
        showViewToastMsg(message);
    }

    @Override
    public void finishActivity() {
        // activityContext may be null when the fragment is not attached, so finish is skipped
        // then.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void initAdapter(List<CourseModel> items) {
        // Replaces any earlier adapter with a new one over the given list and attaches it to the
        // list view.
        meCourseListAdapter = new CourseListAdapter(activityContext, items);
        lvCourseList.setAdapter(meCourseListAdapter);
    }

    @Override
    public void refreshAdapterData(CourseInnerResponse response) {
        // Sets the new items and then notifies the list, so it redraws with the new rows.
        meCourseListAdapter.setItems(response.getCourseList());
        meCourseListAdapter.notifyDataSetChanged();
        // A new listener is set on each refresh. It captures this response, so a tapped index i is
        // read from the same course list that the adapter shows.
        lvCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // isPaid 0 opens the course's own action and jumpId, and isPaid 1 opens its unlock
                // action and unlockId. Any other value makes a tap do nothing.
                if (response.getCourseList().get(i).getIsPaid() == 0) {
                    JumpHelper.dispatchActionWithParams(activityContext, response.getCourseList().get(i).getAction(),
                            response.getCourseList().get(i).getJumpId(), response.getCourseList().get(i).getJumpUrl(),
                            response.getCourseList().get(i).getBrowser(), 0);
                    // Only action 5 on an unpaid course records the click event.
                    if (response.getCourseList().get(i).getAction() == 5) {
                        ActionLogger.getInstance().log("course_store_click");
                    }
                } else if (response.getCourseList().get(i).getIsPaid() == 1) {
                    JumpHelper.dispatchActionWithParams(activityContext, response.getCourseList().get(i).getUnlockAction(),
                            response.getCourseList().get(i).getUnlockId(), response.getCourseList().get(i).getJumpUrl(),
                            response.getCourseList().get(i).getBrowser(), 0);
                }
            }
        });
    }
}
