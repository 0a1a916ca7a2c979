/*
 * Lets the user select audios of one bag and move them to another bag or remove them from the
 * list, as the view half of a contract with a presenter. initUI styles the title and asks the
 * presenter to load. initAdapter, an entry of the view contract, builds the selection adapter and
 * wires every button around the same captured list. Selection state lives in the adapter, while
 * isChooseAll and the title count mirror it. Back presses and an emptied list both go to
 * presenter.goBack.
 */
package com.valvofen.Bee.module.collectbag.audiosbatch;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.model.AudioModel;
import com.velnelor.models.model.CollectBagModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.AdapterSelectionCallbacks;
import com.valvofen.Bee.base.adapter.BatchItemListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagAudioBatchAdapter;
import com.valvofen.Bee.module.collectbag.addaudiotobag.AddAudioToBagActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:   批量编辑界面
 */

public class CollectBagAudiosBatchFragment extends BaseToolbarFragment implements CollectBagAudiosBatchContract.CollectBagAudiosBatchView {

    private static final String TAG = "CollectBagAudiosBatchFragment";

    private CollectBagAudiosBatchContract.CollectBagAudiosBatchPresenter presenter;

    @BindView(R.id.rcv_audio)
    RecyclerView recyclerView;

    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.btn_addtobag)
    View btnMove;
    @BindView(R.id.btn_selectall)
    View btnSelectAll;
    @BindView(R.id.tv_selectall)
    TextView tvSelectAll;
    @BindView(R.id.checkbox_batch)
    CheckBox checkBoxSelectAll;

    //批量编辑adapter
    private CollectBagAudioBatchAdapter collectBagAudioListBatchAdapter;

    @Override
    public void setPresenter(CollectBagAudiosBatchContract.CollectBagAudiosBatchPresenter presenter) {
        // No null check is made here, so a null presenter surfaces at its first use in initUI.
        this.presenter = presenter;
    }


    @Override
    public void finishActivity() {
        // A null activityContext is skipped rather than dereferenced.
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    public static CollectBagAudiosBatchFragment newInstance() {
        return new CollectBagAudiosBatchFragment();
    }

    @Override
    protected void onDataRefresh(boolean withClearImg, boolean refreshDatabase) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void refreshFinish(boolean isFinish) {

    }

    @Override
    public void loadMoreFinish(boolean noData, boolean isFinish) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    // 是否已全选
    private boolean isChooseAll = false;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_album_audio_batch;
    }

    @Override
    protected void initUI(View layout) {
        // The title starts at a zero count before any item is selected.
        tvTitle.setText("已选择0条");
        // The cast requires the title's parent to be a RelativeLayout; the added rules move the
        // title to the left edge, vertically centred.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle
                .getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(params);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // The select-all checkbox only mirrors state set in code; taps go to btnSelectAll instead.
        checkBoxSelectAll.setClickable(false);
        btnTextRight3.setVisibility(View.GONE);

        // Loading is requested last, once the list has its layout manager and the toolbar is set
        // up.
        presenter.loadData();
    }

    @Override
    public void initAdapter(final List<AudioModel> audios, CollectBagModel model) {
        // An empty list closes the screen, but finish only schedules that, so the adapter below is
        // still built and wired.
        if (audios.size() == 0) {
            finishActivity();
        }
        collectBagAudioListBatchAdapter = new CollectBagAudioBatchAdapter(activityContext, audios, new BatchItemListener() {
            @Override
            public void onItemCreated(RecyclerView.ViewHolder holder) {

            }
        }, recyclerView);

        // Bags of type 1 get the adapter with edit mode off; every other type can be edited.
        boolean isEditMode = true;
        if(model.getType() == 1){
            isEditMode = false;
        }
        collectBagAudioListBatchAdapter.setEditMode(isEditMode);//设置可以编辑
        collectBagAudioListBatchAdapter.setData(audios);
        recyclerView.setAdapter(collectBagAudioListBatchAdapter);
        collectBagAudioListBatchAdapter.setOnSelectAllChangedListener(new AdapterSelectionCallbacks.OnSelectAllChangedListener() {
            @Override
            public void onSelectAllChanged(boolean isSelectAll) {
                // When the adapter reports a select-all, the selected items are counted. With 5
                // audios and 3 selected, the title reads 已选择3个 and the checkbox stays clear; with
                // all 5 selected, it is checked and isChooseAll becomes true.
                if (isSelectAll) {
                    //统计所选个数
                    int selecteds = 0;
                    for (int i = 0; i < audios.size(); i++) {
                        if (collectBagAudioListBatchAdapter.isItemSelected(i)) {
                            selecteds++;
                        }
                    }

                    tvTitle.setText("已选择" + selecteds + "个");
                    if (selecteds == audios.size()) {
                        isChooseAll = true;
                        checkBoxSelectAll.setChecked(true);
                    } else {
                        isChooseAll = false;
                        checkBoxSelectAll.setChecked(false);
                    }
                } else {
                    //取消全选
                    isChooseAll = false;
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择0个");
                }
            }
        });
        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //Move Selections
                List<AudioModel> audioModels = new ArrayList<>();
                // Collects the selected items in list order into a new list; nothing happens when
                // none is selected, and the Serializable cast relies on ArrayList implementing it.
                for (int i = 0; i < audios.size(); i++) {
                    if (collectBagAudioListBatchAdapter.isItemSelected(i)) {
                        audioModels.add(audios.get(i));
                    }
                }

                if (audioModels.size() > 0) {
                    //弹出收藏夹选择
                    //将选中的音频传过去
                    Intent intent = new Intent(activityContext, AddAudioToBagActivity.class);
                    intent.putExtra("list", (Serializable) audioModels);
                    activityContext.startActivity(intent);
                }

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Nothing is removed unless the user confirms.
                new ConfirmDialog(activityContext, "提醒", "确定删除列表中的音频吗？", "确定", "取消", true,
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {
                                //点击确定
                                // Delete Selections

                                List<AudioModel> list = new ArrayList<>();
                                // Removals are made on a copy so the index loop over audios keeps
                                // matching the adapter's selection positions; remove(Object) drops
                                // the first equal element. With 4 items and positions 1 and 3
                                // selected, 2 remain.
                                list.addAll(audios);
                                for (int i = 0; i < audios.size(); i++) {
                                    if (collectBagAudioListBatchAdapter.isItemSelected(i)) {

                                        list.remove(audios.get(i));
                                    }
                                }
                                // The captured list is rewritten in place rather than replaced, so
                                // the other button listeners, which hold the same reference, see
                                // the shorter list.
                                audios.clear();
                                audios.addAll(list);

                                //刷新adapter
                                //数据变动了
                                collectBagAudioListBatchAdapter.setData(audios);
                                collectBagAudioListBatchAdapter.refresh();
                                checkBoxSelectAll.setChecked(false);
                                tvTitle.setText("已选择0个");

                                // Once the last item is removed, the screen leaves through
                                // presenter.goBack, as for the back key.
                                if(audios.size() == 0){
                                    //列表被清空，返回
                                    backBtnPress();
                                }

                            }

                            @Override
                            public void onCancelClick(ConfirmDialog dialog) {

                            }
                        }).show();
            }
        });
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Toggles against isChooseAll. With 4 items and isChooseAll false, the title
                // becomes 已选择4个, the checkbox is checked, and every position is marked selected
                // before one redraw.
                if (isChooseAll) {
                    tvTitle.setText("已选择0个");
                    checkBoxSelectAll.setChecked(false);
                } else {
                    checkBoxSelectAll.setChecked(true);
                    tvTitle.setText("已选择" + audios.size() + "个");
                }
                isChooseAll = !isChooseAll;
                for (int i = 0; i < audios.size(); i++) {
                    collectBagAudioListBatchAdapter.setItemSelected(i, isChooseAll);
                }

                collectBagAudioListBatchAdapter.refresh();
            }
        });
    }

    /**
     * 按返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key so the activity's own handling is skipped; only the back key
        // reaches the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.backBtnPress();
        }
        return true;
    }

    @Override
    protected void backBtnPress() {
        // Overrides the base toolbar back action so both the back button and swipe finishing go
        // through the presenter's goBack.
        presenter.goBack();
    }
}
