/*
 * Shows one day's audio list inside the week pager and starts playback when a row is tapped.
 * initUI pairs each period with the audio at the same index to build the adapter rows. When
 * setDate has given a date, a tap plays only once the current date string has reached that date;
 * otherwise a toast says the day is not playable yet. The owner supplies the model and date
 * through the two setters.
 */
package com.wellenor.modulenow.weeklist.inner;

import android.view.View;
import android.widget.AdapterView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.ui.view.NoScrollListView;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.NowAudioModel;
import com.wellenor.basemodels.model.NowWeekAudiosModel;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulenow.R;
import com.wellenor.modulenow.adapter.NowAudioAdapter;

import java.util.ArrayList;
import java.util.List;

public class NowWeekListInnerFragment extends BaseToolbarFragment {


    private NoScrollListView noScrollListView;
    private List<NowAudioModel> nowAudioModelList;
    private NowAudioAdapter adapter;
    private NowWeekAudiosModel nowWeekAudiosModel;

    /**
     * Null means no date gate, so taps always play and are logged; the pager sets it from the
     * day's getTheday value.
     */
    private String date = null;

    public static NowWeekListInnerFragment newInstance() {
        return new NowWeekListInnerFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage msg) {
    }

    @Override
    protected void initUI(View view) {
        // The base toolbar is hidden because this page is embedded in the week pager.
        toolbarView.setVisibility(View.GONE);
        noScrollListView = view.findViewById(R.id.lv_nowaudio);
        nowAudioModelList = new ArrayList<>();
        adapter = new NowAudioAdapter(getActivity(),nowAudioModelList);
        noScrollListView.setAdapter(adapter);
        // setNowWeekAudiosModel should be called before the view is created. Without a model
        // (e.g. a fragment restored by the FragmentManager) the list stays empty.
        packageModel();
        noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (date != null){
                    // compareTo is lexicographic, so it only follows date order if both strings
                    // share one fixed-width, year-first format. Equal strings give 0 and play; a
                    // later theday gives a negative value and shows the toast.
                    if (DateUtils.getDateString().compareTo(date) >= 0){
                        // position goes straight to removeAt, so the row order must match
                        // getAudios, which packageModel keeps by building rows index by index.
                        PlayerFacade.setPlaylist(nowWeekAudiosModel.getAudios());
                        PlayerFacade.removeAt(position);
                        PlayerFacade.resume();
                    }else {
                        ToastUtils.make(BaseApplication.AppContext, ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_now_weeklist_unplaytime)).show();
                    }
                }else {
                    PlayerFacade.setPlaylist(nowWeekAudiosModel.getAudios());
                    PlayerFacade.removeAt(position);
                    PlayerFacade.resume();
                    // Only the undated branch logs the click.
                    ActionLogger.getInstance().log("week_list_click","audio_id",nowWeekAudiosModel.getAudios().get(position).getId());
                }
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_view_nowweeklistinner;
    }


    public void setDate(String date){
        this.date = date;
    }

    /**
     * Builds one row per period, with the audio at the same index. getAudios must be at least as
     * long as getPeriods, or get(i) throws IndexOutOfBoundsException; for example, 3 periods and 3
     * audios give 3 rows.
     */
    private void packageModel(){
        nowAudioModelList.clear();
        if (nowWeekAudiosModel == null) {
            // Still notifies, so the adapter redraws the cleared list.
            adapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < nowWeekAudiosModel.getPeriods().size(); i++) {
            NowAudioModel nowAudioModel = new NowAudioModel();
            nowAudioModel.setAudio(nowWeekAudiosModel.getAudios().get(i));
            nowAudioModel.setPeriods(nowWeekAudiosModel.getPeriods().get(i));
            nowAudioModelList.add(nowAudioModel);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the model, which is read when initUI runs packageModel; a later call does not
     * refresh rows already shown.
     */
    public void setNowWeekAudiosModel(NowWeekAudiosModel nowWeekAudiosModel) {
        this.nowWeekAudiosModel = nowWeekAudiosModel;
    }

    @Override
    protected void onDataRefresh(boolean isNetWorkAv, boolean isHasData) {
    }
}
