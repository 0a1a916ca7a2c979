/*
 * Shows an anchor's page as a paged post list. Its header holds the avatar, name, mood text, an
 * album grid and a fans-bar list. initUI pulls the header views out of an inflated layout, then
 * asks the presenter for the anchor and the first page. The presenter must call initAdapter before
 * refreshData, refreshFansPartyBar or addMoreData, because all three use the adapters created
 * there. Load-more goes to presenter.loadMore, and an FbEvent of type 200023 calls
 * presenter.refresh.
 */
package com.valvofen.Bee.module.anchornew;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AnchorModel;
import com.velnelor.models.model.FansPartyModel;
import com.velnelor.models.model.PostModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.NoScrollGridView;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.anchornew.adapter.AnchorAlbumGridAdapter;
import com.valvofen.Bee.module.anchornew.adapter.AnchorFansBarAdapter;
import com.valvofen.Bee.module.anchornew.adapter.AnchorPostAdapter;
import com.valvofen.Bee.module.anchornew.albumlist.AnchorAlbumListActivity;

import java.util.List;

public class AnchorNewFragment extends BaseToolbarFragment implements AnchorNewContract.View {

    private AnchorNewContract.Presenter presenter;

    /**
     * Inflated in initUI; every view field below except rcvAnchorPost is found inside it rather
     * than bound by annotation.
     */
    View headerView;

    VelnelorImageView imgAnchorAvatar;

    NoScrollGridView albumGridView;

    TextView tvAnchorName;

    TextView tvAnchorDesc;

    View btnAlbumMore;

    @BindView(R.id.rcv_anchorpostlist)
    RecyclerView rcvAnchorPost;

    RecyclerView rcvFansBar;

    View viewAnchorAlbum;

    private AnchorPostAdapter anchorPostListRCAdapter;

    private AnchorAlbumGridAdapter anchorAlbumGridListAdapter;
    private AnchorFansBarAdapter anchorFansBarRCListAdapter;

    public static AnchorNewFragment newInstance() {

        return new AnchorNewFragment();
    }

    @Override
    protected int getFragmentLayoutId() {

        return R.layout.fragment_anchor_new;
    }

    @Override
    public void setPresenter(AnchorNewContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isSuccess, boolean isNoMoreData) {

        if (isNoMoreData) {

            refreshLayout.i(isSuccess);
            refreshLayout.m(true);

        } else {
            refreshLayout.i(isSuccess);
        }

    }

    @Override
    public void showLoading(String loadingMsg) {

        showViewLoading(loadingMsg);
    }

    @Override
    public void showNormal() {

        showViewNormal();

    }

    @Override
    public void showToastMsg(String errorMsg) {

        showViewToastMsg(errorMsg);

    }


    @Override
    public void finishActivity() {

        if (activityContext != null) {

            activityContext.finish();

        }

    }

    @Override
    public void showNoNetWork() {

        showViewNoNetWork();

    }

    @Override
    public void initAdapter(List<AlbumModel> albumModels, List<FansPartyModel> fansPartyModels, List<PostModel> postModels) {

        // Creates all three adapters from the given lists; the later update methods only swap data
        // on these instances.
        anchorAlbumGridListAdapter = new AnchorAlbumGridAdapter(activityContext, albumModels);
        albumGridView.setAdapter(anchorAlbumGridListAdapter);

        anchorFansBarRCListAdapter = new AnchorFansBarAdapter(activityContext, fansPartyModels);
        rcvFansBar.setAdapter(anchorFansBarRCListAdapter);

        anchorPostListRCAdapter = new AnchorPostAdapter(activityContext, postModels);
        // The header is attached to the post adapter, so it scrolls with the posts.
        anchorPostListRCAdapter.addHeaderView(headerView);
        rcvAnchorPost.setAdapter(anchorPostListRCAdapter);


    }

    @Override
    public void refreshData(final AnchorModel anchorModel, List<AlbumModel> albumModels, List<FansPartyModel> fansPartyModels, List<PostModel> postModels) {

        // A null anchor leaves the header, the lists and the album button unchanged.
        if (anchorModel != null) {
            imgAnchorAvatar.setImageURI(anchorModel.getAvatar());
            tvAnchorName.setText(anchorModel.getName());
            tvAnchorDesc.setText(anchorModel.getMood());
            // With no albums the whole album section is hidden, and the grid keeps whatever data
            // it had.
            if(albumModels == null || albumModels.size() == 0 ){
                viewAnchorAlbum.setVisibility(View.GONE);
            }else {
                viewAnchorAlbum.setVisibility(View.VISIBLE);
                anchorAlbumGridListAdapter.setData(albumModels);
                anchorAlbumGridListAdapter.notifyDataSetChanged();
            }


            // Fans-bar and post data are replaced whether or not albums exist.
            anchorFansBarRCListAdapter.setData(fansPartyModels);
            anchorFansBarRCListAdapter.notifyDataChanged();

            anchorPostListRCAdapter.setData(postModels);
            anchorPostListRCAdapter.notifyDataChanged();

            // The listener is replaced on every refresh and captures the current anchorModel, so
            // it opens the album list of the anchor shown last.
            btnAlbumMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activityContext, AnchorAlbumListActivity.class);
                    intent.putExtra("anchorId", anchorModel.getId());
                    // The title is the anchor name followed by the suffix 的专辑.
                    intent.putExtra("title",anchorModel.getName() + "的专辑");
                    startActivity(intent);

                }
            });

        }


    }

    @Override
    public void refreshFansPartyBar(List<FansPartyModel> fansPartyModels) {

        anchorFansBarRCListAdapter.setData(fansPartyModels);
        anchorFansBarRCListAdapter.notifyDataChanged();

    }

    /**
     * Redraws the post list from the adapter's current data; postModels is not read here.
     */
    @Override
    public void addMoreData(List<PostModel> postModels) {


        anchorPostListRCAdapter.notifyDataChanged();


    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

        if (fbEvent.getType() == 200023) {
            presenter.refresh();
        }

    }

    @Override
    protected void initUI(View view) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        rcvAnchorPost.setLayoutManager(linearLayoutManager);
        // Inflated against the post list without attaching, so the adapter places it as the
        // header.
        headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_anchor_new_header, rcvAnchorPost, false);

        imgAnchorAvatar = headerView.findViewById(R.id.img_avatar);
        viewAnchorAlbum = headerView.findViewById(R.id.view_album);
        rcvFansBar = headerView.findViewById(R.id.rcv_fansbarlist);
        tvAnchorName = headerView.findViewById(R.id.tv_anchorname);
        tvAnchorDesc = headerView.findViewById(R.id.tv_anchor_anchordesc);
        btnAlbumMore = headerView.findViewById(R.id.btn_anchor_more);
        albumGridView = headerView.findViewById(R.id.lv_anchor_albumlist);
        // The fans bar uses a vertical linear layout inside the header.
        rcvFansBar.setLayoutManager(new LinearLayoutManager(activityContext));

        refreshLayout.o(true);
        refreshLayout.k(true);

        // Anchor details are requested before the first page of lists, and that page is loaded
        // with the loading view shown.
        presenter.loadAnchor();
        onDataRefresh(true, false);
    }

    @Override
    protected void onLoadMoreData() {

        super.onLoadMoreData();
        // Runs after the base class's load-more handling.
        presenter.loadMore();

    }

    @Override
    protected void onDataRefresh(boolean isShowLoading, boolean isRefresh) {

        presenter.loadData(isShowLoading, isRefresh);

    }
}
