/*
 * Shows albums in a vertical list and passes the tapped album to the presenter. initView builds
 * the list and asks the presenter for its first, empty data, which creates the adapter through
 * showAlbums. Each onResume then asks the presenter to load again, and the result arrives through
 * refreshAlbums, which reuses that adapter.
 */
package com.wellenor.moduleme.download.downloadalbumlist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.adapter.AlbumRecyclerAdapter;

import java.util.List;

public class DownloadAlbumListFragment extends BaseContentFragment implements DownloadAlbumListContract.View {
    private RecyclerView recyclerView;

    /**
     * Assigned only in setPresenter. initView, onResume and item taps all call it, so it must be
     * set before the view is built.
     */
    private DownloadAlbumListContract.Presenter presenter;

    private AlbumRecyclerAdapter adapter;

    public static DownloadAlbumListFragment newInstance() {
        return new DownloadAlbumListFragment();
    }

    @Override
    public void setPresenter(DownloadAlbumListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String message) {
        showLoadingView(message);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a fresh load every time the screen comes back to the front, not only when it is
        // first shown.
        onLoadState(false,false);
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showAlbums(List<AlbumModel> list) {
        adapter = new AlbumRecyclerAdapter(activityContext, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshAlbums(final List<AlbumModel> albums) {
        // Relies on showAlbums having created the adapter, which initView arranges through the
        // presenter's onInitView.
        adapter.setItems(albums);
        adapter.notifyDataSetChanged();
        // The listener is replaced on each refresh so that the position it receives indexes into
        // the list just shown; for example, a tap on row 2 downloads albums.get(2).
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                AlbumModel albumModel = albums.get(pos);
                presenter.downloadAlbum(activityContext, albumModel);
            }
        });
    }

    @Override
    protected void onLoadState(boolean isLoadMore, boolean isLoadNew) {
        presenter.onLoadState(isLoadMore, isLoadNew);
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    protected void initView(View view) {
        titleText.setText("下载到");
        backText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.rv_bag);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // Called after the layout manager is set, because the presenter answers by attaching the
        // adapter to recyclerView.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addaudiotobag;
    }
}
