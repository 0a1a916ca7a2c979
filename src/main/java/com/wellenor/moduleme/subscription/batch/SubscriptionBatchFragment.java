/*
 * Lets the user select albums, delete them locally and leave; on leaving, the remaining list is
 * sent through the presenter. initView places the title, sets up the list and the select-all text,
 * then calls presenter.onInitView, which hands the albums to setupAlbums. That list is the
 * presenter's own object, so the in-place clear and refill in the delete step decides what
 * unsubscribe sends. allSelected holds the select-all state; both the selection listener and the
 * toolbar toggle update it.
 */
package com.wellenor.moduleme.subscription.batch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.touch.ViewHolderAction;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.adapter.BaseBatchBagRecyclerAdapter;
import com.wellenor.moduleme.subscription.adapter.SelectableAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionBatchFragment extends BaseContentFragment implements BatchSubscriptionContract.View {

    private RecyclerView recyclerView;
    private SelectableAlbumAdapter adapter;
    private BatchSubscriptionContract.Presenter presenter;
    private View deleteButton;

    /**
     * True only when every row is selected; it decides whether the toolbar text selects all or
     * clears all.
     */
    private boolean allSelected;

    public static SubscriptionBatchFragment newInstance()
    {
        return new SubscriptionBatchFragment();
    }

    @Override
    public void setPresenter(BatchSubscriptionContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void setupAlbums(final List<AlbumModel> albums) {
        // finishActivity only asks the activity to finish, and the rest of setup still runs below.
        if(albums.size()==0)
        {
            finishActivity();
        }
        adapter = new SelectableAlbumAdapter(activityContext, albums, new ViewHolderAction() {
            @Override
            public void onViewHolder(RecyclerView.ViewHolder holder) {

            }
        },recyclerView);

        adapter.setItems(albums);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setSelectionListener(new BaseBatchBagRecyclerAdapter.SelectionChangedListener() {
            @Override
            public void onSelectionChanged(boolean hasSelection) {
                if(hasSelection) {
                    // Counts selected rows by asking the adapter about each position. For example,
                    // 3 of 5 selected gives "已选择3个" with the select-all label. 5 of 5 sets
                    // allSelected and switches the label to "取消全选".
                    int selectCount = 0;
                    for(int i=0;i<albums.size();i++)
                    {
                        if(adapter.isSelected(i))
                            selectCount++;
                    }
                    titleText.setText("已选择"+selectCount+"个");

                    if(selectCount == albums.size())
                    {
                        allSelected = true;
                        toolbarBtnText.setText("取消全选");
                    }else{
                        allSelected = false;
                        toolbarBtnText.setText("全选");
                    }

                }else{
                    allSelected = false;
                    toolbarBtnText.setText("全选");
                    titleText.setText("已选择0个");
                }
            }
        });

        AsyncHelper.setOnDebouncedClick(deleteButton, new AsyncHelper.ClickListener() {

            @Override
            public void onClick(View v) {
                //选中点了删除按钮
                new CommonDialog(activityContext, "提醒", "确定取消订阅的专辑吗？", "确定", "取消", true, new CommonDialog.Callback() {
                    @Override
                    public void onConfirm(CommonDialog dialog) {
                        // Removes selected albums from a copy so the loop's indices into albums
                        // stay valid. remove(Object) drops the first element equal to the selected
                        // album, so albums A, B, C with B selected leave A, C.
                        List<AlbumModel> newAlbums = new ArrayList<AlbumModel>();
                        newAlbums.addAll(albums);
                        for(int i=0;i<albums.size();i++)
                        {
                            if(adapter.isSelected(i)) {
                                newAlbums.remove(albums.get(i));
                            }
                        }

                        // The list is cleared and refilled in place, not replaced, because the
                        // presenter holds this same object and sends it on unsubscribe.
                        albums.clear();
                        albums.addAll(newAlbums);
                        adapter.setItems(albums);
                        adapter.notifyDataSetChanged();

                        toolbarBtnText.setText("全选");
                        titleText.setText("已选择0个");

                        // Deleting every album leaves at once: the empty list is sent as "#", and
                        // the reply finishes the activity.
                        if(albums.size()==0)
                        {
                            finishHostActivity();
                        }
                    }

                    @Override
                    public void onCancel(CommonDialog dialog) {
                    }
                }).show()                ;
            }
        });

        AsyncHelper.setOnDebouncedClick(toolbarBtnText, new AsyncHelper.ClickListener() {

            @Override
            public void onClick(View v) {
                // If all rows were selected this clears every row; otherwise it selects every row.
                // For example, 5 albums with 2 selected become 5 selected and the title reads
                // "已选择5个".
                if(allSelected) {
                    toolbarBtnText.setText("全选");
                    titleText.setText("已选择0个");
                }else{
                    toolbarBtnText.setText("取消全选");
                    titleText.setText("已选择" + albums.size() + "个");
                }

                allSelected = !allSelected;

                for(int i=0;i<albums.size();i++)
                {
                    adapter.setSelected(i,allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void bindPresenter(BatchSubscriptionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        // Finishing is skipped when there is no activity context.
        if(activityContext!=null)
        {
            activityContext.finish();
        }
    }

    @Override
    public void showLoading(String tag) {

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

    /**
     * Leaving does not finish directly: it sends the unsubscribe request, and that request's
     * callbacks finish the activity.
     */
    @Override
    protected void finishHostActivity() {

        presenter.unsubscribe();
    }

    @Override
    protected void initView(View view) {
        titleText.setText("已选择0条");
        // 将该textview对齐到toolbar的最左边
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleText.setLayoutParams(params);

        recyclerView = view.findViewById(R.id.rcv_album);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        deleteButton = view.findViewById(R.id.btn_delete);
        toolbarBtnText.setText("全选");
        toolbarBtnText.setVisibility(View.VISIBLE);

        // Must come after recyclerView and deleteButton are found, because setupAlbums uses both.
        presenter.onInitView();
    }

    @Override
    protected void onLoadState(boolean isVisibleToUser, boolean isForceLoad) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_batch_subscription;
    }

    @Override
    protected void onFBEventComming(EventMessage msg) {

    }

    @Override
    public void loadMoreFinish(boolean noData, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean hasData) {

    }

    /**
     * Every key passed in is consumed, and only back starts the unsubscribe-and-finish path.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK)
        {
            finishHostActivity();
        }

        return true;
    }
}
