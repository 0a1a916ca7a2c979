/*
 * Lets the user select downloaded bags in bulk, delete them, and see a hint about reordering.
 * initView passes the context to the presenter and then triggers onInitView and onLoadState. The
 * presenter answers first with showBags, which builds the adapter, and later with refreshBags,
 * which wires the selection, delete and select-all handlers. The list passed to refreshBags is the
 * presenter's own list object, and the delete handler edits it in place, so the order saved by
 * saveSortOrder is the list as the user leaves it. Leaving through back or swipe saves the order,
 * and the presenter then calls finishActivity.
 */
package com.wellenor.moduleme.download.bagbatch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.dialog.AudioDeleteDialog;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.DownloadBagDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter;
import com.wellenor.moduleme.download.adapter.DownloadBagSimpleAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class DownloadBagBatchFragment extends BaseContentFragment implements BagBatchContract.View {


    private BagBatchContract.Presenter presenter;
    private DownloadBagSimpleAdapter adapter;
    private RecyclerView recyclerView;
    private View deleteButton;
    private View selectAllButton;
    private TextView selectAllText;

    private CheckBox checkBox;
    /**
     * Mirrors whether every row is selected, so the select-all button knows which way to toggle;
     * the selection listener and the delete handler keep it in sync.
     */
    private boolean allSelected;
    private View sortButton;

    @Override
    public void setPresenter(BagBatchContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static DownloadBagBatchFragment newInstance() {
        return new DownloadBagBatchFragment();
    }

    public void attachPresenter(BagBatchContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        // Also posts event code 200019 after finishing, so other listeners can react to this
        // screen closing.
        if (activityContext != null) {
            activityContext.finish();
            EventSender.postEvent(200019);
        }
    }

    @Override
    protected void initView(View view) {
        // The title doubles as the selection counter and starts at zero.
        titleText.setText("已选择0条");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        titleText.setLayoutParams(params);
        recyclerView = view.findViewById(R.id.rv_batch);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        deleteButton = view.findViewById(R.id.btn_delete);
        sortButton = view.findViewById(R.id.btn_bag_batch_sort);
        // The sort button only shows a hint that rows can be reordered by long-pressing the ⇅
        // icon; both dialog callbacks do nothing.
        AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(activityContext, "提示", "长按专辑最右边的⇅图标\n可上下移动专辑顺序", "知道了", "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {

                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {

                    }
                }).show();
            }
        });
        selectAllButton = view.findViewById(R.id.btn_selectall);
        selectAllText = view.findViewById(R.id.tv_selectall);

        checkBox = view.findViewById(R.id.checkbox_batch);
        checkBox.setClickable(false);
        // The context must be set first, because the presenter's database access in onInitView and
        // onLoadState uses it.
        presenter.setContext(activityContext);
        // onInitView calls back into showBags, so the adapter exists before the loaded data
        // reaches refreshBags through onLoadState.
        presenter.onInitView();
        onLoadState(false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_batch_bag;
    }

    @Override
    public void showBags(List<DownloadBagModel> bags) {
        adapter = new DownloadBagSimpleAdapter(activityContext, bags, new ViewHolderAction() {
            @Override
            public void onViewHolder(RecyclerView.ViewHolder holder) {
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshBags(final List<DownloadBagModel> bags) {
        // An empty list closes the screen, but the adapter is still updated below before the
        // activity goes away.
        if (bags.size() == 0) {
            finishActivity();
        }
        adapter.setItems(bags);
        adapter.notifyDataSetChanged();

        // The handlers are set again on every refresh, and they capture this list, so each uses
        // the current presenter list.
        adapter.setSelectionListener(new BaseBatchBagRecyclerAdapter.SelectionChangedListener() {
            @Override
            public void onSelectionChanged(boolean somethingSelected) {
                if (somethingSelected) {
                    // The selected rows are counted by index over the bound list. With 5 bags and
                    // 3 selected, the title shows 3 and the checkbox is cleared; only when all 5
                    // are selected is the checkbox checked.
                    int selectedItemCount = 0;
                    for (int i = 0; i < bags.size(); i ++) {
                        if (adapter.isSelected(i)) {
                            selectedItemCount ++;
                        }
                    }
                    titleText.setText("已选择" + selectedItemCount + "个");
                    if (selectedItemCount == bags.size()) {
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

        AsyncHelper.setOnDebouncedClick(deleteButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // The file-delete choice is offered only when the first bag has type 0, which is
                // taken to stand for the whole list.
                boolean showFileOption = bags.get(0).getType() == 0;
                new AudioDeleteDialog(activityContext, showFileOption, new AudioDeleteDialog.Listener() {
                    @Override
                    public void onConfirm(AudioDeleteDialog dialog) {
                        // The loop reads the original list by index so it stays aligned with the
                        // adapter's selection positions, while removals go to the copy so no index
                        // shifts mid-loop.
                        List<DownloadBagModel> bagsFiltered = new ArrayList<>();
                        bagsFiltered.addAll(bags);
                        for (int i = 0; i < bags.size(); i++) {
                            if (adapter.isSelected(i)) {
                                bagsFiltered.remove(bags.get(i));
                                new DownloadBagDao(activityContext).deleteBag(bags.get(i).getId());
                                // When the file option is shown, the dialog's checkbox decides
                                // whether downloaded files go too; otherwise they are always
                                // removed.
                                if (showFileOption) {
                                    AudioDownloadHelper.removeAlbumDownloads(activityContext, bags.get(i).getId(),
                                            dialog.isFileDeleteChecked());
                                } else {
                                    AudioDownloadHelper.removeAlbumDownloads(activityContext, bags.get(i).getId(), true);
                                }
                            }
                        }
                        // The shared list is refilled in place rather than replaced, so the
                        // presenter's reference sees only the remaining bags when it saves ranks.
                        bags.clear();
                        bags.addAll(bagsFiltered);
                        adapter.setItems(bags);
                        adapter.notifyDataSetChanged();
                        allSelected = false;
                        checkBox.setChecked(false);
                        titleText.setText("已选择0个");

                        // Deleting every bag saves the (empty) order, and the presenter's callback
                        // then finishes the screen.
                        if (bags.size() == 0) {
                            presenter.saveSortOrder();
                        }
                    }

                    @Override
                    public void onCancel(AudioDeleteDialog dialog) {

                    }
                }).show();
            }
        });

        AsyncHelper.setOnDebouncedClick(selectAllButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the current state: if every row is selected, all are cleared, and
                // otherwise all are selected and the title shows the full count.
                if (allSelected) {
                    checkBox.setChecked(false);
                    titleText.setText("已选择0个");
                } else {
                    checkBox.setChecked(true);
                    titleText.setText("已选择" + bags.size() + "个");
                }
                allSelected = !allSelected;
                // Every index is set to the new state, then one notify redraws all rows.
                for (int i = 0; i < bags.size(); i++) {
                    adapter.setSelected(i, allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onLoadState(boolean loadMore, boolean refresh) {
        presenter.onLoadState(loadMore, refresh);
    }

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    public void refreshFinish(boolean empty) {

    }

    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {

    }

    @Override
    protected void onFBEventComming(EventMessage event) {

    }


    @Override
    protected void finishHostActivity() {
        // The screen does not finish here; the presenter saves the ranks and then calls
        // finishActivity.
        presenter.saveSortOrder();
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String message) {

    }

    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishHostActivity();
        }
        // Always consumes the key, whatever the key code, so the host never runs its default back
        // handling.
        return true;
    }
}
