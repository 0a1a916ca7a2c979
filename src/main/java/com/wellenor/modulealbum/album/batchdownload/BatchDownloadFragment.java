/*
 * Shows an album's audios as a checkable list and turns the chosen ones into download tasks. Once
 * the presenter is attached, initView asks it to check its data and then to load, which calls back
 * showAudios. That method builds the adapter and wires three listeners over the same list:
 * per-item check changes, a select-all toggle and the download button. These listeners keep the
 * title counter, the read-only checkbox and the allSelected flag in step. Downloading collects the
 * selected items, runs the download helper through AsyncHelper, shows a toast for the result code
 * and closes the screen.
 */
package com.wellenor.modulealbum.album.batchdownload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BatchAudioAdapter;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.dialog.LoadingDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.album.batchdownload.adapter.BatchDownloadAdapter;

import java.util.ArrayList;
import java.util.List;

public class BatchDownloadFragment extends BaseContentFragment implements BatchDownloadContract.View{

    /**
     * Set only through setPresenter and attachPresenter. initView and onLoadState dereference it,
     * so it must be attached before the view is initialised.
     */
    private BatchDownloadContract.Presenter presenter;
    View selectAllButton;
    CheckBox batchCheckBox;
    TextView selectAllText;
    RecyclerView recyclerView;
    View batchDownloadButton;
    private BatchDownloadAdapter adapter;

    /**
     * True when every item is selected. The select-all button reads it to decide which way to
     * toggle, and the check listener recomputes it.
     */
    private boolean allSelected;

    @Override
    public void setPresenter(BatchDownloadContract.Presenter presenter) {
        this.attachPresenter((presenter));
    }

    public static BatchDownloadFragment newInstance() {
        return new BatchDownloadFragment();
    }

    @Override
    protected void onLoadState(boolean refresh, boolean loadmore) {
        // The flags passed in are ignored; the presenter is always asked for a plain load, which
        // ends in showAudios.
        this.presenter.onLoadState(false,false);
    }

    @Override
    protected void initView(View view) {
        // The inherited title doubles as the selection counter and starts at zero. It is moved to
        // the left edge and centred vertically.
        this.titleText.setText("已选择0条");
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.titleText.setLayoutParams(titleParams);

        selectAllButton = view.findViewById(R.id.btn_selectall);
        batchCheckBox = view.findViewById(R.id.checkbox_batch);
        selectAllText = view.findViewById(R.id.tv_selectall);
        recyclerView = view.findViewById(R.id.rv_batch);
        batchDownloadButton = view.findViewById(R.id.btn_batch_download);

        // The checkbox only displays the all-selected state; taps go to selectAllButton instead.
        this.batchCheckBox.setClickable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // Lets the presenter finish the screen when the album or the list is missing, before the
        // load below is triggered.
        presenter.onInitView();

        onLoadState(false,false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_albumaudios_batchdownload;
    }

    @Override
    protected void onFBEventComming(EventMessage sightEventMessage) {

    }

    public void attachPresenter(BatchDownloadContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void refreshFinish(boolean haveNetWork) {

    }

    @Override
    public void loadMoreFinish(boolean haveNetWork, boolean haveMore) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoading(String tipMsg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void finishActivity() {
        // The fragment may be detached by the time an async result arrives, so the host activity
        // can be null here.
        if(activityContext != null) {
            this.activityContext.finish();
        }
    }

    @Override
    public void showAudios(final List<AudioModel> list, final AlbumModel album) {
        // Each call builds a new adapter over the same list; the holder callback does nothing.
        adapter = new BatchDownloadAdapter(activityContext, list, new ViewHolderAction() {
            @Override
            public void onViewHolder(RecyclerView.ViewHolder holder) {

            }
        }, recyclerView);
        // With dragging off, rows keep their order, so adapter positions stay equal to indices in
        // list, which every loop below relies on.
        adapter.setDragEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();

        adapter.setCheckListener(new BatchAudioAdapter.OnBatchCheckListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                if(checked) {
                    //item被选中了
                    int count = 0;
                    // Recounts every position instead of keeping a running total. For example,
                    // with 4 items and 3 selected the title shows 3 and the checkbox stays off;
                    // checking the fourth gives 4 == size, so allSelected becomes true.
                    for(int i = 0; i < list.size(); i++) {
                        if(adapter.isSelected(i)) {
                            count++;
                        }
                    }

                    titleText.setText("已选择" + count + "个");

                    if(count == list.size()) {
                        allSelected = true;
                        batchCheckBox.setChecked(true);
                    } else {
                        allSelected = false;
                        batchCheckBox.setChecked(false);
                    }

                } else {
                    // Any uncheck means not every item is selected, so the flag and the checkbox
                    // are cleared.
                    allSelected = false;
                    batchCheckBox.setChecked(false);
                    titleText.setText("已选择0个");
                }
            }
        });

        AsyncHelper.setOnDebouncedClick(this.selectAllButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the flag, not from the checkbox. With 5 items and 2 selected,
                // allSelected is false, so one press selects all 5 and the title shows 5.
                if(allSelected) {
                    batchCheckBox.setChecked(false);
                    titleText.setText("已选择0个");
                } else {
                    batchCheckBox.setChecked(true);
                    titleText.setText("已选择" + list.size() + "个");
                }

                allSelected = !allSelected;

                // Applies the new flag to every position, overriding individual choices, then
                // redraws all rows.
                for(int i = 0; i < list.size(); i++) {
                    adapter.setSelected(i,allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });

        AsyncHelper.setOnDebouncedClick(this.batchDownloadButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first selected item. With nothing selected, the user gets only a
                // toast, and no dialog or task is created.
                boolean hasSelect = false;
                for(int i = 0;i < list.size();i++) {
                    if(adapter.isSelected(i)) {
                        hasSelect = true;
                        break;
                    }
                }

                if(hasSelect) {
                    final List<AudioModel> selected = new ArrayList<>();

                    // Copies the selected items in list order; only these audios are passed to the
                    // download helper.
                    for(int i = 0; i < list.size(); i++) {
                        if(adapter.isSelected(i)){
                            selected.add(list.get(i));
                        }
                    }

                    // The dialog stays up until accept runs and is dismissed in every branch
                    // there.
                    final LoadingDialog dialog = new LoadingDialog(activityContext);
                    dialog.setMessage("创建任务中...");
                    dialog.show();
                    AsyncHelper<Integer> asyncHelper = new AsyncHelper<>();
                    asyncHelper.loadAsync(new AsyncHelper.ValueCallback<Integer>() {
                        @Override
                        public Integer provide() {
                            // Returns a result code, which accept maps to a message.
                            return AudioDownloadHelper.downloadAudioList(BatchDownloadFragment.this.activityContext, album,selected);
                        }

                        @Override
                        public void accept(Integer result) {
                            // A null result shows a generic error toast. Codes 0 to 3 each pick
                            // their own toast, and any other value shows none.
                            if(result == null) {
                                ToastUtils.make(BaseApplication.AppContext,"添加任务出错").show();
                            } else {
                                switch (result) {
                                    case 0:
                                        ToastUtils.makeFromResource(BaseApplication.AppContext,R.string.pagetip_has_download).show();
                                        break;
                                    case 2:
                                        ToastUtils.makeFromResource(BaseApplication.AppContext,R.string.pagetip_neterror).show();
                                        break;
                                    case 1:
                                        ToastUtils.makeFromResource(BaseApplication.AppContext,R.string.pagetip_batchdownload_create).show();
                                        break;
                                    case 3:
                                        ToastUtils.make(BaseApplication.AppContext,"手机存储空间不足").show();
                                        break;
                                }
                            }
                            // Whatever the outcome, the dialog is closed and the screen finished,
                            // so each press of the button is a single attempt.
                            dialog.dismiss();
                            finishActivity();
                        }
                    });
                } else {
                    ToastUtils.make(BaseApplication.AppContext,"你未选择要下载的音频").show();
                }

            }
        });
    }
}
