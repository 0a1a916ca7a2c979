/*
 * Displays the albums an audio can be collected into and forwards taps to the presenter. initView
 * sets the header texts and list layout, then asks the presenter to init, which calls showAlbums
 * with an empty list to install the adapter. Each onResume triggers a load whose result arrives in
 * updateAlbums. Loading, normal, no-network, load-more and refresh callbacks do nothing here.
 */
package com.wellenor.moduleme.collect.addpage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.adapter.AlbumRecyclerAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

public class AddPageFragment extends BaseContentFragment implements AddPageContract.View {
    private AddPageContract.Presenter presenter;
    private RecyclerView         recyclerView;
    private AlbumRecyclerAdapter adapter;

    @Override
    public void setPresenter(AddPageContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static AddPageFragment newInstance() {
        return new AddPageFragment();
    }

    public AddPageFragment() {
    }

    public void bindPresenter(AddPageContract.Presenter presenter) {
        // A null presenter is rejected at once with a NullPointerException, since initView,
        // onLoadState and the item click all dereference it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String text) {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showNoNetWork() {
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
        // Every resume reloads as a first load (isFirst true, next false), so the list is fetched
        // again whenever the screen returns to the front.
        onLoadState(true, false);
    }

    @Override
    public void showAlbums(List<AlbumModel> albums) {
        adapter = new AlbumRecyclerAdapter(activityContext, albums);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateAlbums(List<AlbumModel> albums) {
        // Requires the adapter created in showAlbums. The click listener is rebound on each update
        // so pos indexes the latest albums list; for example a tap at pos 2 collects
        // albums.get(2).getId().
        adapter.setItems(albums);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                presenter.collectAlbum(albums.get(pos).getId());
            }
        });
    }

    @Override
    protected void initView(View view) {
        titleText.setText("收藏到");
        backText.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_collect);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // Runs after recyclerView is assigned, because presenter init leads to showAlbums setting
        // the adapter on it.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_album_add;
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    protected void onLoadState(boolean isFirst, boolean next) {
        presenter.onLoadState(isFirst, next);
    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {
    }

    @Override
    public void refreshFinish(boolean success) {
    }
}
