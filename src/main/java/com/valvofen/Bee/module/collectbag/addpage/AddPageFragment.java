/*
 * Lists albums so the current item can be added to one of them. initUI sets up the toolbar and
 * list and starts the presenter, and onResume asks it to reload. The presenter calls initAdapter
 * to create the adapter and refreshData to load the list, and a row tap passes that album's id to
 * presenter.addToAlbum. Unlike AddAudioToBagFragment it has no header row and does not pass the
 * activity through setContext.
 */
package com.valvofen.Bee.module.collectbag.addpage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.download.adapter.AlbumListAdapter;

import java.util.List;

public class AddPageFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    @BindView(R.id.rcv_collect)
    RecyclerView recyclerView;

    /**
     * Held only from setPresenter; initUI, onResume and row taps all dereference it.
     */
    private LoginContract.LoginPresenter presenter;

    public static AddPageFragment newInstance() {
        return new AddPageFragment();
    }


    private AlbumListAdapter collectBagListAdapter;


    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        // checkNotNull throws NullPointerException at once on a null presenter, rather than later
        // inside initUI or onResume.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void loadMoreFinish(boolean isCanLoadMore, boolean isSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showToastMsg(String msg) {

        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }


    @Override
    public void initAdapter(final List<AlbumModel> list) {
        collectBagListAdapter = new AlbumListAdapter(activityContext, list);

        recyclerView.setAdapter(collectBagListAdapter);
    }

    /**
     * Needs initAdapter to have run first. The listener is replaced on every refresh so the
     * position lookup reads the newest list.
     */
    @Override
    public void refreshData(final List<AlbumModel> list) {
        collectBagListAdapter.setData(list);
        collectBagListAdapter.notifyDataChanged();
        collectBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                presenter.addToAlbum(list.get(position).getId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onDataRefresh(true, false);
    }

    @Override
    protected void onDataRefresh(boolean isPullRefresh, boolean isLoadMore) {
        presenter.loadData(isPullRefresh, isLoadMore);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_album_add;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void initUI(final View rootView) {
        tvTitle.setText("收藏到");
        btnBackText.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        presenter.start();


    }


}
