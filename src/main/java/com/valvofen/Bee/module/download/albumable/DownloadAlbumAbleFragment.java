/*
 * Lists bags of downloaded albums and switches between an empty layout and a list layout. Every
 * refreshDataUI reinstalls the item, sort and batch-manage listeners around the new list and
 * resets the sort label. A tapped bag is handled by its counts: finished downloads open its audio
 * list, downloads still in progress give a toast, and otherwise the user is offered removal of the
 * bag's download record. initUI creates the presenter itself, expecting setPresenter to have
 * filled the field before start is called. Events and resume reloads are forwarded to the
 * presenter.
 */
package com.valvofen.Bee.module.download.albumable;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.models.model.DownloadBagModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.a.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.c.BagDownloadRemover;
import com.valvofen.Bee.c.BagRecordCleaner;
import com.valvofen.Bee.customview.b.ConfirmDialog;
import com.valvofen.Bee.d.FbEvent;
import com.valvofen.Bee.module.download.a.DownloadBagListAdapter;
import com.valvofen.Bee.module.download.audios.DownloadAudiosActivity;
import com.valvofen.Bee.module.download.bagbatch.DownloadBagBatchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadAlbumAbleFragment extends BaseToolbarFragment implements DownloadAlbumAbleContract.View {

    public static DownloadAlbumAbleFragment newInstance(){
        return new DownloadAlbumAbleFragment();
    }

    /**
     * Set only through setPresenter. initUI reads it right after constructing the presenter, so it
     * must be assigned by then.
     */
    private DownloadAlbumAbleContract.Presenter presenter;

    private DownloadBagListAdapter downloadBagListAdapter;
    @BindView(R.id.rcv_batch)
    RecyclerView recyclerView;
    //空白页面
    @BindView(R.id.view_empty)
    View viewEmpty;
    //非空白页面布局
    @BindView(R.id.view_noempty)
    View viewNoEmpty;
    //排序按钮
    @BindView(R.id.btn_sort)
    View btnSort;
    @BindView(R.id.btn_newfolder)
    View btnAdd;
    //批量管理
    @BindView(R.id.btn_batch)
    View btnBatchManager;

    //排序
    @BindView(R.id.img_sort)
    ImageView imgSortIcon;
    @BindView(R.id.tv_sort)
    TextView tvSortDesc;
    //排序状态，false正序，true倒序
    private boolean hasSort = false;

    @Override
    protected void onFBEventComming(FbEvent event){
        // Events go to the presenter unfiltered; this fragment reacts to none itself.
        presenter.onEventComming(event);
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void refreshFinish(boolean ok) {

    }

    @Override
    public void loadMoreFinish(boolean ok, boolean hasMore) {

    }

    @Override
    protected void onDataRefresh(boolean needMore, boolean isRefresh) {
        // Both flags are ignored; the presenter always gets a plain load.
        presenter.loadData(false,false);
    }

    @Override
    protected void initUI(View mRootView) {
        toolbarView.setVisibility(View.GONE);
        new DownloadAlbumAblePresenter(this, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // INVISIBLE, not GONE, so the button still takes its place in the layout.
        btnAdd.setVisibility(View.INVISIBLE);
        tvSortDesc = (TextView) mRootView.findViewById(R.id.tv_sort);

        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so removals made on other screens show up.
        onDataRefresh(false,false);
    }

    @Override
    public void setPresenter(DownloadAlbumAbleContract.Presenter p) {
        presenter = p;
    }

    @Override
    public void finishActivity() {
        if(activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void initAdapter(List<DownloadBagModel> bags) {
        // Created once per view. refreshDataUI only pushes new data into it, so this must run
        // before a non-empty refresh.
        downloadBagListAdapter = new DownloadBagListAdapter(activityContext, bags);
        recyclerView.setAdapter(downloadBagListAdapter);
    }

    @Override
    public void refreshDataUI(final List<DownloadBagModel> bags) {
        //判断是否为空
        if (bags != null && bags.size() > 0) {
            //设置为非空布局
            viewNoEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);

            // A reload arrives in original order, so the sort state starts over.
            hasSort = false;
            tvSortDesc.setText("正序");
            imgSortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);

            downloadBagListAdapter.setData(bags);
            downloadBagListAdapter.notifyDataChanged();
            // Listeners are replaced on every refresh so they capture the current list instance.
            downloadBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, Object data) {
                    // Example: a bag with 0 finished and 2 in-progress downloads gets the toast. A
                    // bag with 0 and 0 gets the removal dialog.
                    if (bags.get(position).getHasDownloadSize() > 0) {
                        //跳转
                        Intent intent = new Intent(activityContext, DownloadAudiosActivity.class);
                        // The model is sent as a Serializable extra, so DownloadBagModel must
                        // implement Serializable or this cast throws.
                        intent.putExtra("downloadBagModel", (Serializable) bags.get(position));
                        activityContext.startActivity(intent);
                    } else if (bags.get(position).getDownloadingSize() > 0) {
                        Toast.makeText(activityContext, "此专辑暂未有已经下载完成的任务", Toast.LENGTH_SHORT).show();
                    } else {
                        new ConfirmDialog(activityContext, "提示", "检测到该专辑下载的文件已经在文件系统中删除，是否删除该专辑下载记录？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKClick(ConfirmDialog dialog) {
                                //移除这个数据
                                List<DownloadBagModel> removeBags = new ArrayList<>();
                                removeBags.addAll(bags);
                                BagDownloadRemover bagDownloadRemover = new BagDownloadRemover(activityContext);
                                bagDownloadRemover.removeDownload(removeBags.get(position).getId());
                                BagRecordCleaner bagRecordCleaner = new BagRecordCleaner(activityContext);
                                bagRecordCleaner.clean(removeBags.get(position).getId(), true);
                                //清理内存数据
                                removeBags.remove(removeBags.get(position));
                                bags.clear();
                                bags.addAll(removeBags);
                                downloadBagListAdapter.setData(bags);
                                downloadBagListAdapter.notifyDataChanged();
                            }

                            @Override
                            public void onCancelClick(ConfirmDialog dialog) {

                            }
                        }).show();


                    }

                }
            });

            //排序
            btnSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is reversed in place and the adapter is only notified, without
                    // another setData. A second tap restores the original order.
                    Collections.reverse(bags);
                    downloadBagListAdapter.notifyDataChanged();
                    hasSort = !hasSort;
                    if (hasSort) {
                        tvSortDesc.setText("倒序");
                        imgSortIcon.setImageResource(R.drawable.bag_tool_sortreverse_icon);

                    } else {
                        tvSortDesc.setText("正序");
                        imgSortIcon.setImageResource(R.drawable.bag_tool_sortascend_icon);
                    }

                }
            });
            //批量管理
            btnBatchManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check still matters even though it sits in the non-empty branch:
                    // deleting bags through the dialog above empties the shared list without
                    // reinstalling this listener.
                    if (bags == null || bags.size() <= 0) {
                        Toast.makeText(activityContext, "没有可管理的专辑", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(activityContext, DownloadBagBatchActivity.class);
                        intent.putExtra("type", 1);
                        activityContext.startActivity(intent);
                    }
                }
            });
        } else {
            // For null or empty data the earlier listeners are left attached, but their views sit
            // inside the now-hidden list layout.
            viewEmpty.setVisibility(View.VISIBLE);
            viewNoEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_album_able;
    }
}
