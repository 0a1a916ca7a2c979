/*
 * Shows one anchor's page as a refreshable list of posts whose header holds avatar, name, mood
 * text, an album grid, a fans list and a button to the full album list. initView binds the views,
 * then asks the presenter for empty starting lists and the first load. The adapters built in
 * showInitialData must exist before showAnchorInfo, showFansParty or appendPosts run. The fragment
 * keeps no data of its own: it forwards refresh and event triggers to the presenter, which calls
 * back with results and load-more outcomes.
 */
package com.wellenor.moduleanchor.anchornew;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.fragment.BaseRefreshContentFragment;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.ui.view.NoScrollGridView;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AnchorModel;
import com.wellenor.basemodels.model.FansPartyModel;
import com.wellenor.basemodels.model.PostModel;
import com.wellenor.moduleanchor.R;
import com.wellenor.moduleanchor.adapter.AnchorAlbumGridAdapter;
import com.wellenor.moduleanchor.adapter.AnchorPostRCListAdapter;
import com.wellenor.moduleanchor.adapter.FansBarAdapter;

import java.util.List;

/**
 * 主播页面
 */
public class AnchorNewFragment extends BaseRefreshContentFragment implements AnchorNewContract.View {

    private TextView nameView, descView;
    private VelnelorImageView avatarView;
    private View moreButton;
    private NoScrollGridView albumGrid;
    private RecyclerView fansList, postList;
    private FansBarAdapter fansAdapter;
    private AnchorAlbumGridAdapter albumAdapter;
    private AnchorPostRCListAdapter postAdapter;

    /**
     * Set through setPresenter; each trigger below dereferences it, so it must be bound before
     * initView runs.
     */
    private AnchorNewContract.Presenter presenter;
    /**
     * Inflated once in initView and attached as the post adapter's header, so the header widgets
     * scroll with the posts.
     */
    private View headerView;
    private View albumContainer;

    @Override
    public void setPresenter(AnchorNewContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static AnchorNewFragment newInstance() {
        return new AnchorNewFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage message) {
        // reload the fans party list
        if (message.getCode() == 200023) {
            presenter.refreshFans();
        }
    }

    @Override
    protected void loadData(boolean refresh, boolean loadMore) {
        // Both flags are passed along, but the shown presenter sends the same first-page request
        // for any values.
        presenter.onLoadState(refresh, loadMore);
    }

    @Override
    protected void initView(View view) {
        postList = view.findViewById(R.id.rv_postlist);
        LinearLayoutManager llm = new LinearLayoutManager(activityContext);
        postList.setLayoutManager(llm);

        // Inflated against postList for its layout params but not attached; it joins the list only
        // when set as the adapter header.
        headerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_anchor_new_header, postList, false);
        avatarView = headerView.findViewById(R.id.img_avatar);
        albumContainer = headerView.findViewById(R.id.view_album);
        fansList = headerView.findViewById(R.id.rv_fansbarlist);
        nameView = headerView.findViewById(R.id.tv_anchorname);
        descView = headerView.findViewById(R.id.tv_anchor_anchordesc);
        moreButton = headerView.findViewById(R.id.btn_anchor_more);
        albumGrid = headerView.findViewById(R.id.lv_anchor_albumlist);
        fansList.setLayoutManager(new LinearLayoutManager(activityContext));
        // Load more stays on even when the posts do not fill the screen, so the next page can
        // still be asked for.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Must come before loadData so the empty adapters exist when the first results arrive.
        presenter.onInitView();
        loadData(true, false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_new;
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        // This hook fetches the next post page through the presenter.
        presenter.loadMorePosts();
    }

    public void bindPresenter(AnchorNewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean isLoadFinish) {
        // isLoadFinish means every post is loaded, so the footer also records that there is no
        // more data to request.
        if (isLoadFinish) {
            refreshLayout.finishLoadMore(success);
            refreshLayout.setNoMoreData(true);
        } else  {
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void showLoading(String str) {
        showLoadingView(str);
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
        if(activityContext!=null){
            activityContext.finish();
        }
    }

    @Override
    public void showInitialData(List<AlbumModel> albums, List<FansPartyModel> fansParty, List<PostModel> posts) {
        // Builds all three adapters around the given lists; the header view is attached here, so
        // it shows only once this has run.
        albumAdapter = new AnchorAlbumGridAdapter(activityContext, albums);
        albumGrid.setAdapter(albumAdapter);
        fansAdapter = new FansBarAdapter(activityContext, fansParty);
        fansList.setAdapter(fansAdapter);
        postAdapter = new AnchorPostRCListAdapter(activityContext,posts);
        postAdapter.setHeaderView(headerView);
        postList.setAdapter(postAdapter);
    }

    @Override
    public void showAnchorInfo(final AnchorModel anchor, List<AlbumModel> albumsList, List<FansPartyModel> fansPartyList, List<PostModel> posts) {
        // A null anchor leaves the header untouched and the more button without a listener.
        if (anchor != null) {
            avatarView.setImageURI(anchor.getAvatar());
            nameView.setText(anchor.getName());
            descView.setText(anchor.getMood());

            // An empty or null album list hides the whole album block rather than showing an empty
            // grid.
            if (albumsList==null||albumsList.size()==0) {
                albumContainer.setVisibility(View.GONE);
            } else {
                albumContainer.setVisibility(View.VISIBLE);
                albumAdapter.setItems(albumsList);
                albumAdapter.notifyDataSetChanged();
            }
            fansAdapter.setItems(fansPartyList);
            fansAdapter.notifyDataSetChanged();
            postAdapter.setItems(posts);
            postAdapter.notifyDataSetChanged();

            // Debounced so repeated taps open the album list once; the captured anchor gives the
            // route this load's id, and its name plus a suffix as the title.
            AsyncHelper.setOnDebouncedClick(moreButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/module_anchor/albumList")
                            .withInt("anchorId",anchor.getId())
                            .withString("title",anchor.getName()+"的专辑")
                            .navigation(activityContext);
                }
            });
        }
    }

    @Override
    public void showFansParty(List<FansPartyModel> list) {
        // Replaces only the fans items; albums and posts stay as shown.
        fansAdapter.setItems(list);
        fansAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendPosts(List<PostModel> posts) {
        // The posts argument is not read; the redraw uses whatever items the post adapter already
        // holds.
        postAdapter.notifyDataSetChanged();

    }
}
