/*
 * Shows albums in a ListView as the view side of the album list contract. Once the layout is
 * ready, the presenter given through setPresenter is started and asked for data. It answers
 * through initAdapter to build the adapter, refreshAdapterData to swap in a response's list and
 * setTitle for the toolbar. Bus events are passed to the presenter unchanged.
 */
package com.valvofen.Bee.module.album.album.list;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.response.AlbumListResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.album.adapter.AlbumAdapter;

import java.util.List;

public class AlbumListFragment extends BaseToolbarFragment implements AlbumListContract.View {
    private ListView lvAlbumList;
    private AlbumListContract.Presenter presenter;
    private AlbumAdapter albumListAdapter;

    public static AlbumListFragment newInstance() {
        return new AlbumListFragment();
    }

    @Override
    protected void initUI(View rootView) {
        lvAlbumList = (ListView) rootView.findViewById(R.id.lv_albumlist_listview);
        // The presenter must already be set here or this throws a NullPointerException; start runs
        // before loadData.
        presenter.start();
        presenter.loadData();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    protected void onEventComming(BusEvent event) {
        presenter.onEventComming(event);
    }

    @Override
    public void setPresenter(AlbumListContract.Presenter presenter) {
        // checkNotNull throws on null, so a missing presenter fails when it is set rather than
        // later in initUI.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void initAdapter(List<AlbumModel> models) {
        albumListAdapter = new AlbumAdapter(activityContext, models);
        lvAlbumList.setAdapter(albumListAdapter);
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    public void showErrorInfo(String resId) {

    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void refreshAdapterData(AlbumListResponse response) {
        // Assumes initAdapter has already run; otherwise albumListAdapter is null and this throws.
        albumListAdapter.setData(response.getData().getList());
        albumListAdapter.notifyDataSetChanged();
        lvAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped row's position indexes the response's list, so the adapter must show
                // that same list in the same order; the entry is cast to AlbumModel to read its
                // id.
                Navigator.openAlbum(activityContext, ((AlbumModel) response.getData().getList().get(position)).getId());
            }
        });
    }


}
