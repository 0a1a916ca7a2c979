/*
 * Lists the audio entries from play history and starts playback when one is tapped, replacing the
 * player's playlist with the whole list. As on the album page, the list must be set before initUI,
 * which builds the adapter once. Two kinds of incoming events make the adapter refresh its rows,
 * but only when an adapter was created.
 */
package com.valvofen.Bee.module.playhistory.audio;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnelor.models.model.AudioModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.playhistory.adapter.PlayHistoryAudioListAdapter;
import com.valvofen.Bee.player.PlayerManager;

import java.util.List;

public class PlayHistoryAudioFragment extends BaseToolbarFragment implements LoginContract.LoginView {
    private LoginContract.LoginPresenter presenter;
    private RecyclerView recyclerView;
    private PlayHistoryAudioListAdapter playHistoryAudioListAdapter;
    private List<AudioModel> audioModelList;

    public void setAudioModelList(List<AudioModel> audioModelList) {
        this.audioModelList = audioModelList;
    }

    public static PlayHistoryAudioFragment newInstance() {
        return new PlayHistoryAudioFragment();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void onDataRefresh(boolean showloading, boolean forceRefresh) {

    }

    @Override
    protected void initUI(View parentView) {
        toolbarView.setVisibility(View.GONE);
        new PlayHistoryAudioPresenter(this, null);
        // The recycler is looked up by hand here instead of through an annotation, using the same
        // id the album page uses in the shared layout.
        recyclerView = parentView.findViewById(R.id.rcv_playhistoryinner);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        if (audioModelList != null && audioModelList.size() > 0) {
            playHistoryAudioListAdapter = new PlayHistoryAudioListAdapter(activityContext, audioModelList);
            recyclerView.setAdapter(playHistoryAudioListAdapter);
            playHistoryAudioListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {

                    // The row index is passed to play(position), and it lines up with the playlist
                    // because both the adapter and the player are given audioModelList.
                    PlayerManager.getInstance(App.AppContext).setPlayList(audioModelList);
                    PlayerManager.getInstance(App.AppContext).play(position);
                    EventPoster.post(900000);
                }
            });
        }
    }

    @Override
    protected void onFBEventComming(FbEvent event) {
        switch (event.getType()){
            case 103:
                // Content is "actionId,moduleId"; module 3 triggers a list refresh
                String arg=event.getContent();
                // For content "5,3", actionID is 5 and moduleID is 3, so the list refreshes; "5,2"
                // leaves it unchanged. Content without a comma throws
                // ArrayIndexOutOfBoundsException on args[1], and non-numeric parts throw
                // NumberFormatException; neither is caught here.
                String[] args=arg.split(",");
                Integer actionID=Integer.parseInt(args[0]);
                Integer moduleID=Integer.parseInt(args[1]);
                // The adapter is null when the list was empty at initUI, so this check prevents a
                // NullPointerException.
                if(moduleID == 3&&playHistoryAudioListAdapter!=null) {
                    playHistoryAudioListAdapter.refresh();
                }
                break;
            case 900005:
                if(playHistoryAudioListAdapter!=null) {
                    playHistoryAudioListAdapter.refresh();
                }
            default:
                break;
        }

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_playhistoryinner;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void refreshFinish(boolean isRefreshSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean isLoadMoreSuccess) {

    }
}
