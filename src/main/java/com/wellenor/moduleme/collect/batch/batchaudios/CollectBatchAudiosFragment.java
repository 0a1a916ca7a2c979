/*
 * Lets the user select, delete, move to another bag and reorder the audios of one collection bag.
 * The presenter supplies the bag's audios through showAudios, which builds the adapter and wires
 * the select-all, delete and add-to-bag buttons. Deleting and finishing both hand a list to the
 * presenter, and updateAudios accepts the list that comes back. Selection lives in the adapter and
 * is mirrored in allSelected, the check box and the title count. Leaving compares the current
 * order with originalAudios and asks for confirmation only when they differ.
 */
package com.wellenor.moduleme.collect.batch.batchaudios;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.ui.adapter.BatchAudioAdapter;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.adapter.CollectAudioTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectBatchAudiosFragment extends BaseContentFragment implements BatchAudiosContract.BatchAudiosView{
    private RecyclerView audioList;
    private View deleteButton;
    private View addToBagButton;
    private View selectAllButton;
    private TextView selectAllText;
    private CheckBox selectAllCheckBox;
    private CollectAudioTitleAdapter audioAdapter;
    private BatchAudiosContract.BatchAudiosPresenter presenter;
    /**
     * Set in showAudios and read by index in every button handler against audioAdapter.isSelected;
     * finishHostActivity compares it with originalAudios.
     */
    private List<AudioModel> audios;
    /**
     * Mirrors the select-all check box; the select-all button flips it, and the adapter's check
     * callback recomputes it.
     */
    private boolean allSelected;
    /**
     * A copy of the order at load or last update. finishHostActivity compares it with audios to
     * detect reordering.
     */
    private List<AudioModel> originalAudios = new ArrayList<>();


    @Override
    public void setPresenter(BatchAudiosContract.BatchAudiosPresenter presenter) {
        setBatchPresenter(presenter);
    }

    public void setBatchPresenter(BatchAudiosContract.BatchAudiosPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String tipMsg) {
        showLoadingDialog(tipMsg);
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {
        dismissLoading();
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

    public static CollectBatchAudiosFragment newInstance(){
        CollectBatchAudiosFragment collectBatchAudiosFragment = new CollectBatchAudiosFragment();
        return collectBatchAudiosFragment;
    }

    @Override
    protected void initView(View view) {
        // Starts the counter at zero and moves the title to the left, vertically centred, because
        // the title shows the selection count.
        titleText.setText("已选择0条");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleText.setLayoutParams(layoutParams);
        audioList = view.findViewById(R.id.rv_audio);
        audioList.setLayoutManager(new LinearLayoutManager(activityContext));
        deleteButton = view.findViewById(R.id.btn_delete);
        addToBagButton = view.findViewById(R.id.btn_addtobag);
        selectAllButton = view.findViewById(R.id.btn_selectall);
        selectAllText = view.findViewById(R.id.tv_selectall);
        selectAllCheckBox = view.findViewById(R.id.checkbox_batch);
        // The check box only shows state; taps go to selectAllButton, whose handler sets it.
        selectAllCheckBox.setClickable(false);
        toolbarBtnText.setVisibility(View.GONE);
        // Asks the presenter to load data once the views exist; presenter must already be set,
        // since it is called without a null check.
        presenter.onInitView();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_batch_audio;
    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }

    @Override
    protected void onLoadState(boolean isLoad, boolean isError) {

    }

    @Override
    public void showAudios(List<AudioModel> audioModels, CollectBagModel collectBagModel) {
        // An empty bag closes the screen; otherwise the list is kept and copied into
        // originalAudios as the starting order.
        if(audioModels.size() == 0){
            finishActivity();
        }else{
            this.audios = audioModels;
            originalAudios.addAll(audioModels);
        }

        audioAdapter = new CollectAudioTitleAdapter(activityContext, this.audios, new ViewHolderAction() {
            @Override
            public void onViewHolder(RecyclerView.ViewHolder holder) {
                Log.d("CollectBatch", "--------------");
            }
        }, audioList);
        // Dragging is turned off for bags of type 1 and allowed for every other type.
        audioAdapter.setDragEnabled(collectBagModel.getType() != 1);
        audioAdapter.setItems(this.audios);
        audioList.setAdapter(audioAdapter);
        audioAdapter.setCheckListener(new BatchAudioAdapter.OnBatchCheckListener() {
            @Override
            public void onCheckChanged(boolean allSelected) {
                // The flag only picks the branch; when it is true the code still counts the
                // selected rows itself, so 3 of 5 selected gives the title 已选择3个 and clears the
                // box, while 5 of 5 checks it.
                if(allSelected){
                    int count = 0;
                    for (int i = 0; i < audios.size(); i++) {
                        if(audioAdapter.isSelected(i)){
                            count ++;
                        }
                    }
                    titleText.setText("已选择" + count + "个");
                    if(count == audios.size()){
                        CollectBatchAudiosFragment.this.allSelected = true;
                        selectAllCheckBox.setChecked(true);
                    }else{
                        CollectBatchAudiosFragment.this.allSelected = false;
                        selectAllCheckBox.setChecked(false);
                    }
                }else{
                    CollectBatchAudiosFragment.this.allSelected = false;
                    selectAllCheckBox.setChecked(false);
                    titleText.setText("已选择0个");
                }

            }
        });


        AsyncHelper.setOnDebouncedClick(addToBagButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the selected audios in list order and does nothing when none are
                // selected; the selection goes through MediaCache before routing to the add-to-bag
                // screen.
                List<AudioModel> addAudios = new ArrayList<>();
                for (int i = 0; i < audios.size(); i++) {
                    if(audioAdapter.isSelected(i)){
                        addAudios.add(audios.get(i));
                    }
                }
                if(addAudios.size() >0){
                    MediaCache.setAudioList(addAudios);
                    ARouter.getInstance().build("/module_me/collectAddToBag").navigation(activityContext);
                }
            }
        });
        AsyncHelper.setOnDebouncedClick(deleteButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                new CommonDialog(activityContext, "提醒", "确定删除列表中的音频吗？", "确定", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog editDialog) {
                        // Builds the kept list by removing each selected audio from a copy; remove
                        // drops the first equal element, so with 4 audios and rows 1 and 3
                        // selected, 2 are kept. The presenter is called only if at least one audio
                        // was removed.
                        List<AudioModel> keepAudios = new ArrayList<>();
                        keepAudios.addAll(audios);
                        for (int i = 0; i < audios.size(); i++) {
                            if(audioAdapter.isSelected(i)){
                                keepAudios.remove(audios.get(i));
                            }
                        }
                        if(keepAudios.size() < audios.size()){
                            presenter.replaceAudios(keepAudios, CollectBatchAudiosFragment.this.audios);
                        }
                    }

                    @Override
                    public void onCancel(CommonDialog editDialog) {

                    }
                }).show();
            }
        });
        AsyncHelper.setOnDebouncedClick(selectAllButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between all and none whatever the adapter's partial selection is: the
                // title and box change first, then every row gets the new flag and is redrawn.
                if(allSelected){
                    titleText.setText("已选择0个");
                    selectAllCheckBox.setChecked(false);
                }else{
                    selectAllCheckBox.setChecked(true);
                    titleText.setText("已选择" + audios.size() + "个");
                }
                allSelected = !allSelected;
                for (int i = 0; i < audios.size(); i++) {
                    audioAdapter.setSelected(i, allSelected);
                }

                audioAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void updateAudios(List<AudioModel> audios) {
        // Closes the loading dialog first; an empty result finishes the activity without asking.
        dismissLoading();
        if(audios.size() == 0){
            finishActivity();
            return;
        }else{
            // The returned list becomes the new starting order that finishHostActivity compares
            // against.
            originalAudios.clear();
            originalAudios.addAll(audios);
        }
        audioAdapter.setItems(audios);
        audioAdapter.notifyDataSetChanged();
        // Resets the check box and counter after the list changes.
        selectAllCheckBox.setChecked(false);
        titleText.setText("已选择0个");
        if(audios.size() == 0) {
            finishHostActivity();
        }


    }

    /**
     * Always returns true so the activity treats the key as handled; only KEYCODE_BACK starts the
     * reorder check.
     */
    public boolean onBackKey(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finishHostActivity();
        }
        return true;
    }

    @Override
    protected void finishHostActivity(){
        // The dialog is built up front but shown only when the order differs. List.equals compares
        // element by element, so [A,B,C] against [A,C,B] asks; confirming passes audios to
        // presenter.updateAudios, and cancelling finishes without saving.
        CommonDialog confirmDialog = new CommonDialog(activityContext, "提醒", "确定改变音频的顺序吗？", "确定", "取消", true, new CommonDialog.Callback() {
            @Override
            public void onConfirm(CommonDialog editDialog) {
                presenter.updateAudios(audios);
            }

            @Override
            public void onCancel(CommonDialog editDialog) {
                finishActivity();
            }
        });
        if(originalAudios.equals(audios)){
            finishActivity();
        }else{
            confirmDialog.show();
        }
    }

}
