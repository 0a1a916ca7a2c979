/*
 * Shows the user's subscribed albums in a vertical list and opens the batch-edit screen. initView
 * finds the views and calls presenter.onInitView, which calls back into setupAdapter with an empty
 * list. Each onResume then asks the presenter to load, and the result arrives in showAlbums.
 * showAlbums swaps the adapter's items, wires item clicks and the toolbar button, and switches
 * between the list and an empty image. The presenter must be set before initView or onResume runs,
 * since both call it without a null check.
 */
package com.wellenor.moduleme.subscription;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.functiondatabase.dao.SubscriptionDao;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.subscription.adapter.AlbumAdapter;

import java.util.List;

public class SubscriptionFragment extends BaseContentFragment implements SubscriptionContract.View {
    private SubscriptionContract.Presenter presenter;
    /**
     * Created once in setupAdapter, so showAlbums relies on initView having run first.
     */
    private AlbumAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView emptyImage;

    @Override
    public void setPresenter(SubscriptionContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static SubscriptionFragment newInstance()
    {
        return new SubscriptionFragment();
    }



    public void bindPresenter(SubscriptionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showLoading(String tag) {
        showLoadingView(tag);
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
    protected void onFBEventComming(EventMessage msg) {

    }

    @Override
    protected void onLoadState(boolean isVisibleToUser, boolean isForceLoad) {
        // Both flags are passed through unchanged; the list presenter ignores them and fetches on
        // every call.
        presenter.onLoadState(isVisibleToUser, isForceLoad);
    }

    @Override
    public void loadMoreFinish(boolean noData, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean hasData) {

    }

    @Override
    protected void initView(View view) {
        titleText.setText("加心");
        recyclerView = view.findViewById(R.id.rv_albumlist);
        emptyImage = view.findViewById(R.id.img_none);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // Must come after recyclerView is found, because the presenter answers synchronously
        // through setupAdapter, which attaches the adapter to it.
        presenter.onInitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the list and its new badges after returning from an
        // opened album or from the batch-edit screen.
        onLoadState(false,false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription;
    }

    @Override
    public void setupAdapter(List<AlbumModel> albums) {
        adapter = new AlbumAdapter(activityContext,albums);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAlbums(final List<AlbumModel> albums) {
        // A null or empty result shows the empty image and hides both the list and the batch-edit
        // button.
        if(albums!=null && albums.size()>0) {
            adapter.setItems(albums);
            adapter.notifyDataSetChanged();

            // The listener is replaced on each load and captures this call's list, so pos indexes
            // the albums just shown.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(final int pos, Object data) {
                    JumpHelper.openNewAlbum(activityContext, albums.get(pos).getId());

                    // Mark the opened album as seen in the background, then refresh the list
                    new AsyncHelper<Integer>().loadAsync(new AsyncHelper.ValueCallback<Integer>() {

                        @Override
                        public Integer provide() {
                            // The stored subscription time is rewritten only when the DAO reports
                            // the album as updated for its max time; AlbumAdapter checks that same
                            // DAO to decide on the new badge.
                            if (new SubscriptionDao(BaseApplication.AppContext).isSubscriptionUpdated(albums.get(pos).getId(), albums.get(pos).getMaxTime())) {

                                new SubscriptionDao(BaseApplication.AppContext).updateSubscriptionTime(albums.get(pos));
                            }
                            // The returned value is unused; the callback only triggers a redraw.
                            return 0;
                        }

                        @Override
                        public void accept(Integer resp) {
                            // Redrawing rebinds every row, so AlbumAdapter queries the DAO again
                            // and the opened album loses its badge.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });

            emptyImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            toolbarBtn1.setVisibility(View.VISIBLE);
            toolbarBtn1.setImageResource(R.drawable.batch_edit);

            // The click is debounced, so repeated taps do not push the batch screen more than
            // once.
            AsyncHelper.setOnDebouncedClick(toolbarBtn1, new AsyncHelper.ClickListener() {

                @Override
                public void onClick(View v) {
                    // MediaCache carries the list to the batch screen; BatchSubscriptionPresenter
                    // reads it and clears it in its constructor.
                    MediaCache.setAlbumList(albums);
                    ARouter.getInstance().build("/module_me/subscriptionBatch").navigation(activityContext);
                }
            });

        }else{
            emptyImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            toolbarBtn1.setVisibility(View.GONE);
        }

    }
}
