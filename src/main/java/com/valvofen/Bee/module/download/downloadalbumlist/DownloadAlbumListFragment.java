/*
 * Shows a list of albums in a RecyclerView and passes user actions to the presenter held in the
 * presenter field. That field is filled from outside through setPresenter and must be set before
 * initUI calls start() and before onResume asks for data, which happens on every resume. The
 * expected order is initAdapter first, then refreshData with each new list. Tapping a row hands
 * the matching album to the presenter's openAlbum.
 */
package com.valvofen.Bee.module.download.downloadalbumlist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.download.adapter.DownloadBagListAdapter;

import java.util.List;

public class DownloadAlbumListFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    @BindView(R.id.rcv_bag)
    RecyclerView recyclerView;
    private DownloadBagListAdapter downloadBagListAdapter;
    private LoginContract.LoginPresenter presenter;

    public static DownloadAlbumListFragment newInstance() {
        DownloadAlbumListFragment downloadAlbumListFragment = new DownloadAlbumListFragment();
        return downloadAlbumListFragment;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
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
        // Does nothing when no activity reference is held.
        if (activityContext != null)
            activityContext.finish();
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        onDataRefresh(false, false);
    }

    @Override
    public void initAdapter(List<AlbumModel> albums) {
        downloadBagListAdapter = new DownloadBagListAdapter(activityContext, albums);
        recyclerView.setAdapter(downloadBagListAdapter);
    }

    @Override
    public void refreshData(List<AlbumModel> albums) {
        // Relies on initAdapter having run, since the adapter field is only created there; the
        // whole list is redrawn rather than single rows.
        downloadBagListAdapter.setData(albums);
        downloadBagListAdapter.notifyDataSetChanged();

        // The listener is replaced on each refresh so that it indexes the list passed in this
        // call; tapping position 2 opens albums.get(2).
        downloadBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                AlbumModel albumModel = albums.get(position);
                presenter.openAlbum(activityContext, albumModel);
            }
        });
    }

    @Override
    public void loadMoreFinish(boolean andLoadMoreOrRefresh, boolean needFullyLoaded) {

    }

    @Override
    public void refreshFinish(boolean andLoadMoreOrRefresh) {

    }

    @Override
    protected void onDataRefresh(boolean withPullToRefresh, boolean andLoadMoreOrRefresh) {
        presenter.loadData(withPullToRefresh, andLoadMoreOrRefresh);
    }

    @Override
    protected void initUI(View view) {
        // Shows the text back button and hides the icon one; the layout manager is set before
        // start() so the list can lay out rows once the presenter supplies data.
        tvTitle.setText("下载到");
        btnBackText.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        presenter.start();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_addaudiotobag;
    }
}
