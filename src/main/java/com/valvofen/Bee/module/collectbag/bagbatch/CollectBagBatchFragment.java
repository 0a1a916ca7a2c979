/*
 * Lets the user select collect bags in bulk, select or clear all of them, and drop the selected
 * ones from the list. initUI attaches the presenter and asks it to initData and then loadData.
 * initAdapter must run before refreshData, which fills the adapter and installs the selection,
 * delete and select-all listeners over the list it receives. The selection listener and the
 * select-all button both keep isChooseAll, the select-all checkbox and the title count in step.
 * Back goes to the presenter's handleBack, and finishActivity closes the activity and posts an
 * event.
 */
package com.valvofen.Bee.module.collectbag.bagbatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.model.CollectBagModel;
import com.google.a.a.c;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BatchItemListener;
import com.valvofen.Bee.base.adapter.SelectableAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagListBatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectBagBatchFragment extends BaseToolbarFragment implements CollectBagBatchContract.CollectBagBatchView {

    private CollectBagBatchContract.CollectBagBatchPresenter presenter;
    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.btn_selectall)
    View btnSelectAll;
    @BindView(R.id.tv_selectall)
    TextView tvSelectAll;
    @BindView(R.id.checkbox_batch)
    CheckBox checkBoxSelectAll;
    @BindView(R.id.btn_sort)
    View btnSort;

    /**
     * True when every row is selected; flipped by the select-all button and recomputed by the
     * selection listener.
     */
    private boolean isChooseAll;
    private CollectBagListBatchAdapter collectBagListBatchAdapter;
    @BindView(R.id.lv_bagbatch)
    RecyclerView recyclerView;

    public static CollectBagBatchFragment newInstance() {
        return new CollectBagBatchFragment();
    }

    @Override
    public void setPresenter(CollectBagBatchContract.CollectBagBatchPresenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_album_batch;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
            // Posted only when there was an activity to finish.
            EventPoster.post(200020);
        }
    }

    @Override
    protected void initUI(View currentView) {
        tvTitle.setText("已选择0条");
        // The title shows the selected count and is moved to the left edge, centred vertically;
        // the cast assumes its parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activityContext, "提示", "长按专辑最右边的⇅图标\n可上下移动专辑顺序",
                        "知道了", "", false,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog dialog) {
                            }
                        }).show();
            }
        });

        // The checkbox only displays state: taps go to btnSelectAll, whose listener sets the
        // checked state.
        checkBoxSelectAll.setClickable(false);
        // attachView must come before initData and loadData; loadData is reached through
        // onDataRefresh on the next line.
        presenter.attachView(activityContext);
        presenter.initData();
        onDataRefresh(false, false);
    }

    @Override
    public void initAdapter(List<CollectBagModel> models) {
        // The item listener does nothing; selection changes are reported through the
        // SelectionListener set in refreshData.
        collectBagListBatchAdapter = new CollectBagListBatchAdapter(activityContext, models, new BatchItemListener() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder holder) {

            }
        }, recyclerView);

        recyclerView.setAdapter(collectBagListBatchAdapter);
    }

    @Override
    public void refreshData(final List<CollectBagModel> models) {
        // An empty list finishes the activity; the adapter is still updated below.
        if (models.size() == 0) {
            finishActivity();
        }
        // Needs initAdapter to have run first, otherwise collectBagListBatchAdapter is null here.
        collectBagListBatchAdapter.setData(models);
        collectBagListBatchAdapter.notifyDataChanged();
        // Each call replaces the listeners with ones bound to this call's models list.
        collectBagListBatchAdapter.setSelectionListener(new SelectableAdapter.SelectionListener() {

            @Override
            public void onSelectionChanged(boolean value) {
                if (value) {
                    // Recounts from scratch: with 5 models and rows 0, 2 and 4 selected the title
                    // shows 3 and the checkbox is cleared, while with all 5 selected isChooseAll
                    // becomes true.
                    int selectedItemCount = 0;
                    for (int i = 0; i < models.size(); i++) {
                        if (collectBagListBatchAdapter.isSelected(i)) {
                            selectedItemCount++;
                        }
                    }
                    tvTitle.setText("已选择" + selectedItemCount + "个");
                    if (selectedItemCount == models.size()) {
                        isChooseAll = true;
                        checkBoxSelectAll.setChecked(true);
                    } else {
                        isChooseAll = false;
                        checkBoxSelectAll.setChecked(false);
                    }
                } else {
                    isChooseAll = false;
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择0个");
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activityContext, "提醒", "确定删除收藏的音频吗？",
                        "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {
                        // Works on a copy so the index loop reads models unchanged: for [A, B, C]
                        // with index 1 selected, B is removed from the copy, leaving [A, C];
                        // remove(Object) drops the first element equal to the model.
                        List<CollectBagModel> newData = new ArrayList<>();
                        newData.addAll(models);
                        for (int i = 0; i < models.size(); i++) {
                            if (collectBagListBatchAdapter.isSelected(i)) {
                                newData.remove(models.get(i));
                            }
                        }

                        // models is refilled in place rather than replaced, so the listeners that
                        // captured it keep seeing the current rows.
                        models.clear();
                        models.addAll(newData);
                        collectBagListBatchAdapter.setData(models);
                        collectBagListBatchAdapter.notifyDataChanged();
                        checkBoxSelectAll.setChecked(false);
                        tvTitle.setText("已选择0个");
                        models.size();
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {

                    }
                }).show();
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 4 rows and isChooseAll false, the checkbox is checked, the title shows 4,
                // the flag becomes true and rows 0 to 3 are selected; the next tap clears all
                // four.
                if (isChooseAll) {
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择0个");
                } else {
                    checkBoxSelectAll.setChecked(true);
                    tvTitle.setText("已选择" + models.size() + "个");
                }
                isChooseAll = !isChooseAll;
                for (int i = 0; i < models.size(); i++) {
                    collectBagListBatchAdapter.setSelected(i, isChooseAll);
                }
                collectBagListBatchAdapter.notifyDataChanged();
            }
        });
    }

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
        // Always requests a plain load; both incoming flags are ignored.
        presenter.loadData(false, false);
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void backBtnPress() {
        presenter.handleBack();
    }

    @Override
    public void showToastMsg(String msg) {

    }

    /**
     * Returns true for every key, so no key reaches the activity's default handling; only back
     * triggers backBtnPress.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnPress();
        }
        return true;
    }

}
