/*
 * Shows a play-history audio list with the toolbar hidden and starts playback from a tapped row.
 * As in the album screen, setAudioModelList must be called before initView, which builds the
 * adapter only when the list is non-empty. Incoming events 900005 and 103 redraw the rows. The
 * redraw makes the adapter check the playing and downloaded state again for every row.
 */
package com.wellenor.moduleme.playhistory.audio;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.playhistory.adapter.PlayHistoryAudioListAdapter;

import java.util.List;

/**
 * 播放历史音频
 */

public class PlayHistoryAudioFragment extends BaseContentFragment implements PlayHistoryAudioContract.PlayHistoryAudioView {

    private PlayHistoryAudioContract.PlayHistoryAudioPresenter presenter;

    private RecyclerView                    recyclerView;
    private List<AudioModel>                audioModelList;
    private PlayHistoryAudioListAdapter audioListAdapter;

    /**
     * The reference is read once in initView. Changing it later does not rebuild the adapter.
     */
    public void setAudioModelList(List<AudioModel> audioModelList) {
        this.audioModelList = audioModelList;
    }

    public static PlayHistoryAudioFragment newInstance() {
        return new PlayHistoryAudioFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playhistoryinner;
    }

    @Override
    protected void onLoadState(boolean success, boolean noMore) {

    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);
        // The presenter gets this fragment and a null Intent, and the returned instance is not
        // stored here.
        new PlayHistoryAudioPresenterImpl(this, null);
        recyclerView = view.findViewById(R.id.rcv_playhistoryinner);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // When the list is null or empty, no adapter is created, and the null checks in
        // onFBEventComming then skip the redraws.
        if(audioModelList != null && audioModelList.size() > 0) {
            audioListAdapter = new PlayHistoryAudioListAdapter(activityContext,audioModelList);
            recyclerView.setAdapter(audioListAdapter);
            audioListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // A tap hands the whole history list to the player as its playlist, then calls
                    // removeAt with the tapped position and resumes playback.
                    PlayerFacade.setPlaylist(audioModelList);
                    PlayerFacade.removeAt(pos);
                    PlayerFacade.resume();
                }
            });
        }
    }

    @Override
    protected void onFBEventComming(EventMessage event) {
        switch (event.getCode()) {
            // Event 900005 redraws every row, so the playing bar follows the player's current
            // audio.
            case 900005:
                if (audioListAdapter != null) {
                    audioListAdapter.notifyDataSetChanged();
                }
                break;

            case 103:
                // Event 103 carries comma-separated numbers: the first is parsed as a collection
                // status and the second as a business type. For example, "1,3" redraws the list
                // and "1,2" does not. Text without a comma throws an index exception, and
                // non-numeric parts throw NumberFormatException.
                String[] parts = event.getText().split(",");
                int collectionStatus = Integer.parseInt(parts[0]);
                int bizType = Integer.parseInt(parts[1]);
                if (bizType == 3 && audioListAdapter != null) {
                    audioListAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setPresenter(PlayHistoryAudioContract.PlayHistoryAudioPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void finishActivity() {

    }

    @Override
    public void refreshFinish(boolean b) {

    }

    @Override
    public void loadMoreFinish(boolean b, boolean b1) {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String s) {

    }
}
