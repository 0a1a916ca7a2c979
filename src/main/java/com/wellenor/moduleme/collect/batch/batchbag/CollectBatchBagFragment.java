/*
 * Fragment for batch editing a list of collection bags. It shows the bags in a RecyclerView,
 * tracks how many are checked in the title and in a select-all checkbox, and removes checked bags
 * after a confirmation dialog. showBags must run before refreshBags, because showBags creates the
 * adapter that refreshBags and its click handlers use. Back presses and swipe finishing go to the
 * presenter's handleBack. finishActivity closes the host and posts event 200020.
 */
package com.wellenor.moduleme.collect.batch.batchbag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter;
import com.wellenor.moduleme.collect.adapter.CollectBagPlainAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于批量删除专辑.
 */
public class CollectBatchBagFragment extends BaseContentFragment implements BatchBagContract.BatchBagView {

    private BatchBagContract.BatchBagPresenter presenter;
    private RecyclerView recyclerView;
    private CollectBagPlainAdapter adapter;
    private View btnDelete;
    private View btnSelect;
    private View btnSort;
    private TextView tvSelect;
    private CheckBox checkBoxSelectAll;

    /**
     * Mirrors whether every row is selected. The selection listener sets it and the select-all
     * button flips it; the button uses it to decide the next state.
     */
    private boolean isSelectAll;

    @Override
    public void setPresenter(BatchBagContract.BatchBagPresenter presenter) {
        bindPresenter(presenter);
    }

    public static CollectBatchBagFragment newInstance() {
        CollectBatchBagFragment collectBagFragment = new CollectBatchBagFragment();
        return collectBagFragment;
    }

    /**
     * checkNotNull throws NullPointerException on a null presenter, so a missing binding fails
     * here instead of later in initView.
     */
    public void bindPresenter(BatchBagContract.BatchBagPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        // Does nothing when the fragment has no activity context; the event is posted only
        // together with a finish.
        if (activityContext != null) {
            activityContext.finish();
            EventSender.postEvent(200020);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_batch_bag;
    }

    @Override
    protected void initView(View rootView) {
        // The title starts at zero selected; the listener set in refreshBags rewrites it as rows
        // are checked.
        titleText.setText("已选择0条");
        // Pins the title to the parent's left edge and centres it vertically; the cast assumes
        // titleText sits in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleText.setLayoutParams(params);


        recyclerView = rootView.findViewById(R.id.rv_batch);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        btnDelete = rootView.findViewById(R.id.btn_delete);
        btnSort = rootView.findViewById(R.id.btn_bag_batch_sort);
        // The sort button only opens an informational dialog, and both of its callbacks do
        // nothing.
        AsyncHelper.setOnDebouncedClick(btnSort, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(activityContext, "提示",
                        "长按专辑最右边的⇅图标"
                                + "\n可上下移动专辑顺序",
                        "知道了", "", false, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {

                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                    }
                }).show();

            }
        });

        btnSelect = rootView.findViewById(R.id.btn_selectall);
        tvSelect = rootView.findViewById(R.id.tv_selectall);
        checkBoxSelectAll = rootView.findViewById(R.id.checkbox_batch);
        // The checkbox is not clickable, so it changes only through code: the select-all row and
        // the selection listener set it.
        checkBoxSelectAll.setClickable(false);


        // The presenter is used directly here, so setPresenter must have been called before the
        // view is built. It receives the context before onInitView.
        presenter.bindContext(activityContext);
        presenter.onInitView();
        onLoadState(false, false);
    }

    @Override
    public void showToastMsg(String msg) {

    }

    /**
     * The arguments are ignored; the presenter is always asked for a plain load with both flags
     * false.
     */
    @Override
    protected void onLoadState(boolean isLoadMore, boolean isRefresh) {
        presenter.onLoadState(false, false);
    }

    @Override
    public void loadMoreFinish(boolean loadMoreEnable, boolean loadMoreSuccess) {

    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNormal() {

    }

    protected void onBack() {
        presenter.handleBack();
    }

    /**
     * Always returns true, so the activity treats the key as handled and skips its own default
     * handling. Keys other than back are consumed as well.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return true;
    }

    @Override
    public void showBags(List<CollectBagModel> bags) {
        // The adapter is created here with a no-op view holder action; refreshBags later swaps its
        // items and attaches the listeners.
        adapter = new CollectBagPlainAdapter(activityContext, bags, new ViewHolderAction() {
            @Override
            public void onViewHolder(RecyclerView.ViewHolder viewHolder) {
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshBags(final List<CollectBagModel> bags1) {
        // An empty list asks the activity to finish, and the remaining setup still runs on the
        // empty list.
        if (bags1.size() == 0) {
            finishActivity();
        }

        adapter.setItems(bags1);
        adapter.notifyDataSetChanged();
        // The listener is re-registered on each refresh and counts selected rows by index over
        // bags1. With 3 bags and 2 selected, the title shows 2 and the checkbox clears. With all 3
        // selected, isSelectAll becomes true and the box is checked.
        adapter.setSelectionListener(new BaseBatchBagRecyclerAdapter.SelectionChangedListener() {
            @Override
            public void onSelectionChanged(boolean hasItemSelected) {
                if (hasItemSelected) {
                    int selectNum = 0;
                    for (int n = 0; n < bags1.size(); n++) {
                        if (adapter.isSelected(n)) {
                            selectNum += 1;
                        }
                    }
                    titleText.setText("已选择" + selectNum + "个");
                    if (selectNum == bags1.size()) {
                        isSelectAll = true;
                        checkBoxSelectAll.setChecked(true);
                    } else {
                        isSelectAll = false;
                        checkBoxSelectAll.setChecked(false);
                    }
                } else {
                    isSelectAll = false;
                    checkBoxSelectAll.setChecked(false);
                    titleText.setText("已选择0个");
                }
            }
        });

        // 删除
        AsyncHelper.setOnDebouncedClick(btnDelete, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(activityContext, "提醒",
                        "确定删除收藏的音频吗？",
                        "确定", "取消", true,
                        new CommonDialog.Callback() {
                            @Override
                            public void onConfirm(CommonDialog dialog) {
                                // Starts from a copy of every bag and drops each selected one.
                                // List.remove(Object) removes the first equal element, so equal
                                // duplicates are removed once per selected index.
                                List<CollectBagModel> unselectedItems = new ArrayList<CollectBagModel>();
                                unselectedItems.addAll(bags1);
                                for (int n = 0; n < bags1.size(); n++) {
                                    if (adapter.isSelected(n)) {
                                        unselectedItems.remove(bags1.get(n));
                                    }
                                }
                                // bags1 is refilled in place rather than replaced, so the
                                // selection and select-all handlers, which captured it, see the
                                // shrunk list.
                                bags1.clear();
                                bags1.addAll(unselectedItems);
                                adapter.setItems(bags1);
                                adapter.notifyDataSetChanged();
                                // The select-all flag, checkbox and title return to zero so they
                                // match the reduced list.
                                isSelectAll = false;
                                checkBoxSelectAll.setChecked(false);
                                titleText.setText("已选择0个");
                                bags1.size();
                            }

                            @Override
                            public void onCancel(CommonDialog dialog) {

                            }
                        }).show();

            }

        });

        // Toggles every row at once. The checkbox and title are updated from the old flag, then
        // the flag flips, each index is set to the new value, and the list is redrawn once. With 4
        // bags and none selected, one tap selects all 4 and the title shows 4.
        AsyncHelper.setOnDebouncedClick(btnSelect, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll) {
                    checkBoxSelectAll.setChecked(false);
                    titleText.setText("已选择0个");
                } else {
                    checkBoxSelectAll.setChecked(true);
                    titleText.setText("已选择" + bags1.size() + "个");

                }
                isSelectAll = !isSelectAll;
                for (int n = 0; n < bags1.size(); n++) {
                    adapter.setSelected(n, isSelectAll);
                }
                adapter.notifyDataSetChanged();
            }

        });

    }
}
