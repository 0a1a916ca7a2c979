/*
 * Shows collect bags handed in through setCollectBagModelList and never loads data itself, since
 * onDataRefresh is empty and the presenter is not called. initUI reads the list once: a null or
 * empty list shows the empty view and stops there. Otherwise it builds the adapter and wires row
 * taps, the sort toggle and the batch button. Row taps open CollectBagAudiosActivity with the
 * tapped bag, and sorting reverses the same list the taps read from.
 */
package com.valvofen.Bee.module.collectbag.album;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.models.model.CollectBagModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagListAdapter;
import com.valvofen.Bee.module.collectbag.audios.CollectBagAudiosActivity;
import com.valvofen.Bee.module.collectbag.bagbatch.CollectBagBatchActivity;

import java.util.Collections;
import java.util.List;

public class CollectAlbumFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    @BindView(R.id.rcv_collect)
    public RecyclerView recyclerView;

    @BindView(R.id.view_empty)
    View viewEmpty;

    @BindView(R.id.view_noempty)
    View viewNoEmpty;

    @BindView(R.id.btn_sort)
    View btnSort;

    @BindView(R.id.btn_newfolder)
    View btnAdd;

    @BindView(R.id.btn_batch)
    View btnBatchManager;

    @BindView(R.id.img_sort)
    ImageView imgSortIcon;

    @BindView(R.id.tv_sort)
    TextView tvSortDesc;


    public static CollectAlbumFragment newInstance() {
        return new CollectAlbumFragment();
    }

    public LoginContract.LoginPresenter presenter;

    /**
     * Must be set before initUI, which decides between the empty view and the list from it only
     * once.
     */
    List<CollectBagModel> collectBagModelList;


    public CollectBagListAdapter collectBagListAdapter;

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;

    }

    /**
     * false means the list is in the order it was handed in; each sort tap flips it.
     */
    private boolean hasSort = false;

    @Override
    protected void onDataRefresh(boolean isPullRefresh, boolean isLoadMore) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_inner;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void initUI(final View rootView) {
        toolbarView.setVisibility(View.GONE);


        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // INVISIBLE hides the new-folder button but keeps its layout space.
        btnAdd.setVisibility(View.INVISIBLE);


        if (collectBagModelList != null && collectBagModelList.size() > 0) {
            viewNoEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            viewNoEmpty.setVisibility(View.GONE);
            // Returning here leaves the adapter null and the sort and batch buttons without
            // listeners.
            return;
        }

        collectBagListAdapter = new CollectBagListAdapter(activityContext, collectBagModelList);
        recyclerView.setAdapter(collectBagListAdapter);
        collectBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(int position, Object item) {
                Intent intent = new Intent(activityContext, CollectBagAudiosActivity.class);
                // The position indexes collectBagModelList, so after a sort tap it follows the
                // reversed order: with three bags, position 0 opens the one that was last.
                intent.putExtra("collectBagModel", collectBagModelList.get(position));
                activityContext.startActivity(intent);
            }
        });

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the list in place rather than re-sorting, so two taps restore the
                // handed-in order; the adapter is then told to redraw.
                Collections.reverse(collectBagModelList);
                collectBagListAdapter.notifyDataChanged();
                hasSort = !hasSort;
                // The first tap sets hasSort true and shows the reverse label and icon; the next
                // shows the ascending ones again.
                if (hasSort) {
                    tvSortDesc.setText("倒序");
                    imgSortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);
                } else {
                    tvSortDesc.setText("正序");
                    imgSortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                }
            }
        });

        btnBatchManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectBagModelList == null || collectBagModelList.size() <= 0) {
                    Toast.makeText(activityContext, "没有可管理的专辑", Toast.LENGTH_SHORT).show();
                    return;

                }
                Intent intent = new Intent(activityContext, CollectBagBatchActivity.class);
                // type 1 is the only extra passed; no bag list goes with it.
                intent.putExtra("type", 1);
                activityContext.startActivity(intent);
            }
        });


    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void loadMoreFinish(boolean isCanLoadMore, boolean isSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    /**
     * Stores the reference as given, so sorting later reverses this same list object.
     */
    public void setCollectBagModelList(List<CollectBagModel> collectBagModelList) {
        this.collectBagModelList = collectBagModelList;
    }
}
