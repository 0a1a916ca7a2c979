/*
 * Lists downloaded material goods with checkboxes so the user can select some or all of them and
 * delete them from the DownloadManager. The presenter fills the list through initAdapter once and
 * then through refreshData on each load. Each refreshData call rebinds the selection, delete and
 * select-all listeners to the new list. The toolbar title shows how many rows are checked, and the
 * right toolbar button switches between select-all and cancel-select-all. isChooseAll records
 * which of those two states is active. A confirmed delete is followed by a silent reload and a
 * reset of the selection display.
 */
package com.valvofen.Bee.module.album.material.batchdelete;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnelor.models.model.MaterialGoodsModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.download.manager.DownloadManager;
import com.valvofen.Bee.module.album.adapter.MaterialBatchListAdapter;

import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 批量删除的类型
 */

public class MaterialDetailBatchDeleteFragment extends BaseToolbarFragment implements MaterialDetailBatchDeleteContract.MaterialDetailBatchDeleteContractView {


    @BindView(R.id.lv_batch_listview)
    ListView listView;
    @BindView(R.id.bt_batch_delete)
    View btnDelete;
    private MaterialDetailBatchDeleteContract.MaterialDetailBatchDeleteContractPresenter presenter;
    private MaterialBatchListAdapter materialBatchListAdapter;
    /**
     * True when every row is checked, whether through the select-all button or through the
     * listener's count; the select-all button reads it to decide whether to check or clear all
     * rows.
     */
    private boolean isChooseAll;

    public static MaterialDetailBatchDeleteFragment newInstance() {
        return new MaterialDetailBatchDeleteFragment();
    }

    @Override
    public void setPresenter(MaterialDetailBatchDeleteContract.MaterialDetailBatchDeleteContractPresenter presenter) {
        // A null presenter throws NullPointerException here, because initUI and onDataRefresh call
        // it without checks.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean isLastPage) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    protected void onDataRefresh(boolean isRefreshFromCache, boolean isSilentRefresh) {
        presenter.loadData(isRefreshFromCache, isSilentRefresh);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("已选择0条");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The -1 argument is RelativeLayout.TRUE, which centres the left-aligned title vertically
        // in the toolbar.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tvTitle.setLayoutParams(params);
        btnTextRight3.setText("全选");
        btnTextRight3.setVisibility(View.VISIBLE);
        // Starts the presenter before asking for the first load, which is silent and skips the
        // cache.
        presenter.start();
        onDataRefresh(false, true);
    }

    @Override
    public void initAdapter(List<MaterialGoodsModel> list) {
        // refreshData uses this adapter without a null check, so initAdapter has to run before the
        // first refreshData.
        materialBatchListAdapter = new MaterialBatchListAdapter(activityContext, list);
        listView.setAdapter(materialBatchListAdapter);
    }

    @Override
    public void refreshData(final List<MaterialGoodsModel> list) {
        materialBatchListAdapter.setData(list);
        materialBatchListAdapter.notifyDataSetChanged();
        // The listeners are replaced on every refresh so they capture the newest list; the counts
        // and deletions below index into that list.
        materialBatchListAdapter.setSelectListener(new MaterialBatchListAdapter.MaterialBatchSelectListener() {
            @Override
            public void onSelectChanged(boolean isSelect) {
                if (isSelect) {
                    // Recounts the checked rows on each change: with 5 rows and 3 checked, the
                    // title reads 3 selected and the button stays select-all; once all 5 are
                    // checked, isChooseAll turns true and the button offers cancel-select-all.
                    int choosePos = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (materialBatchListAdapter.isItemChecked(i)) {
                            choosePos++;
                        }
                    }
                    tvTitle.setText("已选择" + choosePos + "个");
                    if (choosePos == list.size()) {
                        isChooseAll = true;
                        btnTextRight3.setText("取消全选");
                    } else {
                        isChooseAll = false;
                        btnTextRight3.setText("全选");
                    }
                } else {
                    isChooseAll = false;
                    btnTextRight3.setText("全选");
                    tvTitle.setText("已选择0个");
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the user confirms; the cancel callback does nothing
                // here.
                ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, "提醒", "确定删除下载的资料吗？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {

                    }

                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        // Deletes only the checked rows, walking the list captured at the last
                        // refresh.
                        for (int i = 0; i < list.size(); i++) {
                            if (materialBatchListAdapter.isItemChecked(i)) {
                                DownloadManager.getInstance().delete(list.get(i));
                            }
                        }
                        //执行删除操作，刷新本地界面
                        onDataRefresh(false, true);
                        // The reload brings a new list, so the display is reset to none selected
                        // and the button to select-all.
                        isChooseAll = false;
                        btnTextRight3.setText("全选");
                        tvTitle.setText("已选择0个");
                    }
                });
                confirmDialog.show();
            }
        });
        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches between checking and clearing every row: with 4 rows and isChooseAll
                // false, the title becomes 4 selected, the label becomes cancel-select-all, and
                // all 4 rows are checked.
                if (isChooseAll) {
                    btnTextRight3.setText("全选");
                    tvTitle.setText("已选择0个");
                } else {
                    btnTextRight3.setText("取消全选");
                    tvTitle.setText("已选择" + list.size() + "个");
                }
                isChooseAll = !isChooseAll;
                for (int i = 0; i < list.size(); i++) {
                    materialBatchListAdapter.setItemChecked(i, isChooseAll);
                }
                // Redraws the rows so their checkboxes match the new checked states.
                materialBatchListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_materialdetailbatch;
    }
}
