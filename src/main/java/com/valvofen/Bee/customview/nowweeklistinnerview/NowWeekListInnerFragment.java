/*
 * Shows one day's audios as a list inside the week pager, and starts playback when a row is
 * tapped. The host must call setNowWeekAudiosModel and setDate before the view is built, because
 * initUI reads both only once, through packageModel. packageModel turns the day model into one
 * NowAudioModel row per period for NowAudioAdapter. A tap hands the day's whole audio list to the
 * shared PlayerManager and plays from the tapped position, unless the day's date is still ahead.
 */
package com.valvofen.Bee.customview.nowweeklistinnerview;

import android.view.View;
import android.widget.AdapterView;

import com.velnelor.commonutils.FileNameUtils;
import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.NowAudioModel;
import com.velnelor.models.model.NowWeekAudiosModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.NoScrollListView;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.EventTracker;
import com.valvofen.Bee.utils.ResourceUtils;
import com.valvofen.Bee.module.main.adapter.now.NowAudioAdapter;
import com.valvofen.Bee.player.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一周的View
 */
public class NowWeekListInnerFragment extends BaseToolbarFragment {

    /**
     * Wraps nowAudioModelList; rows appear only after packageModel fills the list and calls
     * notifyDataSetChanged.
     */
    private NowAudioAdapter adapter;

    /**
     * Compared as a string with FileNameUtils.getCurrentDate(); null means no date check, so every
     * row can be played.
     */
    private String date = null;//日期

    private List<NowAudioModel> nowAudioModelList; //列表的Model

    private NoScrollListView noScrollListView;

    public NowWeekListInnerFragment() {
    }

    public static NowWeekListInnerFragment newInstance() {
        NowWeekListInnerFragment fragment = new NowWeekListInnerFragment();
        return fragment;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_view_nowweeklistinner;
    }

    @Override
    protected void onFBEventComming(FbEvent eventId) {

    }

    @Override
    protected void onDataRefresh(boolean isOnStart, boolean isUpdate) {

    }

    @Override
    protected void initUI(View view) {

        // The pager's host view draws the day tabs, so this page shows no toolbar of its own.
        toolbarView.setVisibility(View.GONE);

        noScrollListView = (NoScrollListView)view.findViewById(R.id.lv_nowaudio);

        nowAudioModelList = new ArrayList<NowAudioModel>();

        adapter = new NowAudioAdapter(getActivity(), nowAudioModelList);
        noScrollListView.setAdapter(adapter);
        // Runs after setAdapter so that the notifyDataSetChanged at its end reaches the list
        // already attached.
        packageModel();

        noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes nowWeekAudiosModel.getAudios() directly, which matches the
                // row because packageModel builds rows in that same index order.
                if (date != null) {
                    // A string compareTo orders dates by character, so it matches day order only
                    // when both strings use the same fixed-width, largest-unit-first format; a day
                    // later than today falls to the toast branch.
                    if (FileNameUtils.getCurrentDate().compareTo(date) >= 0) {
                        // Tapping the audio that is already current does nothing, so it is not
                        // restarted from the beginning.
                        if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(nowWeekAudiosModel.getAudios().get(position))) {
                            return;
                        }
                        // The player receives the full day list rather than one item, so later
                        // tracks can follow on from the tapped position.
                        PlayerManager.getInstance(App.AppContext).setAudioList(nowWeekAudiosModel.getAudios());
                        PlayerManager.getInstance(App.AppContext).play(position);
                        EventPoster.post(900000);
                    }else {
                        ToastUtils.makeText(App.AppContext, ResourceUtils.getString(R.string.pagetip_now_weeklist_unplaytime)).show();
                    }
                }else {
                    // Same playback path as the dated branch, without the date gate; only this
                    // branch also records the week_list_click event.
                    if (PlayerManager.getInstance(App.AppContext).getCurrentAudio() != null && PlayerManager.getInstance(App.AppContext).getCurrentAudio().equals(nowWeekAudiosModel.getAudios().get(position))) {
                        return;
                    }
                    PlayerManager.getInstance(App.AppContext).setAudioList(nowWeekAudiosModel.getAudios());
                    PlayerManager.getInstance(App.AppContext).play(position);
                    EventPoster.post(900000);
                    //周表点击
                    EventTracker.getInstance().onEvent("week_list_click", "audio_id", nowWeekAudiosModel.getAudios().get(position).getId());
                }
            }
        });
    }

    /**
     * 设置时间
     * @param date
     */
    public void setDate(String date){
        // Read only by the click listener, so a change takes effect on the next tap.
        this.date = date;
    }

    /**
     * 组装列表数据并刷新Adapter
     */
    private void packageModel(){
        nowAudioModelList.clear();
        // With no model the list is cleared and refreshed, leaving an empty page.
        if (nowWeekAudiosModel == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // The loop counts periods but also indexes audios, so audios must hold at least as many
        // entries as periods; rows pair the i-th audio with the i-th period.
        for (int i = 0; i < nowWeekAudiosModel.getPeriods().size(); i++){
            NowAudioModel nowAudioModel = new NowAudioModel();
            nowAudioModel.setAudio(nowWeekAudiosModel.getAudios().get(i));
            nowAudioModel.setPeriods(nowWeekAudiosModel.getPeriods().get(i));
            nowAudioModelList.add(nowAudioModel);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Set by the host before the UI exists and read by packageModel and every tap; replacing it
     * later changes what taps play but not the rows shown.
     */
    private NowWeekAudiosModel nowWeekAudiosModel;

    /**
     * 给Model赋值
     * @param nowWeekAudiosModel
     */
    public void setNowWeekAudiosModel (NowWeekAudiosModel nowWeekAudiosModel){
        this.nowWeekAudiosModel = nowWeekAudiosModel;
    }
}
