/*
 * Lists the user's favourited albums in a RecyclerView, shows an empty-state image when there are
 * none, and adds a toolbar button that opens batch editing. initUI sets a vertical linear layout
 * and starts the presenter. Every onResume calls onDataRefresh, which asks the presenter to load.
 * Results return through initAdapter and refreshUI. The list given to refreshUI is captured by
 * both click listeners, so item positions and the batch screen work on that same list.
 */
package com.valvofen.Bee.module.subscription;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnelor.models.model.AlbumModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.db.SubscriptionDao;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.subscription.adapter.SubscriptionListAdapter;
import com.valvofen.Bee.module.subscription.batch.SubscriptionBatchActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 加心列表
 */

public class SubscriptionFragment extends BaseToolbarFragment implements SubscriptionContract.View {

    @BindView(R.id.rcv_albumlist)
    RecyclerView recyclerView;

    @BindView(R.id.img_none)
    ImageView imgNone;

    private SubscriptionListAdapter subscriptionListAdapter;

    private SubscriptionContract.Presenter presenter;

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    @Override
    public void setPresenter(SubscriptionContract.Presenter p) {
        presenter = p;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_subscription;
    }

    @Override
    public void refreshFinish(boolean isEmpty) {

    }

    @Override
    public void loadMoreFinish(boolean hasMoreData, boolean isLoadSuccess) {

    }

    @Override
    protected void onDataRefresh(boolean isPullToRefresh, boolean isFirstLoad) {
        // Both flags are passed to the presenter unchanged. onResume always sends false, false.
        presenter.loadData(isPullToRefresh, isFirstLoad);
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showLoading(String msg) {
        showViewLoading(msg);
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("加心");
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list is rebuilt each time the screen comes back to the
        // foreground.
        onDataRefresh(false, false);
    }

    /**
     * refreshUI uses this adapter without a null check, so initAdapter must run before any
     * refreshUI call that has data.
     */
    @Override
    public void initAdapter(List<AlbumModel> albumModels) {
        subscriptionListAdapter = new SubscriptionListAdapter(activityContext, albumModels);
        recyclerView.setAdapter(subscriptionListAdapter);
    }

    @Override
    public void refreshUI(final List<AlbumModel> albumModels) {
        // A null or empty list takes the else branch: the empty image is shown and the list and
        // batch button are hidden.
        if (albumModels != null && albumModels.size() > 0) {
            subscriptionListAdapter.setData(albumModels);
            subscriptionListAdapter.refresh();
            // The click listener is replaced on each refresh, so a position always indexes the
            // list from the latest call.
            subscriptionListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    Navigator.openAlbum(activityContext, albumModels.get(position).getId());
                    // The album opens first. Then, when needsUpdate returns true for its id and
                    // update time, the album is saved and the adapter is redrawn. Each check and
                    // save uses a new SubscriptionDao.
                    if (new SubscriptionDao(App.AppContext).needsUpdate(albumModels.get(position).getId(), albumModels.get(position).getUpdateTime())) {
                        new SubscriptionDao(App.AppContext).save(albumModels.get(position));
                        subscriptionListAdapter.refresh();
                    }
                }
            });

            imgNone.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            btnRight1.setVisibility(View.VISIBLE);
            btnRight1.setImageResource(R.drawable.batch_edit);

            btnRight1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityContext, SubscriptionBatchActivity.class);

                    // The cast requires the runtime list to implement Serializable; otherwise it
                    // throws ClassCastException before the batch screen starts.
                    intent.putExtra("list", (Serializable) albumModels);

                    activityContext.startActivity(intent);
                }
            });
        } else {
            imgNone.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            btnRight1.setVisibility(View.GONE);
        }
    }
}
