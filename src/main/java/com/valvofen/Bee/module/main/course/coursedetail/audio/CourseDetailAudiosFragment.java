/*
 * Shows a course's audios as a list with a header for reordering, batch download and a hint naming
 * the last played audio. The presenter arrives through setPresenter, initUI starts it and requests
 * the first load, and refreshView takes the loaded course response. The first non-empty response
 * builds the adapter and header; later ones only swap the data. App events are passed on to the
 * presenter, and some of them also redraw the list. Item clicks hand the whole list, in its
 * displayed order, to the shared player as its playlist.
 */
package com.valvofen.Bee.module.main.course.coursedetail.audio;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.response.CourseAudioInnerResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.adapter.EmptyAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.db.DownloadDao;
import com.valvofen.Bee.db.PlayHistoryDao;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.EventTracker;
import com.valvofen.Bee.module.album.album.batchdownload.BatchDownloadActivity;
import com.valvofen.Bee.module.main.course.adapter.CourseAudioAdapter;
import com.valvofen.Bee.player.PlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseDetailAudiosFragment extends BaseToolbarFragment implements CourseDetailAudiosContract.CourseDetailAudiosContractView {

    @BindView(R.id.lv_audiolist)
    RecyclerView lvAudioList;


    /**
     * Set through setPresenter; initUI and every event call dereference it, so it must be set
     * before the fragment's UI is initialised.
     */
    private CourseDetailAudiosContract.CourseDetailAudiosContractPresenter presenter;

    /**
     * Course id from setCourseId, used as the play history key; concatenating it with "" turns a
     * null id into the text "null".
     */
    private String id;


    public static CourseDetailAudiosFragment newInstance() {
        return new CourseDetailAudiosFragment();
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_coursedetail_audio;
    }


    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        presenter.onEventComming(fbEvent);

        // Types 106 and 900005 always redraw the list; 103 redraws only when the second
        // comma-separated field of its data is 3. The adapter checks cover events that arrive
        // before the first non-empty refreshView has created it.
        switch (fbEvent.getType()) {
            case 106:
                if (courseAudioRCListAdapter != null) {
                    courseAudioRCListAdapter.refreshList();
                }
                break;
            case 103:
                // Data must hold at least two comma-separated integers, or split and parseInt
                // throw; for example "12,3" gives status 3 and a redraw, while "12,1" gives none.
                String data = fbEvent.getData();
                String[] nums = data.split(",");
                Integer.parseInt(nums[0]);
                String playstatus = nums[1];
                if (Integer.parseInt(playstatus) == 3 && courseAudioRCListAdapter != null) {
                    courseAudioRCListAdapter.refreshList();
                }
                break;
            case 900005:
                if (courseAudioRCListAdapter != null) {
                    courseAudioRCListAdapter.refreshList();
                }
                break;
        }
    }

    @Override
    protected void onDataRefresh(boolean isPullRefresh, boolean isShowProgress) {
        presenter.loadData(isPullRefresh, isShowProgress);
    }

    @Override
    public void refreshFinish(boolean result) {

    }

    @Override
    public void loadMoreFinish(boolean result, boolean isLastPage) {

    }

    @Override
    protected void initUI(View rootView) {

        // The presenter starts before the first load, and that load is requested as a pull refresh
        // without the progress view.
        presenter.start();

        tvTitle.setText("课程音频");
        lvAudioList.setLayoutManager(new LinearLayoutManager(getContext()));

        onDataRefresh(true, false);

    }

    @Override
    public void setPresenter(CourseDetailAudiosContract.CourseDetailAudiosContractPresenter presenter) {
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
    public void setCourseId(String id) {
        this.id = id;
    }

    /**
     * Created by the first non-empty refreshView together with the header; once it is non-null,
     * later calls only replace its data.
     */
    private CourseAudioAdapter courseAudioRCListAdapter;
    View headerView;
    ImageView btnResort, btnBatchDownload;
    TextView tvSortDesc, tvLastPlay;
    /**
     * True while the list is shown reversed; it survives reloads so that fresh data is reversed to
     * match the button label.
     */
    private boolean hasSort = false;

    @Override
    public void refreshView(final CourseAudioInnerResponse courseAudioResponseInfo) {
        // A null or empty audio list falls through to the empty-state adapter at the end.
        if (courseAudioResponseInfo.getCourseAudio() != null && courseAudioResponseInfo.getCourseAudio().size() > 0) {

            if (courseAudioRCListAdapter == null) {
                courseAudioRCListAdapter = new CourseAudioAdapter(activityContext, courseAudioResponseInfo.getCourseAudio());

                // Inflated against the list so it gets the list's layout parameters, but not
                // attached, since the adapter adds it as a header.
                headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_course_detail_audiolistheader, lvAudioList, false);
                btnResort = (ImageView) headerView.findViewById(R.id.btn_sort);
                btnBatchDownload = (ImageView) headerView.findViewById(R.id.btn_batchdownload);
                tvSortDesc = (TextView) headerView.findViewById(R.id.tv_sorttext);
                tvLastPlay = (TextView) headerView.findViewById(R.id.tv_lastplay);
                headerView.findViewById(R.id.btn_subscription).setVisibility(View.GONE);

                // Looks up the last played audio of this course for the stored client id, which
                // defaults to 0; -1 means nothing was played.
                int hasPlayAudioId = new PlayHistoryDao(App.AppContext).getLastPlayAudioId(id + "",
                        ((Integer) ConfigManager.getInstance().getValue("clientid", Integer.valueOf(0))).intValue());
                boolean isLastPlay = false;
                int lastPlayAudioIndex = 0;
                // Linear search by id: for ids 5, 8, 9 and last played 8 the index becomes 1 and
                // the hint names the second audio, while an id not in the list hides the hint.
                if (-1 != hasPlayAudioId) {
                    for (int i = 0; i < courseAudioResponseInfo.getCourseAudio().size(); i++) {
                        if (courseAudioResponseInfo.getCourseAudio().get(i).getId() == hasPlayAudioId) {
                            isLastPlay = true;
                            lastPlayAudioIndex = i;
                            break;
                        }
                    }
                }
                if (isLastPlay) {
                    tvLastPlay.setText("上次播放到 【" + courseAudioResponseInfo.getCourseAudio().get(lastPlayAudioIndex).getName() + "】");
                    tvLastPlay.setVisibility(View.VISIBLE);
                } else {
                    tvLastPlay.setVisibility(View.GONE);
                }
                courseAudioRCListAdapter.addHeaderView(headerView);
                lvAudioList.setAdapter(courseAudioRCListAdapter);
            } else {
                // On reload the new list is reversed when the user had reversed the order, so list
                // order and sort button state agree.
                if (hasSort) {
                    Collections.reverse(courseAudioResponseInfo.getCourseAudio());
                }
                courseAudioRCListAdapter.setData(courseAudioResponseInfo.getCourseAudio());
                lvAudioList.setAdapter(courseAudioRCListAdapter);
            }


            //设置item的点击事件
            courseAudioRCListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int selectPosition, Object item) {
                    // These listeners are set again on every refreshView, so they close over the
                    // latest response; negative positions are ignored.
                    if (selectPosition < 0) {
                        return;
                    }
                    // Clicking the audio already playing does nothing; otherwise the whole list
                    // becomes the player's playlist, playback starts at the clicked position,
                    // event 900000 is posted and the hint names this audio.
                    if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(courseAudioResponseInfo.getCourseAudio().get(selectPosition))) {//如果是当前播放的音频,则不做操作
                        return;
                    } else {//播放新音频
                        PlayerManager.getInstance(App.AppContext).setPlayList(courseAudioResponseInfo.getCourseAudio());
                        PlayerManager.getInstance(App.AppContext).play(selectPosition);
                        EventPoster.post(900000);
                        if (tvLastPlay.getVisibility() == View.GONE) {
                            tvLastPlay.setVisibility(View.VISIBLE);
                        }
                        tvLastPlay.setText("上次播放到 【" + courseAudioResponseInfo.getCourseAudio().get(selectPosition).getName() + "】");
                    }
                }
            });

            btnResort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the response's list in place and redraws; flipping hasSort
                    // afterwards keeps the label and icon in step with the order shown.
                    Collections.reverse(courseAudioResponseInfo.getCourseAudio());
                    courseAudioRCListAdapter.refreshList();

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

            // Album details come from the first audio, which exists because the list was checked
            // non-empty; the name set is that audio's own name.
            final AlbumModel albumModel = new AlbumModel();
            albumModel.setAvatar(courseAudioResponseInfo.getCourseAudio().get(0).getAlbumAvatar());
            albumModel.setId(courseAudioResponseInfo.getCourseAudio().get(0).getAlbumId());
            albumModel.setDescription(courseAudioResponseInfo.getCourseAudio().get(0).getAlbumDesc());
            albumModel.setName(courseAudioResponseInfo.getCourseAudio().get(0).getName());
            btnBatchDownload.setVisibility(View.VISIBLE);
            btnBatchDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().onEvent("batch_downloadaudio_btn_click",
                            "audio_id", Integer.valueOf(albumModel.getId()));

                    //搜集需要下载的音频
                    List<AudioModel> audioModelList = new ArrayList<>();
                    // Only audios with no download record, where queryDownloadId returns -1, are
                    // offered; if every audio has one, a toast is shown instead of opening the
                    // batch download screen.
                    for (AudioModel audioModel : courseAudioResponseInfo.getCourseAudio()) {
                        DownloadDao downloadDao = new DownloadDao(App.AppContext);
                        long downloadId = downloadDao.queryDownloadId(audioModel);
                        if (-1 == downloadId) {
                            audioModelList.add(audioModel);
                        }
                    }
                    if (audioModelList.size() > 0) {
                        Intent intent = new Intent(activityContext, BatchDownloadActivity.class);
                        intent.putExtra("albumModel", albumModel);
                        // putExtra needs a Serializable here, so the list is cast; ArrayList
                        // implements it.
                        intent.putExtra("audioModelList", (Serializable) audioModelList);
                        activityContext.startActivity(intent);
                    } else {
                        ToastUtils.makeText(App.AppContext, "该专辑的音频已经全部下载完成或已经存在下载列表中").show();
                    }
                }
            });


        } else {
            // No header or listeners are set up in this case, and the adapter field keeps any
            // earlier value, so a later non-empty load reuses that adapter.
            lvAudioList.setAdapter(new EmptyAdapter(activityContext));
        }
    }

}
