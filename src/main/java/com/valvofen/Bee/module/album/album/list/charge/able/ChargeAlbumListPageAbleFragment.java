/*
 * Lists albums on the Able page of the charged-album pager. onCreateView builds a presenter,
 * inflates the list and starts the presenter. The list is filled through initAdapter, which
 * creates the adapter, and through refreshAdapterData, which swaps its data and rebinds row taps
 * to open the tapped album.
 */
package com.valvofen.Bee.module.album.album.list.charge.able;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.AlbumModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.utils.AlbumNavigator;
import com.valvofen.Bee.module.album.adapter.AlbumListAdapter;

import java.util.List;

public class ChargeAlbumListPageAbleFragment extends BaseFragment implements ChargeAlbumListPageAbleContract.View {

    @Override
    public void setPresenter(Object presenter) {
        // Casts the generic presenter to this page's contract. A presenter of another type fails
        // with a ClassCastException, and null fails the non-null check in bindPresenter.
        bindPresenter((ChargeAlbumListPageAbleContract.Presenter) presenter);
    }

    private ListView listView;
    private AlbumListAdapter albumListAdapter;
    private ChargeAlbumListPageAbleContract.Presenter presenter;

    public static ChargeAlbumListPageAbleFragment newInstance() {
        return new ChargeAlbumListPageAbleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is built with this view and no intent. presenter.start() below relies on a
        // presenter having been bound by that point.
        new ChargeAlbumListPageAblePresenter(this, null);
        View view = inflater.inflate(R.layout.fragment_chargealbumlist_viewpage_able, container, false);
        listView = (ListView) view.findViewById(R.id.lv_albumlist_listview);
        // start runs only after listView is found, so anything it triggers can already fill the
        // list.
        presenter.start();
        return view;
    }


    @Override
    protected void onEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    public void bindPresenter(ChargeAlbumListPageAbleContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }
    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void initAdapter(List<AlbumModel> albums) {
        albumListAdapter = new AlbumListAdapter(activityContext, albums);
        listView.setAdapter(albumListAdapter);
    }

    @Override
    public void refreshAdapterData(final List<AlbumModel> albums) {
        albumListAdapter.setData(albums);
        albumListAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumNavigator.openAlbum(activityContext, albums.get(position).getId());
            }
        });
    }


}
