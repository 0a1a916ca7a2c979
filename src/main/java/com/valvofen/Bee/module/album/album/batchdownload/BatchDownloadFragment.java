/*
 * Lists an album's audios with selectable rows so the user can pick which to download. initUI
 * starts the presenter and asks it to load data. The presenter then calls refreshUI, which builds
 * the adapter and wires the selection callback, the select-all button and the download button, all
 * of which share isChooseAll and the title count. Pressing download gathers the selected audios in
 * list order and runs BatchDownloadTask, which creates the download tasks in the background, shows
 * a toast chosen by the result code and finishes the activity.
 */
package com.valvofen.Bee.module.album.album.batchdownload;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.ToastUtils;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.ActivityTask;
import com.valvofen.Bee.base.adapter.AdapterSelectionCallbacks;
import com.valvofen.Bee.base.adapter.BatchItemListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.LoadingDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.download.helper.DownloadHelper;
import com.valvofen.Bee.module.album.adapter.BatchAudioAdapter;

import java.util.ArrayList;
import java.util.List;

public class BatchDownloadFragment extends BaseToolbarFragment implements BatchDownloadContract.View {
    @BindView(R.id.lv_batch)
    RecyclerView recyclerView;
    @BindView(R.id.btn_batch_download)
    View btnDownload;
    @BindView(R.id.btn_selectall)
    View btnSelectAll;
    @BindView(R.id.tv_selectall)
    TextView tvSelectAll;
    @BindView(R.id.checkbox_batch)
    CheckBox checkBoxSelectAll;

    private BatchAudioAdapter downloadAudioBatchListAdapter;
    private BatchDownloadContract.Presenter presenter;
    //全选和取消 选中啊标识符
    private boolean isChooseAll;

    public static BatchDownloadFragment newInstance() {
        return new BatchDownloadFragment();
    }

    @Override
    public void setPresenter(BatchDownloadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("已选择0条");
        // The cast requires the title's parent to be a RelativeLayout; the rules move the title to
        // the left and centre it vertically.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tvTitle.setLayoutParams(params);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // The checkbox ignores taps and only mirrors state set by btnSelectAll and the selection
        // callback.
        checkBoxSelectAll.setClickable(false);

        // Needs the presenter assigned through setPresenter before initUI runs.
        presenter.start();
        //刷新UI
        onDataRefresh(false, false);

    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
    }

    @Override
    public void finishActivity() {
        if (activityContext != null)
            activityContext.finish();
    }

    @Override
    public void refreshUI(final List<AudioModel> audios, final AlbumModel album) {
        // Each refreshUI call builds a fresh adapter and listeners, replacing the previous ones;
        // the row click handler is empty, so the adapter handles selection itself.
        downloadAudioBatchListAdapter = new BatchAudioAdapter(activityContext, audios, new BatchItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
            }
        }, recyclerView);
        downloadAudioBatchListAdapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(downloadAudioBatchListAdapter);
        downloadAudioBatchListAdapter.setData(audios);
        downloadAudioBatchListAdapter.notifyDataSetChanged();
        downloadAudioBatchListAdapter.setOnSelectionChangedListener(new AdapterSelectionCallbacks.OnSelectAllChangedListener() {
            @Override
            public void onSelectionChanged(boolean hasSelection) {
                if (hasSelection) {
                    // Recounts over the whole list: with 3 of 5 selected the title shows 3 and the
                    // checkbox is cleared, and with 5 of 5 it is checked and isChooseAll becomes
                    // true.
                    int count = 0;
                    for (int i = 0; i < audios.size(); i++) {
                        if (downloadAudioBatchListAdapter.isSelected(i)) {
                            count++;
                        }
                    }
                    tvTitle.setText("已选择" + count + "个");
                    if (count == audios.size()) {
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
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If every row is selected this clears them all; otherwise, even when some rows
                // are already selected, it selects all, so 2 of 5 selected becomes 5.
                if (isChooseAll) {
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择0个");
                } else {
                    checkBoxSelectAll.setChecked(true);
                    tvTitle.setText("已选择" + audios.size() + "个");
                }
                isChooseAll = !isChooseAll;
                for (int i = 0; i < audios.size(); i++) {
                    downloadAudioBatchListAdapter.setSelected(i, isChooseAll);
                }
                // Redraws every row so the new selection states show.
                downloadAudioBatchListAdapter.notifyDataSetChanged();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first pass only checks whether anything is selected; with no selection the
                // user gets a toast and no task starts.
                boolean downloadTasksExist = false;
                for (int i = 0; i < audios.size(); i++) {
                    if (downloadAudioBatchListAdapter.isSelected(i)) {
                        downloadTasksExist = true;
                        break;
                    }
                }
                if (downloadTasksExist) {
                    // needDownload keeps the adapter's list order.
                    List<AudioModel> needDownload = new ArrayList<>();
                    for (int i = 0; i < audios.size(); i++) {
                        if (downloadAudioBatchListAdapter.isSelected(i)) {
                            needDownload.add(audios.get(i));
                        }
                    }
                    new BatchDownloadTask(activityContext, needDownload, album).execute();
                } else {
                    ToastUtils.makeText(App.AppContext, "你未选择要下载的音频").show();
                }
            }
        });
    }

    /**
     * 获取下啦数据
     */
    @Override
    protected void onDataRefresh(boolean isNeedSync, boolean isRefresh) {
        // Ignores both arguments and always loads with false flags.
        presenter.loadData(false, false);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_albumaudios_batchdownload;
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
    public void refreshFinish(boolean isMore) {

    }

    @Override
    public void loadMoreFinish(boolean isMore, boolean isSuccess) {

    }

    /**
     * 批量下载音频
     */
    private class BatchDownloadTask extends ActivityTask<Void, Void, Integer, Activity> {
        private LoadingDialog progressDialog;
        private List<AudioModel> audios;
        private AlbumModel album;

        public BatchDownloadTask(Activity activity, List<AudioModel> audios, AlbumModel album) {
            super(activity);
            this.audios = audios;
            this.album = album;
            // The dialog is built here with its message and shown in onPreExecute before the
            // background work starts.
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage("创建任务中...");
        }

        @Override
        protected void onPreExecute(Activity activityContext) {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Activity activityContext,final Integer result) {
            // Code 0 shows the already-downloaded notice, 1 the created notice and 2 the network
            // error; any other value shows no toast.
            switch (result) {
                case 0:
                    ToastUtils.makeText(App.AppContext, R.string.pagetip_has_download).show();
                    break;
                case 1:
                    ToastUtils.makeText(App.AppContext, R.string.pagetip_batchdownload_create).show();
                    break;
                case 2:
                    ToastUtils.makeText(App.AppContext, R.string.pagetip_neterror).show();
                    break;
                default:
                    break;
            }
            // In every case the dialog is dismissed and the activity is closed.
            progressDialog.dismiss();
            finishActivity();
        }

        @Override
        protected Integer doInBackground(Activity activity, Void... params) {
                // Uses the fragment's activityContext rather than the activity parameter, and
                // returns the helper's result code unchanged.
                int download = DownloadHelper.createDownloadTasks(activityContext, album, audios);
                return download;
        }
    }
}
