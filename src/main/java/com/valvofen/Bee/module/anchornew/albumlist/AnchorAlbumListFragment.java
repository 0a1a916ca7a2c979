/*
 * Shows an anchor's albums in a ListView and passes lifecycle, refresh and event callbacks on to
 * the presenter it is given. The presenter arrives through setPresenter and must be set before
 * initUI runs, because initUI starts it and asks it to load data with isFirst true. The presenter
 * then drives the view: initAdapter creates the adapter once, and refreshAdapterData later swaps
 * in the album list from a response and rewires row clicks to open the chosen album.
 */
package com.valvofen.Bee.module.anchornew.albumlist;

import static com.google.common.base.Preconditions.checkNotNull;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.response.AnchorAlbumResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.anchornew.adapter.AlbumListAdapter;
import com.valvofen.Bee.utils.Navigator;

import java.util.List;

public class AnchorAlbumListFragment extends BaseToolbarFragment implements AnchorAlbumListContract.View {
    @BindView(R.id.lv_albumlist)
    ListView lvAlbumList;

    private AlbumListAdapter anchorAlbumListAdapter;
    private AnchorAlbumListContract.Presenter presenter;

    public static AnchorAlbumListFragment newInstance() {
        return new AnchorAlbumListFragment();
    }

    /**
     * Guava's checkNotNull throws NullPointerException for a null presenter, so a missing
     * presenter fails here rather than at its first use.
     */
    @Override
    public void setPresenter(AnchorAlbumListContract.Presenter presenter) {
        this.presenter = checkNotNull(presenter);

    }

    @Override
    public void showLoading(String text) {
        showViewLoading(text);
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
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }


    /**
     * When activityContext is null the request is ignored instead of throwing.
     */
    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }


    @Override
    protected void onFBEventComming(FbEvent param) {
        presenter.onEventComming(param);
    }

    @Override
    protected void onDataRefresh(boolean isFirst, boolean isAuto) {
        presenter.loadData(isFirst, isAuto);
    }

    /**
     * Order matters here: start runs before the first load, and onDataRefresh(true, false) hands
     * those same flags to presenter.loadData.
     */
    @Override
    protected void initUI(View view) {
        presenter.start();
        this.onDataRefresh(true, false);
    }

    /**
     * Must run before refreshAdapterData, which reuses this adapter instead of creating one;
     * setShowNumber(true) is passed on to the adapter.
     */
    @Override
    public void initAdapter(List<AlbumModel> albumList) {
        anchorAlbumListAdapter = new AlbumListAdapter(activityContext, albumList);
        anchorAlbumListAdapter.setShowNumber(true);

        lvAlbumList.setAdapter(anchorAlbumListAdapter);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void refreshAdapterData(final AnchorAlbumResponse response) {
        anchorAlbumListAdapter.setData(response.getResponse().getAlbumList());
        anchorAlbumListAdapter.notifyDataSetChanged();

        // The listener is replaced on every refresh and closes over this response, so pos indexes
        // the newest list. Tapping the third row (pos 2) opens the album whose id is at index 2.
        lvAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Navigator.openAlbum(activityContext,
                        ((AlbumModel) response.getResponse().getAlbumList().get(pos)).getId());
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }
}
