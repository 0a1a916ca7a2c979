/*
 * Shows a course's audio list in a ListView and lets the user play an item, flip the list order,
 * or open batch download for items not yet downloaded. initUI builds the presenter through b and
 * then asks it for id at once, so setIDAndVp must supply id before the fragment's view is created.
 * Each response reaches refreshView. The first non-empty response creates the adapter and a header
 * holding the sort, batch-download and last-played controls; later responses only swap the
 * adapter's data. Afterwards the list's real height, or 1 when the list is empty, is sent to vp,
 * and download and player events from onEventComming redraw the rows.
 */
package com.valvofen.Bee.module.course.coursedetail.audio;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.velnelor.models.response.CourseAudioInnerResponse;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.c.e;
import com.valvofen.Bee.customview.ViewpagerCompactListView;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.module.album.album.batchdownload.BatchDownloadActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseDetailAudiosFragment extends BaseToolbarFragment implements a_2.b {
    /**
     * Set by setIDAndVp; the last call on this instance wins. refreshView always
     * calls vp.a, so setIDAndVp must run before the first response arrives.
     */
    private ScrollViewCompactViewPager vp;

    private a_2.a_3 presenter;

    private TextView tvSortDesc;
    private TextView tvLastPlay;
    private ImageView btnResort;
    private ImageView btnBatchDownload;

    private ViewpagerCompactListView lvAudioList;

    /**
     * Null until the first response with a non-empty list arrives; refreshView uses that to decide
     * whether the header still has to be built.
     */
    private com.valvofen.Bee.module.course.a.b courseAudioRCListAdapter;
    private View headerView;

    /**
     * True while the list is shown reversed from the order the response delivered. The sort button
     * toggles it, and each later response is reversed to match, so the chosen order survives a
     * refresh.
     */
    private boolean hasSort = false;

    /**
     * Course id from setIDAndVp; passed to the presenter and, as a string, used as the key for the
     * last-played lookup.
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
    protected void onDataRefresh(boolean isOnRefresh, boolean isFirst) {
        presenter.a(isOnRefresh, isFirst);
    }

    @Override
    protected void onEventComming(com.valvofen.Bee.d.b eventCenter) {
        // The presenter sees every event first; the cases below only redraw the rows from the
        // adapter's current data.
        presenter.onEventComming(eventCenter);
        switch (eventCenter.d()) {
            case 103:
                // payload is "audioId,downloadState"
                String[] objs = eventCenter.a().split(",");
                // Both parts must be decimal integers, or Integer.parseInt throws
                // NumberFormatException.
                int audiomodelid = Integer.parseInt(objs[0]);
                int downloadState = Integer.parseInt(objs[1]);

                // Only state 3 leads to a redraw: a payload of "57,3" redraws the rows, while
                // "57,1" does nothing.
                if (downloadState == 3) {
                    // The adapter is null until a non-empty list arrives, so events that come
                    // earlier change nothing on screen.
                    if (courseAudioRCListAdapter != null) courseAudioRCListAdapter.notifyDataSetChanged();
                }
                break;
            case 106:
                if (courseAudioRCListAdapter != null) courseAudioRCListAdapter.notifyDataSetChanged();
                break;
            case 900005:
                if (courseAudioRCListAdapter != null) courseAudioRCListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initUI(View contentView) {
        toolbarView.setVisibility(View.GONE);
        // presenter.a(id) on the next line already needs the presenter, so it must reach
        // setPresenter during this construction.
        new b(this, null);

        presenter.a(id);

        // Must be bound before the first response, because refreshView attaches the header and the
        // adapter to this view.
        lvAudioList = (ViewpagerCompactListView) contentView.findViewById(R.id.lv_audio_list);

        onDataRefresh(true, false);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void setPresenter(a_2.a_3 presenter) {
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
        if (activityContext != null) activityContext.finish();
    }

    public void setIDAndVp(String id, ScrollViewCompactViewPager mv) {
        this.id = id;
        this.vp = mv;
    }

    @Override
    public void refreshView(final CourseAudioInnerResponse courseAudioInnerResponse) {
        // A null or empty list skips all header and listener setup and gives vp a height of 1.
        if (courseAudioInnerResponse.a() != null && courseAudioInnerResponse.a().size() > 0) {
            // Built once only: ListView keeps every header passed to addHeaderView, so doing this
            // on each refresh would stack copies of the header.
            if (courseAudioRCListAdapter == null) {
                courseAudioRCListAdapter = new com.valvofen.Bee.module.course.a.b(activityContext, courseAudioInnerResponse.a());
                headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_albumaudiolistheader, lvAudioList, false);
                btnResort = (ImageView) headerView.findViewById(R.id.btn_albumaudio_sort);
                btnBatchDownload = (ImageView) headerView.findViewById(R.id.btn_albumaudio_batchdownload);
                tvSortDesc = (TextView) headerView.findViewById(R.id.tv_albumaudio_sorttext);
                tvLastPlay = (TextView) headerView.findViewById(R.id.tv_albumaudio_lastplay);
                headerView.findViewById(R.id.btn_albumaudio_subscription).setVisibility(View.GONE);

                e lastPlayProvider = new e(App.AppContext);
                // Looks up the last-played audio for this course and client id; -1 means none is
                // stored.
                int lastAudioId = lastPlayProvider.a(id + "", (Integer) com.valvofen.Bee.b.a_2.a().a("clientid", 0));
                int tmp = 0;
                boolean lastPlayFlag = false;

                // Linear search for the stored audio. For example, if the items' j() values are
                // 40, 41, 42 and lastAudioId is 41, tmp becomes 1 and the header names item 1's
                // k(). With no match the flag stays false and the line is hidden.
                if (lastAudioId != -1) {
                    for (int i = 0; i < courseAudioInnerResponse.a().size(); i++) {
                        if (courseAudioInnerResponse.a().get(i).j() == lastAudioId) {
                            tmp = i;
                            lastPlayFlag = true;
                            break;
                        }
                    }
                }

                if (lastPlayFlag) {
                    // The text means "last played up to" followed by the item's k() in brackets.
                    tvLastPlay.setText("上次播放到 【" + courseAudioInnerResponse.a().get(tmp).k() + "】");
                    tvLastPlay.setVisibility(View.VISIBLE);
                } else {
                    tvLastPlay.setVisibility(View.GONE);
                }

                // The header is added before setAdapter so that it occupies position 0, which the
                // click handler subtracts.
                lvAudioList.addHeaderView(headerView);
                lvAudioList.setAdapter(courseAudioRCListAdapter);
            } else {
                // Later refreshes only swap the adapter's data; the header stays as it is.
                // The new list is put in the order the header currently shows.
                if (hasSort) Collections.reverse(courseAudioInnerResponse.a());
                courseAudioRCListAdapter.a(courseAudioInnerResponse.a());
                lvAudioList.setAdapter(courseAudioRCListAdapter);
            }

            // The listeners are replaced on every non-empty response, so they always read the most
            // recent response's list.
            lvAudioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the header view
                    int remainPos = position - 1;
                    if (remainPos >= 0) {
                        // Acts only when nothing is loaded in the player or the tapped item is not
                        // equal to the current one, so tapping the current item does nothing. The
                        // whole list goes to the player together with the tapped index, so
                        // playback follows the list's current order.
                        if (com.valvofen.Bee.player.b.a(App.AppContext).g() == null || !com.valvofen.Bee.player.b.a(App.AppContext).g().equals(courseAudioInnerResponse.a().get(remainPos))) {
                            com.valvofen.Bee.player.b.a(App.AppContext).a(courseAudioInnerResponse.a());
                            com.valvofen.Bee.player.b.a(App.AppContext).b(remainPos);
                            com.valvofen.Bee.d.a_2.a(900000);

                            // The last-played line becomes visible for the first time here, which
                            // changes the header's content. The header is passed to lvAudioList.a,
                            // and the list's new real height is sent to vp again.
                            if (tvLastPlay.getVisibility() == View.GONE) {
                                tvLastPlay.setVisibility(View.VISIBLE);

                                lvAudioList.a(headerView);
                                vp.a(1, lvAudioList.getRealHeight());
                            }

                            tvLastPlay.setText("上次播放到 【" + courseAudioInnerResponse.a().get(remainPos).k() + "】");
                        }
                    }
                }
            });

            btnResort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the list this response holds, then redraws the rows and flips
                    // hasSort; a second tap restores the order.
                    Collections.reverse(courseAudioInnerResponse.a());
                    courseAudioRCListAdapter.notifyDataSetChanged();
                    hasSort = !hasSort;

                    // 倒序 means reversed order and 正序 means normal order; the icon changes to
                    // match.
                    if (hasSort) {
                        tvSortDesc.setText("倒序");
                        btnResort.setImageResource(R.drawable.albumaudio_sort_reverse_icon);
                    } else {
                        tvSortDesc.setText("正序");
                        btnResort.setImageResource(R.drawable.albumaudio_sort_ascend_icon);
                    }
                }
            });

            // The album details for batch download come from the list's first item at response
            // time; the size check above guarantees that this item exists.
            final AlbumModel model = new AlbumModel();
            model.b(courseAudioInnerResponse.a().get(0).q());
            model.a(courseAudioInnerResponse.a().get(0).o());
            model.a(courseAudioInnerResponse.a().get(0).b());
            model.c(courseAudioInnerResponse.a().get(0).k());

            btnBatchDownload.setVisibility(View.VISIBLE);

            btnBatchDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.valvofen.Bee.f.b.a().a("batch_downloadaudio_btn_click", "audio_id", Integer.valueOf(model.l()));

                    // A new ArrayList is built so that the filtered subset can be put into the
                    // intent as a Serializable extra.
                    List<AudioModel> audioModelList = new ArrayList<>();

                    // only audios not yet downloaded or queued
                    for (AudioModel audioModel : courseAudioInnerResponse.a()) {
                        if (new com.valvofen.Bee.c.b(App.AppContext).d(audioModel) == -1) {
                            audioModelList.add(audioModel);
                        }
                    }

                    // When no item passes the filter, a toast is shown instead of opening the
                    // screen. Its text says that all of the album's audio is already downloaded or
                    // in the download list.
                    if (audioModelList.size() > 0) {
                        Intent i = new Intent(activityContext, BatchDownloadActivity.class);
                        i.putExtra("albumModel", model);
                        i.putExtra("audioModelList", (Serializable) audioModelList);
                        activityContext.startActivity(i);
                    } else {
                        com.velnelor.commonutils.b.a(activityContext, "该专辑的音频已经全部下载完成或已经存在下载列表中").a();
                    }
                }
            });

            // Runs after the adapter and header are in place, so the height sent reflects the
            // filled list.
            vp.a(1, lvAudioList.getRealHeight());
        } else {
            vp.a(1, 1);
        }

    }

}
