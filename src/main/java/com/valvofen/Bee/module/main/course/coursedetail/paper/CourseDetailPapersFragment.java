/*
 * Shows a course's posts as a vertical list and acts as the view side of a presenter contract. The
 * presenter is injected through setPresenter, loading is requested from initUI and on every
 * refresh, and results come back through refreshView. Events and refresh requests go straight to
 * the presenter, while loading, no-network and toast states go to the base fragment's helpers.
 * Tapping an item opens either its link URL or its paper URL.
 */
package com.valvofen.Bee.module.main.course.coursedetail.paper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnelor.models.model.PostModel;
import com.velnelor.models.response.CourseDetailInnerResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.adapter.EmptyAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.util.PostRecorder;
import com.valvofen.Bee.module.main.course.adapter.CoursePostAdapter;

public class CourseDetailPapersFragment extends BaseToolbarFragment implements PapersContract.View{
    private PapersContract.Presenter presenter;
    private String id;

    RecyclerView lvPost;
    private CoursePostAdapter coursePostRecyclerAdapter;

    /**
     * 实例化方法
     */
    public static CourseDetailPapersFragment newInstance() {
        return new CourseDetailPapersFragment();
    }

    @Override
    public void setPresenter(PapersContract.Presenter presenter) {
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
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        // Relies on setPresenter having run first; with a null presenter this call throws.
        presenter.onEventComming(event);
    }

    @Override
    protected void onDataRefresh(boolean needRefresh, boolean isNeedLoadMoreData) {
        presenter.loadData(needRefresh, isNeedLoadMoreData);
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("作业");
        lvPost = (RecyclerView) view.findViewById(R.id.lv_paperlist);
        lvPost.setLayoutManager(new LinearLayoutManager(getContext()));

        // Asks for a full refresh without load-more as soon as the list view exists; the data
        // arrives later through refreshView.
        onDataRefresh(true,false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_paper;
    }

    @Override
    public void refreshFinish(boolean isFinish) {
    }

    @Override
    public void refreshView(final CourseDetailInnerResponse response) {
        // A null post list swaps in the empty adapter, but an empty non-null list still goes
        // through the post adapter.
        if(response.getCoursePost()!=null){
            // The adapter is built once and reused; later responses only replace its data and
            // reattach it to the list.
            if(coursePostRecyclerAdapter==null){
                coursePostRecyclerAdapter=new CoursePostAdapter(activityContext,response.getCoursePost());
                coursePostRecyclerAdapter.setData(response.getCoursePost());
                lvPost.setAdapter(coursePostRecyclerAdapter);
            }else{
                coursePostRecyclerAdapter.setData(response.getCoursePost());
                lvPost.setAdapter(coursePostRecyclerAdapter);
            }
            // The listener is replaced on each response so clicks index into the newest response's
            // post list, which the anonymous class captures.
            coursePostRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object object) {
                    // Posts of type 2 open their link URL. Any other type is treated as a paper:
                    // its id is recorded before its URL opens, so a post without paper info would
                    // fail here.
                    if(((PostModel) response.getCoursePost().get(position)).getType()==2){
                        Navigator.openUrl(activityContext,((PostModel) response.getCoursePost().get(position)).getLinkInfo().getUrl());
                    }else{
                        PostRecorder.record(((PostModel) response.getCoursePost().get(position)).getPaperInfo().getId());
                        Navigator.openUrl(activityContext,((PostModel) response.getCoursePost().get(position)).getPaperInfo().getUrl());
                    }
                }
            });
        }else{
            lvPost.setAdapter(new EmptyAdapter(activityContext));
        }
    }

    @Override
    public void loadMoreFinish(boolean arg0, boolean arg1) {
    }
}
