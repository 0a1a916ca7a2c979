/*
 * Shows the type 0 download folders in a list and wires the buttons for sorting, batch management
 * and creating a folder. initView hides the toolbar and creates the presenter, whose onInitView
 * hands an empty list to showBags so the adapter exists before any data arrives. Every onResume
 * then reloads, and each reload lands in refreshBags, which applies the current sort and rebinds
 * the item and button listeners to the list it was given. That list is the presenter's own
 * instance, so reversing it here also reorders the presenter's copy.
 */
package com.wellenor.moduleme.download.bagable;

import android.content.Intent;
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
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.adapter.DownloadBagListAdapter;
import com.wellenor.moduleme.download.bagbatch.DownloadBagBatchActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DownloadBagAbleFragment extends BaseContentFragment implements DownloadBagContract.BagView {

    /**
     * Assigned only in setPresenter; initView calls onInitView on it right after constructing
     * DownloadBagPresenter, so it has to be set by then.
     */
    private DownloadBagContract.BagPresenter presenter;
    private RecyclerView bagRecycler;
    private DownloadBagListAdapter adapter;
    private View newFolderButton;
    private View batchButton;
    private View sortButton;
    private ImageView sortIcon;
    private TextView sortText;
    /**
     * Toggled by the sort button; refreshBags reads it to reverse each freshly loaded list, so a
     * reload keeps the order the user picked.
     */
    private boolean reverseOrder = false;//正序

    public static DownloadBagAbleFragment newInstance() {
        DownloadBagAbleFragment instance = new DownloadBagAbleFragment();
        return instance;
    }

    @Override
    public void setPresenter(DownloadBagContract.BagPresenter pre) {
        this.presenter = pre;
    }

    @Override
    protected void onLoadState(boolean isRefresh, boolean isLoadMore) {
        // The flags passed in are dropped; every load asks the presenter for the full list again.
        presenter.onLoadState(false, false);
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    protected void initView(View mContentView) {
        toolbar.setVisibility(View.GONE);
        // Constructed with a null Intent; the result is not kept in a local, and the
        // presenter.onInitView() call below uses whatever setPresenter stored.
        new DownloadBagPresenter(this, null);
        bagRecycler = mContentView.findViewById(R.id.rv_bag);
        bagRecycler.setLayoutManager(new LinearLayoutManager(activityContext));
        newFolderButton = mContentView.findViewById(R.id.btn_newfolder);
        batchButton = mContentView.findViewById(R.id.btn_batch);
        sortButton = mContentView.findViewById(R.id.btn_sort);
        sortIcon = mContentView.findViewById(R.id.img_sort);
        sortText = mContentView.findViewById(R.id.tv_sort);
        // Must come after the findViewById calls, because onInitView calls showBags, which needs
        // bagRecycler.
        presenter.onInitView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bag;
    }

    @Override
    public void refreshFinish(boolean hasMore) {

    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean noError) {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void finishActivity() {
        if (activityContext != null) activityContext.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the folders each time the fragment comes back into view, so folders created or
        // changed elsewhere show up.
        onLoadState(false, false);
    }

    @Override
    public void showBags(List<DownloadBagModel> bags) {
        // The adapter holds the presenter's list instance, the same one that later reaches
        // refreshBags.
        adapter = new DownloadBagListAdapter(activityContext, bags);
        bagRecycler.setAdapter(adapter);
    }

    @Override
    public void refreshBags(List<DownloadBagModel> bags) {
        // showBags must have run first; until then adapter is null.
        // A fresh list arrives in load order, so apply the current sort before showing it.
        if (reverseOrder) Collections.reverse(bags);
        adapter.setItems(bags);
        adapter.notifyDataSetChanged();
        // Listeners are set again on each refresh and capture this bags list, so position lookups
        // follow the order on screen. For example, with [A, B, C] loaded and reverseOrder true,
        // the list becomes [C, B, A] and tapping row 0 opens C.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                ARouter.getInstance().build("/module_me/downloadAudios").withSerializable("downloadBagModel", bags.get(position)).navigation(activityContext);
            }
        });
        //点击排序
        AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses in place, which the adapter sees because it shares the list; the flag
                // then records the new order for the next reload.
                Collections.reverse(bags);
                adapter.notifyDataSetChanged();
                reverseOrder = !reverseOrder;
                if (reverseOrder) {
                    sortText.setText("倒序");
                    sortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);
                } else {
                    sortText.setText("正序");
                    sortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                }
            }
        });
        AsyncHelper.setOnDebouncedClick(batchButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Batch management needs at least two folders; with zero or one, a message says
                // there is nothing to manage.
                if (bags != null&&bags.size() > 1) {
                    Intent intent = new Intent(activityContext, DownloadBagBatchActivity.class);
                    // Type 0 matches the bag type the presenter loads and creates.
                    intent.putExtra("type", 0);
                    activityContext.startActivity(intent);
                } else {
                    Toast.makeText(activityContext, "没有可管理的文件夹", Toast.LENGTH_SHORT).show();
                }
            }
        });
        AsyncHelper.setOnDebouncedClick(newFolderButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // At 100 folders or more, a reminder dialog is shown in place of the name editor.
                if (bags.size() >= 100) {
                    new CommonDialog(activityContext,
                            "提醒",
                            "文件夹数量已经达到上限（100个），请整理收藏夹。",
                            "马上整理",
                            "取消", true,
                            new CommonDialog.Callback() {
                                @Override
                                public void onConfirm(CommonDialog dialog) {

                                }

                                @Override
                                public void onCancel(CommonDialog dialog) {
                                }
                            }).show();
                } else {
                    new EditBagDialog(activityContext, null, null, new EditBagDialog.Listener() {
                        @Override
                        public void onConfirm(EditBagDialog dialog) {
                            // Names that are null, empty or only whitespace are rejected and the
                            // dialog stays open. An accepted name is passed on untrimmed, and the
                            // list refreshes once the presenter's insert succeeds.
                            if (dialog.getContent() != null && !dialog.getContent().trim().equals("")) {
                                String name = dialog.getContent();
                                presenter.createFolder(name);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancel(EditBagDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }
}
