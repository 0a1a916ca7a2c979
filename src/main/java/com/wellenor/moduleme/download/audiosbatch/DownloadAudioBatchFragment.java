/*
 * Shows the audios handed to this page as a selectable list with select-all, delete and add-to-bag
 * actions, under a title that counts the selection. Setup runs in initView: the presenter gets the
 * context, builds an empty adapter through showAudioList, then sends the real list through
 * showFilteredList, which binds every button and check listener. Selection state lives in the
 * adapter and the allSelected flag, and the list given to showFilteredList is the presenter's own
 * list, edited in place. Back, swipe and an emptied list all end in the presenter's
 * updateAudioList, which saves the order and then calls finishActivity.
 */
package com.wellenor.moduleme.download.audiosbatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.ui.adapter.BatchAudioAdapter;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.dialog.AudioDeleteDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.adapter.AudioListAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class DownloadAudioBatchFragment extends BaseContentFragment implements
        DownloadAudioBatchContract.DownloadAudioBatchView {
    private DownloadAudioBatchContract.DownloadAudioBatchPresenter presenter;
    private RecyclerView recyclerView;
    private AudioListAdapter adapter;
    private View btnDelete, btnAddToBag, btnSelectAll;
    private TextView tvSelectAll;
    private CheckBox checkBox;
    /**
     * True when every row is selected; it drives the select-all toggle and has to stay in step
     * with the checkbox.
     */
    private boolean allSelected;

    @Override
    public void setPresenter(DownloadAudioBatchContract.DownloadAudioBatchPresenter presenter) {
        bindPresenter(presenter);
    }

    public static DownloadAudioBatchFragment newInstance() {
        return new DownloadAudioBatchFragment();
    }

    public void bindPresenter(DownloadAudioBatchContract.DownloadAudioBatchPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading(String text) {
        showLoadingDialog(text);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void finishActivity() {
        // Closes the host and posts event 200019 only while the fragment still has an activity;
        // otherwise it does nothing.
        if (activityContext != null) {
            activityContext.finish();
            EventSender.postEvent(200019);
        }
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    protected void initView(View view) {
        // Title starts at zero selected and is moved to the left, vertically centred.
        titleText.setText("已选择0条");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleText.setLayoutParams(lp);
        recyclerView = view.findViewById(R.id.rv_audio);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        btnDelete = view.findViewById(R.id.btn_delete);
        btnAddToBag = view.findViewById(R.id.btn_addtobag);
        btnSelectAll = view.findViewById(R.id.btn_selectall);
        tvSelectAll = view.findViewById(R.id.tv_selectall);
        checkBox = view.findViewById(R.id.checkbox_batch);
        // The checkbox only mirrors state, because taps land on btnSelectAll, whose listener
        // updates it.
        checkBox.setClickable(false);
        // The order matters: the context comes first, then onInitView creates the adapter empty,
        // then onLoadState sends the list, since showFilteredList calls methods on the adapter
        // built there.
        presenter.setContext(activityContext);
        presenter.onInitView();
        onLoadState(false, false);
    }

    @Override
    protected void onFBEventComming(EventMessage msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_batch_audio;
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showAudioList(List<AudioModel> items, DownloadBagModel downloadBagModel) {
        adapter = new AudioListAdapter(activityContext, items, new ViewHolderAction() {
            @Override
            public void onViewHolder(RecyclerView.ViewHolder v) {

            }
        }, recyclerView);
        // Dragging to reorder is off for bags of type 1, and any other type allows it.
        boolean canDrag = downloadBagModel.getType() != 1;
        adapter.setDragEnabled(canDrag);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onLoadState(boolean isRefresh, boolean isAppend) {
        // Ignores the incoming flags and always asks for a plain first load.
        presenter.onLoadState(false, false);
    }

    /**
     * Saves the current order before closing: the presenter writes the ranks and then calls
     * finishActivity.
     */
    @Override
    protected void finishHostActivity() {
        presenter.updateAudioList();
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishHostActivity();
        }
        // Returns true for every key, so keys sent here never fall through to the activity's own
        // handling.
        return true;
    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void loadMoreFinish(boolean isHasMore, boolean isSuccess) {

    }

    @Override
    public void showFilteredList(final List<AudioModel> items, final DownloadBagModel downloadBagModel) {
        // With no rows left there is nothing to manage, so the host activity is closed.
        if (items.size() == 0) {
            finishActivity();
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Recomputes the count from the adapter on each change rather than keeping a counter, so
        // single taps and select-all agree. For example, 5 rows with 3 selected shows 已选择3个 and
        // clears the checkbox, and selecting the other 2 sets allSelected.
        adapter.setCheckListener(new BatchAudioAdapter.OnBatchCheckListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if (checked) {
                    int count = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (adapter.isSelected(i)) {
                            count++;
                        }
                    }
                    titleText.setText("已选择" + count + "个");
                    if (count == items.size()) {
                        allSelected = true;
                        checkBox.setChecked(true);
                    } else {
                        allSelected = false;
                        checkBox.setChecked(false);
                    }
                } else {
                    allSelected = false;
                    checkBox.setChecked(false);
                    titleText.setText("已选择0个");
                }
            }
        });
        btnAddToBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the selected rows in list order; with none selected the button does
                // nothing.
                List<AudioModel> selected = new ArrayList<AudioModel>();
                for (int i = 0; i < items.size(); i++) {
                    if (adapter.isSelected(i)) {
                        selected.add(items.get(i));
                    }
                }
                if (selected.size() > 0) {
                    // The chosen audios go to the next page through MediaCache, the same way this
                    // page's presenter received its own list.
                    MediaCache.setAudioList(selected);
                    ARouter.getInstance().build("/module_me/downloadAddToBag").navigation(activityContext);
                }

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean deleteOption;
                // Only bags of type 0 let the dialog's file-delete choice reach
                // saveDownloadRecord; every other bag always passes true.
                if (downloadBagModel.getType() == 0) {
                    deleteOption = true;
                } else {
                    deleteOption = false;
                }
                new AudioDeleteDialog(activityContext, deleteOption,
                        new AudioDeleteDialog.Listener() {
                            @Override
                            public void onConfirm(AudioDeleteDialog dialog) {
                                // Works on a copy, so the loop can index into items unchanged
                                // while the removals happen.
                                List<AudioModel> kept = new ArrayList<AudioModel>();
                                kept.addAll(items);
                                for (int i = 0; i < items.size(); i++) {
                                    if (adapter.isSelected(i)) {
                                        kept.remove(items.get(i));
                                        if (deleteOption) {
                                            AudioDownloadHelper.saveDownloadRecord(activityContext, items.get(i),
                                                    downloadBagModel.getId(), dialog.isFileDeleteChecked());
                                        } else {
                                            AudioDownloadHelper.saveDownloadRecord(activityContext, items.get(i),
                                                    downloadBagModel.getId(), true);
                                        }
                                    }
                                }
                                // Refills the same list object rather than assigning a new one,
                                // because it is the presenter's items list, which updateAudioList
                                // later ranks.
                                items.clear();
                                items.addAll(kept);
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                                // After a delete nothing stays selected, so the flag, checkbox and
                                // title are reset together.
                                allSelected = false;
                                checkBox.setChecked(false);
                                titleText.setText("已选择0个");
                                // Deleting every row saves the empty order and closes the page.
                                if (items.size() == 0) {
                                    presenter.updateAudioList();
                                }
                            }

                            @Override
                            public void onCancel(AudioDeleteDialog dialog) {

                            }
                        }).show();
            }
        });
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between none and all: from all selected it clears every row, otherwise it
                // marks every row, so 4 rows gives 已选择4个.
                if (allSelected) {
                    checkBox.setChecked(false);
                    titleText.setText("已选择0个");
                } else {
                    checkBox.setChecked(true);
                    titleText.setText("已选择" + items.size() + "个");
                }
                allSelected = !allSelected;
                // Writes the new state to each row so the adapter agrees with allSelected before
                // the redraw.
                for (int i = 0; i < items.size(); i++) {
                    adapter.setSelected(i, allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
