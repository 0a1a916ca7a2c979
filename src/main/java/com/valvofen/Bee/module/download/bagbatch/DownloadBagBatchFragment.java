/*
 * Lets the user select bags in a list and delete them, or select all at once. initUI needs the
 * presenter already set, since it hands the activity context to it, starts it and requests data.
 * The presenter's initAdapter call must precede refreshData, which fills the adapter and wires the
 * selection, delete and select-all handlers to the list it receives. isChooseAll, the title and
 * the checkbox are kept in step by both the selection listener and the select-all button.
 */
package com.valvofen.Bee.module.download.bagbatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.models.model.DownloadBagModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BatchItemListener;
import com.valvofen.Bee.base.adapter.SelectableAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.data.BagDownloadRemover;
import com.valvofen.Bee.data.BagRecordCleaner;
import com.valvofen.Bee.customview.dialog.ConfirmDeleteDialog;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.download.adapter.DownloadBagListBatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadBagBatchFragment extends BaseToolbarFragment implements BagContract.BagView{

    @BindView(R.id.lv_bagbatch)
    RecyclerView recyclerView;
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



    private BagContract.BagPresenter presenter;

    private DownloadBagListBatchAdapter downloadBagListBatchAdapter;

    /**
     * True when every row is selected; it decides whether the select-all button selects or clears
     * all rows.
     */
    private boolean isChooseAll;

    public static DownloadBagBatchFragment newInstance() {
        return new DownloadBagBatchFragment();
    }

    @Override
    public void setPresenter(BagContract.BagPresenter presenter) {
        // Rejects null with a NullPointerException, so initUI can call the presenter without a
        // check.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        if (activityContext != null){
            activityContext.finish();
            // Posted only when there is an activity to finish.
            EventPoster.post(200019);
        }
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_album_batch;
    }

    @Override
    protected void initUI(View root) {
        tvTitle.setText("已选择0条");
        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams)tvTitle.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // -1 is RelativeLayout.TRUE, which centres the title vertically; together with
        // ALIGN_PARENT_LEFT it moves the title to the left edge.
        params.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        tvTitle.setLayoutParams(params);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog dialog = new ConfirmDialog(activityContext, "提示", "长按专辑最右边的⇅图标\n可上下移动专辑顺序", "知道了", "", false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {

                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {

                    }
                });
                dialog.show();
            }
        });

        // The checkbox only displays the select-all state; taps go to btnSelectAll, which updates
        // it.
        checkBoxSelectAll.setClickable(false);
        presenter.setContext(activityContext);
        presenter.start();
        onDataRefresh(false,false);
    }

    @Override
    protected void onDataRefresh(boolean isLoadMore, boolean loadMore) {
        // Unlike the bag list screen, the load flags are passed through unchanged.
        presenter.loadData(isLoadMore,loadMore);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    public void refreshFinish(boolean success) {
    }

    @Override
    public void initAdapter(List<DownloadBagModel> bags) {
        downloadBagListBatchAdapter = new DownloadBagListBatchAdapter(activityContext, bags, new BatchItemListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {

            }
        },recyclerView);

        recyclerView.setAdapter(downloadBagListBatchAdapter);

    }

    @Override
    public void refreshData(final List<DownloadBagModel> bags) {
        // An empty list finishes the activity, though the adapter is still updated below.
        if (bags.size() == 0){
            finishActivity();
        }
        downloadBagListBatchAdapter.setData(bags);
        downloadBagListBatchAdapter.notifyDataSetChanged();

        downloadBagListBatchAdapter.setSelectionListener(new SelectableAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(boolean show) {
                if (show){
                    // Counts selected rows by index. With 3 bags and rows 0 and 2 selected, the
                    // title shows 2 and the checkbox is cleared; with all 3 selected, isChooseAll
                    // becomes true and the checkbox is checked. When show is false, the count is
                    // reset to 0.
                    int size = 0;
                    for (int i=0;i<bags.size();i++){
                        if (downloadBagListBatchAdapter.isSelected(i)){
                            size++;
                        }
                    }
                    tvTitle.setText("已选择"+size+"个");
                    if (size == bags.size()){
                        isChooseAll = true;
                        checkBoxSelectAll.setChecked(true);
                    }else{
                        isChooseAll = false;
                        checkBoxSelectAll.setChecked(false);
                    }
                }else{
                    isChooseAll = false;
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择"+0+"个");
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean noConfirmDelete = false;
                // Only the first bag's type decides for the whole batch: type 0 asks the dialog to
                // offer its own choice, and any other type does not.
                if (bags.get(0).getType() ==0){
                    noConfirmDelete = true;
                }

                final boolean dontRemind = noConfirmDelete;


                ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activityContext, noConfirmDelete, new ConfirmDeleteDialog.ConfirmDeleteListener() {
                    @Override
                    public void onConfirm(ConfirmDeleteDialog dialog) {
                        // Works on a copy so that bags keeps its indices, which match the
                        // adapter's selection positions, for the whole loop; removing from bags
                        // itself would shift later rows onto the wrong selection flags.
                        List<DownloadBagModel> newDownloadBags = new ArrayList<DownloadBagModel>();
                        newDownloadBags.addAll(bags);
                        for (int i=0;i<bags.size();i++){
                            if (downloadBagListBatchAdapter.isSelected(i)){

                                newDownloadBags.remove(bags.get(i));
                                // Each selected bag has its downloads removed and its records
                                // cleaned, one bag at a time.
                                new BagDownloadRemover(activityContext).remove(bags.get(i).getId());
                                // the dialog's own choice only applies when the flag was passed to it
                                if (dontRemind){
                                    new BagRecordCleaner(activityContext).clean(bags.get(i).getId(),dialog.isChecked());
                                }else{
                                    new BagRecordCleaner(activityContext).clean(bags.get(i).getId(),true);
                                }
                            }
                        }
                        // Refills the same list object instead of replacing it, so the handlers
                        // wired in refreshData, which captured bags, see the remaining bags.
                        bags.clear();
                        bags.addAll(newDownloadBags);
                        downloadBagListBatchAdapter.setData(bags);
                        downloadBagListBatchAdapter.notifyDataSetChanged();
                        checkBoxSelectAll.setChecked(false);
                        tvTitle.setText("已选择0个");
                        // When nothing is left, the presenter's onBack is asked to leave the
                        // screen.
                        if (bags.size() == 0){
                            presenter.onBack();
                        }
                    }

                    @Override
                    public void onCancel(ConfirmDeleteDialog dialog) {

                    }
                });

                dialog.show();
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between all and none: with 4 bags and not all selected, every row is
                // selected and the title shows 4; pressed again, every row is cleared and the
                // title shows 0.
                if (isChooseAll){
                    checkBoxSelectAll.setChecked(false);
                    tvTitle.setText("已选择0个");
                }else{
                    checkBoxSelectAll.setChecked(true);
                    tvTitle.setText("已选择"+bags.size()+"个");
                }
                isChooseAll = !isChooseAll;
                for (int i=0;i<bags.size();i++){
                    downloadBagListBatchAdapter.setSelected(i,isChooseAll);
                }
                downloadBagListBatchAdapter.notifyDataSetChanged();

            }
        });
    }


    @Override
    protected void backBtnPress() {
        presenter.onBack();
    }

    /**
     * Returns true for every key it receives, so the caller treats it as handled; only the back
     * key triggers backBtnPress.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnPress();
        }
        return true;
    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean success) {

    }
}
