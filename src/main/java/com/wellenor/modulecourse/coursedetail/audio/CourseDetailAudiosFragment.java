/*
 * Shows one course's audio list in a RecyclerView and serves as the View for the audio presenter.
 * initUI has the presenter push in the course id and then start a load, whose result arrives in
 * refreshView. The first non-empty result builds the adapter and header and looks up the last
 * played audio; the adapter is attached only after that lookup returns. Later results replace the
 * adapter items and keep the chosen sort direction. Every refreshView re-binds the row-click, sort
 * and batch-download handlers to the newest list.
 */
package com.wellenor.modulecourse.coursedetail.audio;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.adapter.NoDataAdapter;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.response.CourseAudioInnerResponse;
import com.wellenor.functiondatabase.dao.CourseDao;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.audio.adapter.CourseAudioRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课程详情，音频列表Fragment
 */

public class CourseDetailAudiosFragment extends BaseToolbarFragment implements CourseDetailAudioContract.View {
    RecyclerView lvAudioList;
    /**
     * These header widgets stay null until the first non-empty refreshView inflates the header,
     * and the handlers bound there depend on them.
     */
    ImageView btnResort;
    ImageView btnBatchDownload;
    TextView tvSortDesc;
    TextView tvLastPlay;
    View headerView;

    private CourseAudioRecyclerAdapter courseAudioRCListAdapter;
    private CourseDetailAudioContract.Presenter presenter;
    private String courseId;
    /**
     * True while the list is shown reversed. The sort button toggles it, and each reloaded list is
     * reversed again so it matches.
     */
    private boolean hasSort = false;

    public static CourseDetailAudiosFragment newInstance() {
        return new CourseDetailAudiosFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage e) {
        // Every event goes to the presenter before the local codes are handled, so a reload for a
        // matching course and a redraw can both follow from one event.
        presenter.onEventComming(e);
        switch (e.getCode()){
            case 900005:
                if(courseAudioRCListAdapter!=null)
                    courseAudioRCListAdapter.notifyDataSetChanged();
                break;

            case 106:
                if(courseAudioRCListAdapter!=null)
                    courseAudioRCListAdapter.notifyDataSetChanged();
                break;

            case 103:
                // The text must be two comma-separated integers: "57,3" gives audioId 57 and
                // cacheState 3 and leads to a redraw. Other text makes parseInt or the array index
                // throw.
                String[] parts = e.getText().split(",");
                int audioId = Integer.parseInt(parts[0]);
                int cacheState = Integer.parseInt(parts[1]);
                //缓存状态为3时刷新列表
                if(cacheState==3 && courseAudioRCListAdapter!=null) {
                    courseAudioRCListAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean isInitialLoading, boolean isPullRefresh) {
        presenter.onLoadState(isInitialLoading, isPullRefresh);
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("课程音频");
        lvAudioList = view.findViewById(R.id.lv_audiolist);
        lvAudioList.setLayoutManager(new LinearLayoutManager(getContext()));
        // setPresenter must already have run. onInitView calls back into setCourseId, so courseId
        // is set before the load and before the last-played lookup that uses it.
        presenter.onInitView();
        onDataRefresh(true, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_audio;
    }

    @Override
    public void setPresenter(CourseDetailAudioContract.Presenter presenter) {
        this.presenter=presenter;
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
        if(activityContext!=null)
            activityContext.finish();
    }

    @Override
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void refreshView(CourseAudioInnerResponse response) {
        // A null or empty list skips to the NoDataAdapter branch.
        if(response.getCourseAudio() != null && response.getCourseAudio().size() > 0) {
            // The adapter is only null before the first non-empty result, so this setup runs once
            // per fragment.
            if( courseAudioRCListAdapter== null) {
                courseAudioRCListAdapter=new CourseAudioRecyclerAdapter(activityContext, response.getCourseAudio());
                // The list is passed only for layout parameters and the view is not attached; the
                // adapter shows it as its header.
                headerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_course_detail_audiolistheader, lvAudioList, false);
                btnResort = headerView.findViewById(R.id.btn_sort);
                btnBatchDownload = headerView.findViewById(R.id.btn_batchdownload);
                tvSortDesc = headerView.findViewById(R.id.tv_sorttext);
                tvLastPlay = headerView.findViewById(R.id.tv_lastplay);
                headerView.findViewById(R.id.btn_subscription).setVisibility(View.GONE);

                //获取上次播放记录
                new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                    @Override
                    public void accept(Integer linkAudioId) {
                        boolean find=false;
                        int index=0;
                        // A value of -1 skips the search. Otherwise the loop stops at the matching
                        // id: if index 2 holds id 42, find is true and index stays 2. With no
                        // match, find stays false and the out-of-range index is never read.
                        if(linkAudioId!=-1){
                            for(index=0;index<response.getCourseAudio().size();index++){
                                if(response.getCourseAudio().get(index).getId()==linkAudioId){
                                    find=true;
                                    break;
                                }
                            }
                        }
                        if(find){
                            tvLastPlay.setText("上次播放到 【"+ response.getCourseAudio().get(index).getName()+"】");
                            tvLastPlay.setVisibility(View.VISIBLE);
                        }
                        else
                            tvLastPlay.setVisibility(View.GONE);

                        // On the first load the adapter reaches the RecyclerView only here, so the
                        // list appears after the lookup completes.
                        courseAudioRCListAdapter.setHeaderView(headerView);
                        lvAudioList.setAdapter(courseAudioRCListAdapter);
                    }

                    @Override
                    public Integer provide() {
                        CourseDao dao = new CourseDao(BaseApplication.AppContext);
                        return dao.getLastPlayedAudio(courseId + "", (int) AppConfig.getInstance().getValue("clientid", 0));
                    }
                });
            } else {
                // A reloaded list arrives in its original order, so it is reversed in place when
                // the user had chosen reverse order.
                if (hasSort)
                    Collections.reverse(response.getCourseAudio());
                courseAudioRCListAdapter.setItems(response.getCourseAudio());
                lvAudioList.setAdapter(courseAudioRCListAdapter);
            }

            //item点击
            courseAudioRCListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // Negative positions are ignored before the list is indexed.
                    if(pos<0)
                        return;
                    PlayerFacade.setPlaylist(response.getCourseAudio());
                    PlayerFacade.removeAt(pos);
                    PlayerFacade.resume();
                    if(tvLastPlay.getVisibility()==View.GONE)
                        tvLastPlay.setVisibility(View.VISIBLE);
                    tvLastPlay.setText("上次播放到 【"+ response.getCourseAudio().get(pos).getName()+"】");
                }
            });

            //音频正序和逆序
            AsyncHelper.setOnDebouncedClick(btnResort, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    // Collections.reverse changes the list in place and notifyDataSetChanged
                    // redraws it; flipping hasSort lets a later reload apply the same order.
                    Collections.reverse(response.getCourseAudio());
                    courseAudioRCListAdapter.notifyDataSetChanged();
                    hasSort = !hasSort;
                    if (hasSort) {
                        tvSortDesc.setText("倒序");
                        btnResort.setImageResource(R.drawable.albumaudio_sort_reverse_icon);
                    } else {
                        tvSortDesc.setText("正序");
                        btnResort.setImageResource(R.drawable.albumaudio_sort_ascend_icon);
                    }
                }
            });

            //批量下载音频
            final AlbumModel model=new AlbumModel();
            model.setAvatar(response.getCourseAudio().get(0).getAlbumAvatar());
            model.setId(response.getCourseAudio().get(0).getAlbumId());
            model.setDescription(response.getCourseAudio().get(0).getAlbumDesc());
            model.setName(response.getCourseAudio().get(0).getName());

            btnBatchDownload.setVisibility(View.VISIBLE);
            AsyncHelper.setOnDebouncedClick(btnBatchDownload, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ActionLogger.getInstance().log("batch_downloadaudio_btn_click", "audio_id", model.getId());
                    List<AudioModel> audioList = new ArrayList<>();
                    // Only items whose download status is -1 are collected. For example, if 4 of
                    // 10 items report another status, the other 6 are passed on; if all 10 do, the
                    // toast is shown instead.
                    for (AudioModel item : response.getCourseAudio()) {
                        if (new DownloadDao(BaseApplication.AppContext).getDownloadStatus(item) == -1) {
                            audioList.add(item);
                        }
                    }
                    if (audioList.size() > 0) {
                        // The route carries only the album model, so the selected audio list is
                        // handed over through MediaCache just before navigating.
                        MediaCache.setAudioList(audioList);
                        ARouter.getInstance().build("/module_album/batchDownload").
                                withSerializable("albumModel", model).
                                navigation(activityContext);
                    } else {
                        ToastUtils.make(BaseApplication.AppContext, "该专辑的音频已经全部下载完成或已经存在下载列表中").show();
                    }
                }
            });
        } else {
            // The audio adapter field stays set after this, so a later non-empty result takes the
            // else branch and attaches that adapter again.
            lvAudioList.setAdapter(new NoDataAdapter(activityContext));
        }
    }

    /**
     * Left empty: the presenter reports the outcome of a load through showNormal and showNoNetWork
     * instead.
     */
    @Override
    public void refreshFinish(boolean isInitialLoading) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean isAppend) {

    }

}
