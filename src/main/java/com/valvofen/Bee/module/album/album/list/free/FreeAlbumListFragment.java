/*
 * Shows a free-album list under a toolbar and lets a presenter drive it. initUI finds the list
 * view, starts the presenter and asks it to load data. Results arrive through initAdapter, which
 * creates the list adapter, and through refreshAdapterData, which swaps in the album list from a
 * response and rebinds row taps to open that album. Events are forwarded to the presenter.
 */
package com.valvofen.Bee.module.album.album.list.free;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.response.AlbumListResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.utils.AlbumNavigator;
import com.valvofen.Bee.module.album.adapter.AlbumListAdapter;

import java.util.List;

public class FreeAlbumListFragment extends BaseToolbarFragment implements FreeAlbumListContract.View {

    private ListView lvAlbumList;
    private AlbumListAdapter albumListAdapter;
    private FreeAlbumListContract.Presenter presenter;

    public static FreeAlbumListFragment newInstance() {
        return new FreeAlbumListFragment();
    }

    @Override
    protected void initUI(View view) {
        lvAlbumList = (ListView) view.findViewById(R.id.lv_albumlist_listview);
        presenter.start();
        // Both calls need a bound presenter. setPresenter rejects null, so a presenter must have
        // been set before the view is built.
        presenter.loadData();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }


    @Override
    protected void onEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    @Override
    public void setPresenter(FreeAlbumListContract.Presenter presenter) {
        // Throws on null, so the fragment never holds a missing presenter once this call succeeds.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void initAdapter(List<AlbumModel> albums) {
        albumListAdapter = new AlbumListAdapter(activityContext, albums);
        lvAlbumList.setAdapter(albumListAdapter);
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    public void showErrorInfo(String msg) {

    }


    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }


    @Override
    public void refreshAdapterData(final AlbumListResponse response) {
        albumListAdapter.setData(response.getData().getAlbumList());
        albumListAdapter.notifyDataSetChanged();

        lvAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumNavigator.openAlbum(activityContext, response.getData().getAlbumList().get(position).getId());
            }
        });
    }
}
