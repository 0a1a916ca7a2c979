/*
 * Shows the albums of one subject in a list and opens album detail when a row is tapped. initUI
 * binds the list view and then asks the presenter to start and load, so setPresenter must run
 * before the fragment builds its layout. The contract methods fill the screen: initAdapter creates
 * the adapter, setTitle writes the toolbar title, and refreshAdapterData swaps in response data
 * and wires taps. The loading and error methods are empty, so those states show nothing.
 */
package com.valvofen.Bee.module.album.subject.albumlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.response.AlbumListResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.album.adapter.SubjectAlbumListAdapter;
import com.valvofen.Bee.utils.Navigator;

import java.util.List;

public class SubjectAlbumListFragment extends BaseToolbarFragment implements SubjectAlbumListContract.AlbumListView {


    private SubjectAlbumListContract.Presenter presenter;
    private ListView lvAlbumList;
    private SubjectAlbumListAdapter subjectAlbumListAdapter;

    public static SubjectAlbumListFragment newInstance() {
        return new SubjectAlbumListFragment();
    }

    @Override
    protected void initUI(View view) {
        lvAlbumList = (ListView) view.findViewById(R.id.lv_albumlist_listview);
        // A presenter not set by this point makes these calls throw NullPointerException.
        presenter.start();
        presenter.loadData();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    protected void onEventComming(BusEvent busEvent) {

    }

    @Override
    public void finishActivity() {
        this.activityContext.finish();
    }

    @Override
    public void initAdapter(List<AlbumModel> models) {
        // refreshAdapterData dereferences this adapter, so initAdapter has to be called before any
        // refresh.
        subjectAlbumListAdapter = new SubjectAlbumListAdapter(activityContext, models);
        lvAlbumList.setAdapter(subjectAlbumListAdapter);
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    public void showErrorInfo(String error) {

    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void refreshAdapterData(final AlbumListResponse albumListResponse) {
        subjectAlbumListAdapter.setData(albumListResponse.getData().getList());
        subjectAlbumListAdapter.notifyDataSetChanged();
        // The listener is replaced on each refresh and captures that response, so a tapped
        // position indexes the same list just handed to the adapter; for example, position 2 opens
        // the third album of the latest response.
        lvAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Navigator.startAlbumDetail(activityContext, albumListResponse.getData().getList().get(position).getAlbumId());
            }
        });
    }

    @Override
    public void setPresenter(SubjectAlbumListContract.Presenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later in initUI.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

}
