/*
 * Shows the user's collect bags as a list and wires the sort, new-folder and batch buttons around
 * it. initUI needs the list handed in through setCollectBagModelList beforehand. That list backs
 * the adapter and is reversed in place by the sort button. It is also size-checked before a new
 * bag may be named and read by position when a row is tapped. A new bag is created through the
 * presenter given to setPresenter; tapping a bag opens CollectBagAudiosActivity and the batch
 * button opens CollectBagBatchActivity. The loading, network, refresh, toast and event callbacks
 * are left empty.
 */
package com.valvofen.Bee.module.collectbag.bag;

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
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.InputDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagListAdapter;
import com.valvofen.Bee.module.collectbag.audios.CollectBagAudiosActivity;
import com.valvofen.Bee.module.collectbag.bagbatch.CollectBagBatchActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the CollectBagView of CollectBagContract; the annotated views are filled in by
 * CollectBagFragment_ViewBinding.
 */
public class CollectBagFragment extends BaseToolbarFragment implements CollectBagContract.CollectBagView {
    @BindView(R.id.rcv_collect)
    public RecyclerView recyclerView;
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
    /**
     * Set through setPresenter; within this class it is called only when the new-folder dialog
     * confirms a name.
     */
    public CollectBagContract.CollectBagPresenter presenter;
    /**
     * Must be supplied before initUI runs; it is the list passed to the adapter, reversed by the
     * sort button and checked against the 100-bag limit.
     */
    private List<CollectBagModel> collectBagModelList;
    public CollectBagListAdapter collectBagListAdapter;
    // 当前排序规则，true为倒序
    private boolean hasSort = false;

    /**
     * Takes no arguments; the list and presenter reach the fragment afterwards through the
     * setters.
     */
    public static CollectBagFragment newInstance() {
        return new CollectBagFragment();
    }

    public void setCollectBagModelList(List<CollectBagModel> collectBagModelList) {
        this.collectBagModelList = collectBagModelList;
    }

    @Override
    public void setPresenter(CollectBagContract.CollectBagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_inner;
    }

    @Override
    protected void initUI(View currentView) {
        // The base class toolbar is hidden here; this screen's actions are the three buttons bound
        // below.
        toolbarView.setVisibility(View.GONE);
        new CollectBagFragmentInitializer(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // With a null list, no adapter is attached and the sort, new-folder and batch
        // buttons get no listeners, so tapping them does nothing.
        if (collectBagModelList != null) {
            collectBagListAdapter = new CollectBagListAdapter(activityContext, collectBagModelList);
            recyclerView.setAdapter(collectBagListAdapter);
            collectBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    Intent intent = new Intent(activityContext, CollectBagAudiosActivity.class);
                    // The position is looked up in collectBagModelList in its current order,
                    // reversed or not; the cast throws ClassCastException unless the model is
                    // Serializable.
                    intent.putExtra("collectBagModel",(Serializable)collectBagModelList.get(position));
                    activityContext.startActivity(intent);
                }
            });
            btnSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses in place rather than sorting, so each tap flips the order: [A, B,
                    // C] becomes [C, B, A] and a second tap restores [A, B, C], while hasSort
                    // flips alongside to choose the label and icon.
                    Collections.reverse(collectBagModelList);
                    collectBagListAdapter.notifyDataChanged();
                    hasSort = !hasSort;
                    if (hasSort) {
                        tvSortDesc.setText("倒序");
                        imgSortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);
                    } else {
                        tvSortDesc.setText("正序");
                        imgSortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                    }
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Creation is blocked at 100 or more bags: with exactly 100 only the limit
                    // dialog shows, and at 99 the name dialog opens.
                    if (collectBagModelList.size() >= 100) {
                        new ConfirmDialog(activityContext, "提醒",
                                "文件夹数量已经达到上限（100个），请整理收藏夹。",
                                "马上整理", "取消", true,
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOKClick(ConfirmDialog dialog) {
                                    }

                                    @Override
                                    public void onCancelClick(ConfirmDialog dialog) {
                                    }
                                }).show();
                    } else {
                        new InputDialog(activityContext, null,
                                null, new InputDialog.InputDialogListener() {
                            @Override
                            public void onOKClick(InputDialog dialog) {
                                // Null, empty or whitespace-only input such as "   " shows a toast
                                // and leaves the dialog open so the user can try again.
                                if (dialog.getText() == null || dialog.getText().trim().equals("")) {
                                    Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The untrimmed text is passed on, so " a " keeps its spaces;
                                    // the dialog closes only after the presenter call returns.
                                    String collectName = dialog.getText();
                                    presenter.createCollectBag(collectName);
                                    dialog.dismiss();
                                }

                            }

                            @Override
                            public void onCancelClick(InputDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }

                }
            });
            btnBatchManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs at least two bags; with zero or one a toast shows instead of opening
                    // the batch screen.
                    if (collectBagModelList != null && collectBagModelList.size() > 1) {
                        Intent intent = new Intent(activityContext, CollectBagBatchActivity.class);
                        intent.putExtra("type", 0);
                        activityContext.startActivity(intent);
                    } else {
                        Toast.makeText(activityContext, "没有可管理的收藏夹", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * These view callbacks do nothing on this screen.
     */
    @Override
    public void showLoading(String loadingMsg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void refreshFinish(boolean status) {

    }

    @Override
    public void loadMoreFinish(boolean isEnd, boolean status) {

    }

    @Override
    protected void onDataRefresh(boolean isErrorRefresh, boolean isLoadMore) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        // Does nothing when the fragment has no activity context.
        if (activityContext != null) {
            activityContext.finish();
        }
    }
}
