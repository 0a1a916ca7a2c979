/*
 * Lists a course's homework posts in a RecyclerView and passes its lifecycle callbacks to the
 * presenter. initUI sets the title and layout manager, then starts the first load through
 * onDataRefresh. The presenter answers that load by calling refreshView. Both that load and
 * incoming events dereference the presenter field, so setPresenter must have run before either
 * happens. refreshView keeps one row adapter across reloads and gives it a new click listener each
 * time.
 */
package com.wellenor.modulecourse.coursedetail.paper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.adapter.NoDataAdapter;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.utils.PostRequests;
import com.wellenor.basemodels.response.CourseDetailInnerResponse;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.paper.adapter.CoursePostRecyclerAdapter;

public class CourseDetailPapersFragment extends BaseToolbarFragment implements CourseDetailPapersContract.CourseDetailPapersView {

    private CourseDetailPapersContract.CourseDetailPapersPresenter presenter;

    public static CourseDetailPapersFragment newInstance() {
        return new CourseDetailPapersFragment();
    }

    /**
     * Events go straight to the presenter, which reloads only for its own course.
     */
    @Override
    protected void onFBEventComming(EventMessage event) {
        presenter.onEventComming(event);
    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoadMore) {
        presenter.onLoadState(isRefresh, isLoadMore);
    }

    RecyclerView lvPost;
    private CoursePostRecyclerAdapter coursePostRecyclerAdapter;

    @Override
    protected void initUI(View rootview) {
        tvTitle.setText("作业");
        lvPost = rootview.findViewById(R.id.lv_paperlist);
        lvPost.setLayoutManager(new LinearLayoutManager(getContext()));
        // Triggers the initial request; a null presenter at this point throws.
        onDataRefresh(true, false);
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_paper;
    }


    @Override
    public void setPresenter(CourseDetailPapersContract.CourseDetailPapersPresenter presenter) {
        this.presenter = presenter;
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
    public void refreshView(final CourseDetailInnerResponse response) {
        // A null post list shows the no-data adapter. An empty but non-null list takes the normal
        // path and shows zero rows.
        if (response.getCoursePost() != null) {
            // The adapter is created once; later reloads only replace its items and attach it
            // again.
            if (coursePostRecyclerAdapter == null) {
                coursePostRecyclerAdapter = new CoursePostRecyclerAdapter(activityContext, response.getCoursePost());
                coursePostRecyclerAdapter.setItems(response.getCoursePost());
                lvPost.setAdapter(coursePostRecyclerAdapter);
            } else {
                coursePostRecyclerAdapter.setItems(response.getCoursePost());
                lvPost.setAdapter(coursePostRecyclerAdapter);
            }

            // The listener is replaced on every refresh so that it captures the latest response. A
            // click reads the post from that response by position, not from the adapter.
            coursePostRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // Type 2 posts dispatch the album post's action. Any other type first reports
                    // the normal post's id and then dispatches its action.
                    if (response.getCoursePost().get(pos).getPostType() == 2) {//专辑
                        JumpHelper.dispatchPostAction(activityContext, response.getCoursePost().get(pos).getAlbumPost().getPostAction());
                    } else {//普通文章
                        PostRequests.sendPostId(response.getCoursePost().get(pos).getNormalPost().getPostId());
                        JumpHelper.dispatchPostAction(activityContext, response.getCoursePost().get(pos).getNormalPost().getPostAction());
                    }
                }
            });
        } else {
            lvPost.setAdapter(new NoDataAdapter(activityContext));
        }
    }

    /**
     * Neither refreshFinish nor loadMoreFinish does anything, and the presenter shown never calls
     * them.
     */
    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean isLast) {

    }
}
