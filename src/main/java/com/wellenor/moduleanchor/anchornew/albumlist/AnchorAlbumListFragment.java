/*
 * Displays an anchor's albums in a ListView and forwards lifecycle and load callbacks to the
 * presenter. Setup runs in initView: the list view is found, the presenter's onInitView supplies
 * the title and installs an adapter over an empty list, and then a load with the loading view
 * shown is started. When the response arrives, showAnchorAlbums swaps the adapter's items and
 * wires item clicks to open the chosen album.
 */
package com.wellenor.moduleanchor.anchornew.albumlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.response.AnchorAlbumResponse;
import com.wellenor.moduleanchor.R;
import com.wellenor.moduleanchor.adapter.AlbumListAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

public class AnchorAlbumListFragment extends BaseContentFragment implements AnchorAlbumListContract.View{

    ListView listView;

    private AnchorAlbumListContract.Presenter presenter;

    private AlbumListAdapter albumAdapter;

    @Override
    public void setPresenter(AnchorAlbumListContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static AnchorAlbumListFragment newInstance() {

        AnchorAlbumListFragment fragment = new AnchorAlbumListFragment();
        return fragment;
    }

    public void attachPresenter(AnchorAlbumListContract.Presenter presenter) {
        // Rejects a null presenter with a NullPointerException, since every callback below
        // dereferences it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String loadingText) {
        showLoadingView(loadingText);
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
        // The host activity may already be gone, in which case finishing is skipped.
        if(activityContext != null){
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {
        presenter.onEventComming(eventMessage);
    }

    @Override
    protected void onLoadState(boolean isShowLoading, boolean isForce) {
        presenter.onLoadState(isShowLoading,isForce);
    }

    @Override
    protected void initView(View view) {
        // listView must be assigned before presenter.onInitView, which calls showAlbumList and
        // sets the adapter on it.
        listView=view.findViewById(R.id.lv_albumlist);
        //初始化各个控件
        presenter.onInitView();
        //加载数据
        onLoadState(true,false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_albums;
    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showAlbumList(List<AlbumModel> albumList) {
        // Replaces any existing adapter; showAnchorAlbums relies on this having run first,
        // otherwise albumAdapter is null.
        albumAdapter=new AlbumListAdapter(activityContext,albumList);
        albumAdapter.setShowExtra(true);
        listView.setAdapter(albumAdapter);
    }

    @Override
    public void showTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void showAnchorAlbums(final AnchorAlbumResponse response) {
        // Adapter items and click positions come from the same response list, so position i maps
        // directly to the clicked album; for example, tapping the third row opens get(2).
        albumAdapter.setItems(response.getResponse().getAnchorAlbums());
        albumAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JumpHelper.openNewAlbum(activityContext,response.getResponse().getAnchorAlbums().get(i).getId());
            }
        });
    }
}
