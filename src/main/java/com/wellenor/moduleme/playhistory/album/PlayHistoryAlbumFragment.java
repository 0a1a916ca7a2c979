/*
 * Shows a play-history album list in a RecyclerView with the toolbar hidden, and opens the album
 * for a row that is tapped. The list must be passed in through setAlbumModelList before initUI
 * runs, because initUI reads it only once to build the adapter. A PlayHistoryAlbumPresenterImpl is
 * built with this fragment and a null Intent. The refresh, event and view-state callbacks here are
 * empty.
 */
package com.wellenor.moduleme.playhistory.album;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.playhistory.adapter.PlayHistoryAlbumListAdapter;

import java.util.List;

public class PlayHistoryAlbumFragment extends BaseToolbarFragment implements PlayHistoryAlbumContract.PlayHistoryAlbumView {

    private PlayHistoryAlbumContract.PlayHistoryAlbumPresenter presenter;

    private RecyclerView              recyclerView;
    private List<AlbumModel>          albumModelList;
    private PlayHistoryAlbumListAdapter playHistoryAlbumListAdapter;

    /**
     * Only a reference is stored. Setting the list after initUI has run does not update an adapter
     * that already exists or create a new one.
     */
    public void setAlbumModelList(List<AlbumModel> albumModelList) {
        this.albumModelList = albumModelList;
    }

    public static PlayHistoryAlbumFragment newInstance() {
        return new PlayHistoryAlbumFragment();
    }

    @Override
    protected void onDataRefresh(boolean success, boolean noMore) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_playhistoryinner;
    }

    @Override
    protected void initUI(View view) {
        toolbarView.setVisibility(View.GONE);
        // The constructed presenter is not kept here. The presenter field is filled only when
        // setPresenter is called.
        new PlayHistoryAlbumPresenterImpl(this, null);
        recyclerView = view.findViewById(R.id.rcv_playhistoryinner);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // A null or empty list leaves the RecyclerView without an adapter. The screen then shows
        // nothing, and no click listener is attached.
        if(albumModelList != null && albumModelList.size() > 0) {
            playHistoryAlbumListAdapter = new PlayHistoryAlbumListAdapter(activityContext,albumModelList);
            recyclerView.setAdapter(playHistoryAlbumListAdapter);
            playHistoryAlbumListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // The tapped album is looked up by position in the fragment's own list, and
                    // its id is passed to openNewAlbum.
                    JumpHelper.openNewAlbum(activityContext, albumModelList.get(pos).getId());
                }
            });
        }
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void setPresenter(PlayHistoryAlbumContract.PlayHistoryAlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean noMore) {

    }
}
