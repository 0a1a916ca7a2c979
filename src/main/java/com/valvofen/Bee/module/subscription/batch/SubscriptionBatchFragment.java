/*
 * Shows the subscribed albums as a checkable list and keeps the title count and the select-all
 * toggle in step with the checked rows. presenter.start() runs from initUI; initAdapter then wires
 * the adapter, the selection callback, the delete button and the toggle, all sharing one albums
 * list and the isChooseAll flag. Confirmed deletion strips the checked albums from that list in
 * place and leaves through backBtnPress once it is empty. Back presses go to the presenter.
 */
package com.valvofen.Bee.module.subscription.batch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnelor.models.model.AlbumModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BatchItemListener;
import com.valvofen.Bee.base.adapter.SelectionListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.subscription.adapter.SubscriptionBatchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订阅批量删除Fragment
 */
public class SubscriptionBatchFragment extends BaseToolbarFragment implements SubscriptionBatchContract.View {

    private RecyclerView recyclerView;
    private View btnDelete;

    /**
     * True only while every row is checked. It sets the toggle label and decides whether the next
     * toggle click checks or clears all rows.
     */
    private boolean isChooseAll;
    private SubscriptionBatchContract.Presenter presenter;
    private SubscriptionBatchAdapter subscriptionBatchListAdapter;

    public static SubscriptionBatchFragment newInstance() {
        return new SubscriptionBatchFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_album_batch;
    }

    @Override
    protected void initUI(View view) {

        tvTitle.setText("已选择0条");

        //设置标题居左并垂直居中
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // -1 is the value of RelativeLayout.TRUE, so the rule is switched on.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tvTitle.setLayoutParams(params);

        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_album);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        btnDelete = view.findViewById(R.id.btn_delete);

        btnTextRight3.setText("全选");
        btnTextRight3.setVisibility(View.VISIBLE);
        // Runs after recyclerView and btnDelete are assigned, because initAdapter uses both.
        presenter.start();
    }


    @Override
    public void initAdapter(final List<AlbumModel> albums) {
        // An empty list closes the host activity, but the adapter and listeners below are still
        // set up.
        if (albums.size() == 0) {
            finishActivity();
        }
        subscriptionBatchListAdapter = new SubscriptionBatchAdapter(activityContext, albums, new BatchItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {

            }
        }, recyclerView);

        subscriptionBatchListAdapter.setData(albums);
        recyclerView.setAdapter(subscriptionBatchListAdapter);
        subscriptionBatchListAdapter.notifyDataChanged();

        // The checked count comes from a full scan of the adapter. With 4 albums all checked, num
        // is 4, which equals the size, so the toggle switches to its cancel label. With 3 of 4
        // checked, it shows the select-all label. A false flag resets the title to zero without
        // scanning.
        subscriptionBatchListAdapter.setSelectionListener(new SelectionListener.Callback() {
            @Override
            public void onSelectionChanged(boolean check) {
                if (check) {
                    int num = 0;
                    for (int i = 0; i < albums.size(); i++) {
                        if (subscriptionBatchListAdapter.isItemChecked(i)) {
                            num++;
                        }
                    }
                    tvTitle.setText("已选择" + num + "个");
                    if (num == albums.size()) {
                        isChooseAll = true;
                        btnTextRight3.setText("取消全选");
                    } else {
                        isChooseAll = false;
                        btnTextRight3.setText("全选");
                    }
                } else {
                    isChooseAll = false;
                    btnTextRight3.setText("全选");
                    tvTitle.setText("已选择0个");
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(activityContext, "提醒", "确定取消订阅的专辑吗？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKClick(ConfirmDialog dialog) {

                        // The copy shrinks while albums stays untouched, so index j still points
                        // at the same album in the loop. Example: [A, B, C] with B checked leaves
                        // model as [A, C]. remove drops the first element equal to the album.
                        List<AlbumModel> model = new ArrayList<AlbumModel>();
                        model.addAll(albums);
                        for (int j = 0; j < albums.size(); j++) {
                            if (subscriptionBatchListAdapter.isItemChecked(j)) {
                                model.remove(albums.get(j));
                            }
                        }
                        // albums is refilled in place rather than replaced, because the selection
                        // callback and the toggle listener hold this same list object and would
                        // otherwise go on reading the old contents.
                        albums.clear();
                        albums.addAll(model);
                        subscriptionBatchListAdapter.setData(albums);
                        subscriptionBatchListAdapter.notifyDataChanged();
                        btnTextRight3.setText("全选");
                        tvTitle.setText("已选择0个");
                        // Removing every album leaves the screen through the presenter's back
                        // handling.
                        if (albums.size() == 0) {
                            backBtnPress();
                        }
                    }

                    @Override
                    public void onCancelClick(ConfirmDialog dialog) {

                    }
                }).show();

            }
        });

        btnTextRight3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The labels follow the current state before it flips. With 3 albums and not all
                // chosen, the title shows 3, isChooseAll becomes true and all 3 rows are checked.
                if (isChooseAll) {
                    btnTextRight3.setText("全选");
                    tvTitle.setText("已选择0个");
                } else {
                    btnTextRight3.setText("取消全选");
                    tvTitle.setText("已选择" + albums.size() + "个");
                }

                isChooseAll = !isChooseAll;

                for (int j = 0; j < albums.size(); j++) {
                    subscriptionBatchListAdapter.setItemChecked(j, isChooseAll);
                }
                subscriptionBatchListAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    public void setPresenter(SubscriptionBatchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        // Guarded because activityContext may be null when the fragment is not attached.
        if (activityContext != null) {
            activityContext.finish();
        }
    }


    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }



    /**
     * Returns true for every key code. Only back triggers backBtnPress.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backBtnPress();
        }
        return true;
    }

    @Override
    protected void backBtnPress() {
        presenter.onBackPressed();
    }

    @Override
    protected void onDataRefresh(boolean showLoading, boolean forceRefresh) {

    }

    @Override
    protected void onFBEventComming(FbEvent event) {
    }


    @Override
    public void loadMoreFinish(boolean empty, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

}
