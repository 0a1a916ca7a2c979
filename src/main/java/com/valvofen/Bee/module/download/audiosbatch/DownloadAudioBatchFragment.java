/*
 * Batch-edits a bag's audios: the adapter holds per-row selection, and the screen offers
 * select-all, move to another bag, and delete. initUI gives the presenter the context, starts it
 * and requests a refresh. The presenter answers through initAdapter and refreshData, and
 * refreshData installs every button listener over the list it receives. The title count and the
 * select-all checkbox are kept in step by the adapter's select-all callback and by the select-all
 * button, which both update isChooseAll. Leaving goes through presenter.onBackPress, and
 * finishActivity posts event 200019 after finishing.
 */
package com.valvofen.Bee.module.download.audiosbatch;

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
import com.velnelor.models.model.DownloadBagModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.AdapterSelectionCallbacks;
import com.valvofen.Bee.base.adapter.BatchItemListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDeleteDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.download.helper.DownloadHelper;
import com.valvofen.Bee.module.download.adapter.DownloadAudioBatchListAdapter;
import com.valvofen.Bee.module.download.addaudiotobag.AddAudioToBagActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadAudioBatchFragment extends BaseToolbarFragment implements DownloadContract.DownloadView {

    private DownloadAudioBatchListAdapter downloadAudioBatchListAdapter;
    @BindView(R.id.lv_batch)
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
    private DownloadContract.DownloadPresenter presenter;
    /**
     * True when the last update found every row selected; it decides whether the select-all button
     * selects or clears all rows.
     */
    private boolean isChooseAll;

    public static DownloadAudioBatchFragment newInstance() {
        return new DownloadAudioBatchFragment();
    }

    @Override
    public void setPresenter(DownloadContract.DownloadPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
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
    public void showToastMsg(String msg) {

    }

    @Override
    public void finishActivity() {
        // When activityContext is null, both finishing and posting 200019 are skipped.
        if (null != activityContext) {
            activityContext.finish();
            EventPoster.post(200019);
        }
    }

    @Override
    public void refreshFinish(boolean isListEmpty) {

    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMore) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean isPullRefresh, boolean isUp) {
        // Both flags are ignored; every refresh asks the presenter for a full reload.
        presenter.refresh(false, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_album_audio_batch;
    }


    @Override
    protected void initUI(View v) {
        // The title starts at a zero count before any data or selection exists.
        tvTitle.setText("已选择" + 0 + "条");

        //更改头部Title的所在位置(靠左display)
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        // The one-argument addRule sets the rule to TRUE; together with CENTER_VERTICAL, this
        // moves the title to the left edge, vertically centred.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // The checkbox only displays state; its checked value is set from code in the selection
        // callback, the select-all button and after a delete.
        checkBoxSelectAll.setClickable(false);

        // The context is attached before start(), so the presenter already has it when it starts,
        // and the refresh is requested right after.
        presenter.attachContext(activityContext);
        presenter.start();
        onDataRefresh(false, false);

    }

    @Override
    public void initAdapter(List<AudioModel> audioList, DownloadBagModel bagModel) {
        downloadAudioBatchListAdapter = new DownloadAudioBatchListAdapter(activityContext, audioList, new BatchItemListener() {
            @Override
            public void onBatchItemClick(RecyclerView.ViewHolder holder) {

            }
        }, recyclerView);
        // Type 1 bags get a non-checkable adapter, and every other type is checkable.
        boolean isBagBatchOfUnAllocate = bagModel.getType() == 1 ? false : true;
        downloadAudioBatchListAdapter.setCheckable(isBagBatchOfUnAllocate);
        recyclerView.setAdapter(downloadAudioBatchListAdapter);

    }

    @Override
    public void refreshData(final List<AudioModel> audioList, final DownloadBagModel bagModel) {

        // An empty list finishes the activity, but this call still goes on to set data and install
        // listeners.
        if (audioList.size() == 0) {
            finishActivity();
        }
        // Relies on initAdapter having created the adapter; there is no null check here.
        downloadAudioBatchListAdapter.setData(audioList);
        downloadAudioBatchListAdapter.notifyDataSetChanged();

        //监听选择框状态
        downloadAudioBatchListAdapter.setOnSelectAllChangedListener(new AdapterSelectionCallbacks.OnSelectAllChangedListener() {
            @Override
            public void onSelectAllChanged(boolean selectAll) {
                // Counts selected rows by asking the adapter for each index. Example: 3 of 5
                // selected shows 3 and leaves the checkbox and isChooseAll off, while 5 of 5 turns
                // both on. A false argument resets the count to zero.
                if (selectAll) {
                    //显示已选择的个数
                    int hasSelectedNum = 0;
                    for (int i = 0; i < audioList.size(); i++) {
                        if (downloadAudioBatchListAdapter.isItemSelected(i)) {
                            hasSelectedNum++;
                        }
                    }
                    tvTitle.setText("已选择" + hasSelectedNum + "个");
                    if (hasSelectedNum == audioList.size()) {
                        isChooseAll = true;
                        checkBoxSelectAll.setChecked(true);
                    } else {
                        isChooseAll = false;
                        checkBoxSelectAll.setChecked(false);
                    }
                } else {
                    isChooseAll = false;
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择" + 0 + "个");
                }
            }
        });


        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //筛选出选中的音频
                List<AudioModel> hasSelectedItemList = new ArrayList<>();
                // Collects selected rows in list order; with nothing selected, the tap does
                // nothing.
                for (int i = 0; i < audioList.size(); i++) {
                    if (downloadAudioBatchListAdapter.isItemSelected(i)) {
                        hasSelectedItemList.add(audioList.get(i));
                    }
                }
                if (hasSelectedItemList.size() > 0) {
                    Intent intent = new Intent(activityContext, AddAudioToBagActivity.class);
                    // Sent under "list"; the cast works because the list built here is an
                    // ArrayList.
                    intent.putExtra("list", (Serializable) hasSelectedItemList);
                    //start activity
                    activityContext.startActivity(intent);
                }

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean deleteLocalFileFinal;

                // Type 0 bags pass true to the dialog. For them, deleteAudio's last argument comes
                // from the dialog's checkbox, while every other type passes true.
                if (bagModel.getType() == 0) {
                    deleteLocalFileFinal = true;
                } else {
                    deleteLocalFileFinal = false;
                }

                new ConfirmDeleteDialog(activityContext, deleteLocalFileFinal,
                        new ConfirmDeleteDialog.ConfirmDeleteListener() {
                            @Override
                            public void onConfirm(ConfirmDeleteDialog deleteDialog) {
                                // Selected items are removed from a copy, so indexes into
                                // audioList stay valid during the loop. remove(Object) drops the
                                // first equal element. Example: with 5 audios and rows 1 and 3
                                // selected, the copy ends with 3.
                                List<AudioModel> downloadAudios = new ArrayList<AudioModel>();
                                //添加原所有音频
                                downloadAudios.addAll(audioList);
                                //先移除选中的数据
                                for (int i = 0; i < audioList.size(); i++) {
                                    if (downloadAudioBatchListAdapter.isItemSelected(i)) {
                                        downloadAudios.remove(audioList.get(i));
                                        if (deleteLocalFileFinal) {
                                            DownloadHelper.deleteAudio(activityContext, audioList.get(i), bagModel.getId(), deleteDialog.isChecked());
                                        } else {
                                            DownloadHelper.deleteAudio(activityContext, audioList.get(i), bagModel.getId(), true);
                                        }

                                    }
                                }
                                // The captured list is rewritten in place, so all listeners
                                // installed by this refresh see the shortened list.
                                audioList.clear();
                                audioList.addAll(downloadAudios);
                                //设置Adapter数据
                                downloadAudioBatchListAdapter.setData(audioList);
                                //刷新RecyclerView
                                downloadAudioBatchListAdapter.notifyDataSetChanged();
                                //还原选择框为未选状态
                                checkBoxSelectAll.setChecked(false);
                                //刷新头部Title，显示选择了多少个
                                tvTitle.setText("已选择" + 0 + "个");
                                // Deleting the last audio leaves through the presenter's back
                                // handling.
                                if (audioList.size() == 0) {
                                    presenter.onBackPress();
                                }
                            }

                            @Override
                            public void onCancel(ConfirmDeleteDialog deleteDialog) {

                            }
                        }).show();

            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                        /*判断是否已全选，isChooseAll */
                if (isChooseAll) {
                    //取消全部选择
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择" + 0 + "个");
                } else {
                    checkBoxSelectAll.setChecked(true);
                    tvTitle.setText("已选择" + audioList.size() + "个");
                }
                // The flag flips after the checkbox and title are updated and is then applied to
                // every row. Example: with 4 rows and isChooseAll false, the checkbox is checked,
                // the title shows 4, the flag becomes true, and all 4 rows are selected.
                isChooseAll = !isChooseAll;

                for (int i = 0; i < audioList.size(); i++) {
                    downloadAudioBatchListAdapter.setItemSelected(i, isChooseAll);
                }

                downloadAudioBatchListAdapter.notifyDataSetChanged();

            }
        });

    }


    @Override
    protected void backBtnPress() {
        // The toolbar back button, the hardware back key and swipe-to-close all end up here.
        presenter.onBackPress();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnPress();
        }

        // Returns true for every key, so the activity treats every key as consumed.
        return true;
    }
}
