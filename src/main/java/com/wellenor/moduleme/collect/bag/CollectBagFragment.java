/*
 * Shows a list of collection bags supplied from outside through setBagModels, and wires the sort,
 * new-folder and batch buttons once the view is built. The list has to be set before initView
 * runs. Sorting reverses that same list in place and redraws the adapter, and tapping a row routes
 * to the bag's audio screen with the bag model attached. Folder creation goes to the presenter
 * through createFolder after a name dialog checks the input. Most view-state callbacks are empty,
 * and finishActivity closes the host activity when one is attached.
 */
package com.wellenor.moduleme.collect.bag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.EditBagDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.adapter.CollectBagListAdapter;

import java.util.Collections;
import java.util.List;

public class CollectBagFragment extends BaseContentFragment implements CollectBagContract.CollectBagView {

    View sortButton;
    ImageView sortIcon;
    TextView sortText;
    View newFolderButton;
    View batchButton;
    RecyclerView bagList;
    /**
     * Assigned only by setPresenter or setBagPresenter; the new-folder dialog calls createFolder
     * on it, so it must be set before a name is confirmed.
     */
    public CollectBagContract.CollectBagPresenter presenter;
    public CollectBagListAdapter adapter;
    /**
     * Owned by whoever calls setBagModels; the adapter, the row-click route and the sort button
     * all use this same list object, and sorting reverses it in place.
     */
    private List<CollectBagModel> bagModels;
    /**
     * Tracks whether the list is flipped relative to how it was supplied; each sort tap toggles
     * it, so two taps restore both the original order and the ascending label and icon.
     */
    private boolean reversed = false;

    @Override
    public void setPresenter(CollectBagContract.CollectBagPresenter presenter) {
        setBagPresenter(presenter);
    }

    public static CollectBagFragment newInstance() {
        CollectBagFragment collectBagFragment = new CollectBagFragment();
        return collectBagFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bag;
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);

        // Constructs the presenter with this view and no Intent; the result is not kept here, so
        // the presenter field is filled only through setPresenter.
        new CreateFolderPresenter(this, null);
        sortButton = view.findViewById(R.id.btn_sort);
        sortIcon = view.findViewById(R.id.img_sort);
        sortText = view.findViewById(R.id.tv_sort);
        newFolderButton = view.findViewById(R.id.btn_newfolder);
        batchButton = view.findViewById(R.id.btn_batch);
        bagList = view.findViewById(R.id.rv_bag);
        bagList.setLayoutManager(new LinearLayoutManager(activityContext));
        // With a null list, nothing below runs: the sort, new-folder and batch buttons
        // get no click handlers at all.
        if (null != bagModels) {
            adapter = new CollectBagListAdapter(activityContext, bagModels);
            bagList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // Passes the tapped bag as a Serializable extra keyed collectBagModel; pos
                    // indexes bagModels in its current, possibly reversed, order.
                    ARouter.getInstance().build("/module_me/collectBagAudios")
                            .withSerializable("collectBagModel", bagModels.get(pos))
                            .navigation(activityContext);
                }
            });
            AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Reverses rather than re-sorts, so [A,B,C] becomes [C,B,A] and a second tap
                    // gives [A,B,C] back; notifyDataSetChanged then redraws every row.
                    Collections.reverse(bagModels);
                    adapter.notifyDataSetChanged();
                    reversed = !reversed;
                    if (reversed) {
                        sortText.setText("倒序");
                        sortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);
                    } else {
                        sortText.setText("正序");
                        sortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                    }
                }
            });
            AsyncHelper.setOnDebouncedClick(newFolderButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Caps folders at 100: with 100 or more bags a reminder dialog shows and no
                    // name dialog opens, and both reminder callbacks are empty.
                    if (bagModels.size() >= 100) {
                        new CommonDialog(activityContext, "提醒", "文件夹数量已经达到上限（100个），请整理收藏夹。", "马上整理", "取消", true, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog commonDialog) {

                            }

                            @Override
                            public void onCancel(CommonDialog commonDialog) {

                            }
                        }).show();
                    } else {
                        new EditBagDialog(activityContext, null, null, new EditBagDialog.Listener() {
                            @Override
                            public void onConfirm(EditBagDialog editDialog) {
                                // Refuses null, empty or whitespace-only names with a toast and
                                // leaves the dialog open; "  " trims to "" and is refused, while "
                                // a " passes and is sent untrimmed.
                                if (editDialog.getContent() == null || editDialog.getContent().trim().equals("")) {
                                    Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                                } else {
                                    String bagName = editDialog.getContent();
                                    presenter.createFolder(bagName);
                                    // The dialog closes only after the name is handed to the
                                    // presenter; this fragment's list is not changed by this call.
                                    editDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(EditBagDialog editDialog) {
                                editDialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
            AsyncHelper.setOnDebouncedClick(batchButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Batch management opens only with at least two bags; with one or none a toast
                    // shows instead.
                    if (null != bagModels && bagModels.size() > 1) {
                        ARouter.getInstance().build("/module_me/collectBagBatch")
                                .withInt("type", 0)
                                .navigation(activityContext);
                    } else {
                        Toast.makeText(activityContext, "没有可管理的收藏夹", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }


    }

    public void setBagPresenter(CollectBagContract.CollectBagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    protected void onLoadState(boolean isLoad, boolean isError) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String tipMsg) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void showToastMsg(String msg) {

    }

    /**
     * Must be called before the view is created: initView reads this list once and builds the
     * adapter and button handlers only if it is non-null.
     */
    public void setBagModels(List<CollectBagModel> bagModels) {
        this.bagModels = bagModels;
    }
}
