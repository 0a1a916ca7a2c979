/*
 * Shows downloaded materials as a checkable list, keeps the title count and the select-all toolbar
 * button in step with the adapter's check flags, and deletes the checked items after a confirm
 * dialog. initView calls the presenter's onInitView, which installs an adapter through
 * showMaterialList, then starts a load whose result reaches updateMaterialList. That method binds
 * the item, delete and toolbar listeners again on each call. After a delete the load runs again to
 * refresh the list.
 */
package com.wellenor.modulealbum.material.batchdelete;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.functiondownload.material.MaterialDownloadManager;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.material.batchdelete.adapter.MaterialBatchListAdapter;
import com.google.common.base.Preconditions;

import java.util.List;

public class MaterialDetailBatchDeleteFragment extends BaseContentFragment implements MaterialDetailBatchDeleteContract.BatchDeleteView {
    private MaterialDetailBatchDeleteContract.BatchDeletePresenter presenter;
    ListView listView;
    View deleteButton;
    /**
     * True while the toolbar button offers "cancel select all" (取消全选). The toolbar click, every
     * change to the check flags and each delete set it again.
     */
    private boolean allSelected;
    private MaterialBatchListAdapter adapter;

    @Override
    public void setPresenter(MaterialDetailBatchDeleteContract.BatchDeletePresenter presenter) {
        // Routed through attachPresenter, which rejects null via checkNotNull.
        attachPresenter(presenter);
    }

    public static MaterialDetailBatchDeleteFragment newInstance() {
        return new MaterialDetailBatchDeleteFragment();
    }

    @Override
    protected void onLoadState(boolean refresh, boolean first) {
        // Delegates straight to the presenter, so the presenter must be attached before initView
        // runs.
        presenter.onLoadState(refresh, first);
    }


    @Override
    protected void initView(View view) {
        titleText.setText("已选择0条");
        // Moves the title to the left edge and centers it vertically. The cast assumes the title
        // sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleText.setLayoutParams(params);
        listView = view.findViewById(R.id.lv_batch_listview);
        deleteButton = view.findViewById(R.id.btn_batch_delete);
        toolbarBtnText.setText("全选");
        toolbarBtnText.setVisibility(View.VISIBLE);

        // Order matters: onInitView creates the adapter before the load is started.
        presenter.onInitView();
        onLoadState(false, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_materialdetailbatch;
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    public void attachPresenter(MaterialDetailBatchDeleteContract.BatchDeletePresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void showMaterialList(List<MaterialGoodsModel> materials) {
        // A new adapter is created on each call and replaces the previous one on the ListView.
        adapter = new MaterialBatchListAdapter(activityContext, materials);
        listView.setAdapter(adapter);
    }

    @Override
    public void updateMaterialList(final List<MaterialGoodsModel> materials) {
        // setItems also replaces the check flags with an all-false array sized to the new list, so
        // earlier selections are dropped.
        adapter.setItems(materials);
        adapter.notifyDataSetChanged();

        //我要刷新按钮的点击状态
        adapter.setOnItemCheckListener(new MaterialBatchListAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(boolean state) {
                // The adapter passes true when at least one item is checked, so the count is
                // recomputed. For example, with 3 items and 2 checked, the title shows 2 and the
                // button stays "select all"; with all 3 checked, allSelected becomes true. False
                // means nothing is checked.
                if (state) {
                    int count = 0;
                    for (int i = 0; i < materials.size(); i++) {
                        if (adapter.isChecked(i)) {
                            count++;
                        }
                    }
                    titleText.setText("已选择" + count + "个");
                    if (count == materials.size()) {
                        allSelected = true;
                        toolbarBtnText.setText("取消全选");
                    } else {
                        allSelected = false;
                        toolbarBtnText.setText("全选");
                    }

                } else {
                    allSelected = false;
                    toolbarBtnText.setText("全选");
                    titleText.setText("已选择0个");
                }

            }
        });
        AsyncHelper.setOnDebouncedClick(deleteButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(activityContext, "提醒", "确定删除下载的资料吗？", "确定", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        // Indexes the list captured by this call. Its positions match the
                        // adapter's flags because the same list was given to setItems.
                        for (int i = 0; i < materials.size(); i++) {
                            if (adapter.isChecked(i)) {
                                MaterialDownloadManager.getInstance().deleteTask(materials.get(i));
                            }
                        }
                        // Reloads the list. The result comes back through updateMaterialList,
                        // which clears the checks, or the screen closes if nothing is left. The
                        // header is reset to match.
                        onLoadState(false, true);
                        allSelected = false;
                        toolbarBtnText.setText("全选");
                        titleText.setText("已选择0个");
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                });
                dialog.show();
            }
        });
        AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between checking all and clearing all. For example, with 5 items and
                // allSelected false, the title shows 5 and all five flags become true.
                if (allSelected) {
                    toolbarBtnText.setText("全选");
                    titleText.setText("已选择0个");
                } else {
                    toolbarBtnText.setText("取消全选");
                    titleText.setText("已选择" + materials.size() + "个");
                }
                allSelected = !allSelected;
                for (int i = 0; i < materials.size(); i++) {
                    adapter.setChecked(i, allSelected);
                }
                // setChecked only changes the flag array, so the rows must be redrawn to show the
                // new checkbox states.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void refreshFinish(boolean first) {

    }

    @Override
    public void loadMoreFinish(boolean first, boolean refresh) {

    }
}
