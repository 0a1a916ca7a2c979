/*
 * Shows a course's posts as a vertical list and acts as the view side of a presenter contract,
 * passing loading, network and toast states to the base fragment. A caller gives the course id
 * through setIDAndVp before the view is built. initUI then creates the presenter, asks it to load
 * posts for that id and starts a refresh. The presenter answers through refreshView, which fills
 * or reuses the list adapter and sends item clicks to the post detail screen.
 */
package com.valvofen.Bee.module.main.course.coursedetail.post;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnelor.commonutils.DisplayUtils;
import com.velnelor.models.response.CourseDetailInnerResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.a.BaseRecyclerAdapter;
import com.valvofen.Bee.base.a.EmptyAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.customview.DividerDecoration;
import com.valvofen.Bee.d.Event;
import com.valvofen.Bee.f.ResUtils;
import com.valvofen.Bee.f.Navigator;
import com.valvofen.Bee.f.Statistics;
import com.valvofen.Bee.module.main.course.a.CoursePostAdapter;
import com.valvofen.Bee.b.AppConfig;

/**
 * 课程详情-课程帖子列表页
 *
 */

public class CourseDetailPostsFragment extends BaseToolbarFragment implements CourseDetailPostsContract.View {

    /**
     * Stays null until the presenter constructor in initUI hands itself to setPresenter, so
     * onFBEventComming and onDataRefresh must not run before initUI.
     */
    private CourseDetailPostsContract.Presenter    presenter;

    // Recycler Views
    RecyclerView     lvPost;

    // Data
    private CoursePostAdapter coursePostRecyclerAdapter;
    ScrollViewCompactViewPager   vp;
    /**
     * Read by initUI for loadPosts, so setIDAndVp has to be called before the fragment's view is
     * created or loadPosts receives null.
     */
    private String id;

    public CourseDetailPostsFragment() {
    }

    /**
     * Takes no arguments; the course id and pager are supplied afterwards through setIDAndVp.
     */
    public static CourseDetailPostsFragment newInstance() {
        CourseDetailPostsFragment fragment = new CourseDetailPostsFragment();
        return fragment;
    }

    public void setIDAndVp(String id, ScrollViewCompactViewPager vp) {
        this.id = id;
        this.vp = vp;
    }

    @Override
    public void setPresenter(CourseDetailPostsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_post;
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
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(Event event) {
        presenter.onEventComming(event);
    }

    @Override
    protected void onDataRefresh(boolean haveMore, boolean resetData) {
        presenter.onRefresh(haveMore, resetData);
    }

    @Override
    protected void initUI(View fragmentRootView) {
        toolbarView.setVisibility(View.GONE);
        // The presenter registers itself with this view through setPresenter
        new CourseDetailPostsPresenter(this, null);

        // Depends on the presenter field being set by the constructor call just above; running
        // this first would throw a NullPointerException.
        presenter.loadPosts(id);

        // Get ui
        lvPost = (RecyclerView) fragmentRootView.findViewById(R.id.lv_postlist);

        // Init data
        lvPost.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider height comes from DisplayUtils.scale with the stored screen density and 4.0,
        // using a density of 3.0 when CK_SCREEN_DENSITY has no stored value.
        int top = DisplayUtils.scale(((Float) AppConfig.getInstance().get("CK_SCREEN_DENSITY", Float.valueOf(3.0F))).floatValue(), 4.0F);
            DividerDecoration divider = new DividerDecoration(top, ResUtils
                    .getColor(R.color.commonThickSplitLine));
         lvPost.addItemDecoration(divider);


        // Requests data right after setup, with haveMore true and resetData false.
        onDataRefresh(true, false);

    }

    /**
     * Paging and pull-to-refresh state are not tracked in this fragment, so this callback and
     * refreshFinish do nothing.
     */
    @Override
    public void loadMoreFinish(boolean noMoreData, boolean hideHeader) {

    }

    @Override
    public void refreshFinish(boolean hideHeader) {

    }

    @Override
    public void refreshView(final CourseDetailInnerResponse response) {

        // When a response has no post list, an EmptyAdapter takes the list's place.
        if (response.getPostList() != null) {

            // The adapter is built on the first response and reused for later ones, and it is set
            // on the list again in both branches.
            if (coursePostRecyclerAdapter == null) {
                coursePostRecyclerAdapter = new CoursePostAdapter(activityContext, response.getPostList());
                coursePostRecyclerAdapter.setData(response.getPostList());
                lvPost.setAdapter(coursePostRecyclerAdapter);
            } else {
                coursePostRecyclerAdapter.setData(response.getPostList());
                lvPost.setAdapter(coursePostRecyclerAdapter);
            }
            // A new listener is set on each response and captures that response, so click
            // positions index into the latest post list.
            coursePostRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object dataModel) {

                    // Type 2 items open from the course info fields; all other items first record
                    // a click statistic with the post id, then open from the post detail fields,
                    // and both pass 0 as the last argument.
                    if (response.getPostList().get(position).getType() == 2) {
                        Navigator.openPostDetail(activityContext, response.getPostList().get(position).getCourse().getInfo().getId(), response.getPostList().get(position).getCourse().getInfo().getTitle(), response.getPostList().get(position).getCourse().getInfo().getCover(), response.getPostList().get(position).getCourse().getInfo().getType(), 0);
                    } else {
                        Statistics.recordPostClick(response.getPostList().get(position).getPost().getId());
                        Navigator.openPostDetail(activityContext, response.getPostList().get(position).getPost().getDetail().getId(), response.getPostList().get(position).getPost().getDetail().getTitle(), response.getPostList().get(position).getPost().getDetail().getCover(), response.getPostList().get(position).getPost().getDetail().getType(), 0);
                    }
                }
            });

        } else {
            lvPost.setAdapter(new EmptyAdapter(activityContext));

        }
    }

}
