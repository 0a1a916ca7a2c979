/*
 * Lists the albums from play history in a recycler view and opens an album when a row is tapped.
 * The list has to be given through setAlbumModelList before the view is built, because initUI
 * reads it once to create the adapter. The refresh, event and status callbacks do nothing here.
 */
package com.valvofen.Bee.module.playhistory.album;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.playhistory.adapter.PlayHistoryAlbumListAdapter;
import com.valvofen.Bee.util.Navigator;

import java.util.List;

public class PlayHistoryAlbumFragment extends BaseToolbarFragment implements LoginContract.LoginView {
    private LoginContract.LoginPresenter presenter;
    @BindView(R.id.rcv_playhistoryinner)
    RecyclerView recyclerView;
    private PlayHistoryAlbumListAdapter playHistoryAlbumListAdapter;
    private List<AlbumModel> albumModelList;

    public void setAlbumModelList(List<AlbumModel> albumModelList) {
        this.albumModelList = albumModelList;
    }

    public static PlayHistoryAlbumFragment newInstance() {
        return new PlayHistoryAlbumFragment();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void initUI(View parentView) {
        // Hides the base toolbar so that only the list shows inside the pager page.
        toolbarView.setVisibility(View.GONE);
        // The presenter is built with no intent and is not stored in a field here.
        new PlayHistoryAlbumPresenter(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // With a null or empty list no adapter is attached, and the recycler stays blank.
        if (albumModelList != null && albumModelList.size() > 0) {
            playHistoryAlbumListAdapter = new PlayHistoryAlbumListAdapter(activityContext, albumModelList);
            recyclerView.setAdapter(playHistoryAlbumListAdapter);
            playHistoryAlbumListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    // The row position indexes the same list the adapter was built from, so
                    // tapping row 2 opens the album whose id comes from albumModelList.get(2).
                    Navigator.openAlbum(activityContext, albumModelList.get(position).getId());

                }
            });
        }
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean showloading, boolean forceRefresh) {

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
