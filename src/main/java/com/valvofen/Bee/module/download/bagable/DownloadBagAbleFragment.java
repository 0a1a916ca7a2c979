/*
 * Shows the user's download bags as a vertical list and lets the user reverse their order, open
 * one bag, open batch management or create a new bag. Each onResume asks the presenter for data
 * through onDataRefresh. The presenter answers through initAdapter, which must come first because
 * it creates the adapter, and then through refreshDataUI, which fills the adapter and rewires
 * every button against the newly delivered list. The hasSort flag is the only state kept across
 * refreshes, so a reversed order chosen by the user is applied again to each new list.
 */
package com.valvofen.Bee.module.download.bagable;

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
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.InputDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.download.adapter.DownloadBagListAdapter;
import com.valvofen.Bee.module.download.audios.DownloadAudiosActivity;
import com.valvofen.Bee.module.download.bagbatch.DownloadBagBatchActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DownloadBagAbleFragment extends BaseToolbarFragment implements BagContract.BagView{

    @BindView(R.id.rcv_bag)
    RecyclerView recyclerView;
    @BindView(R.id.btn_sort)
    View btnSort;
    @BindView(R.id.btn_newfolder)
    View btnAdd;
    @BindView(R.id.btn_batch)
    View btnBatchManager;
    @BindView(R.id.img_sort)
    ImageView imgSortIcon;
    @BindView(R.id.tv_sort)
    TextView tvSortDesc;



    private BagContract.BagPresenter presenter;

    private DownloadBagListAdapter downloadBagListAdapter;

    /**
     * True while the list is shown reversed from the order the presenter delivers; only the sort
     * button flips it and nothing here resets it, so it outlives each refresh.
     */
    private boolean hasSort = false;

    public static DownloadBagAbleFragment newInstance() {
       return new DownloadBagAbleFragment();
    }

    @Override
    public void setPresenter(BagContract.BagPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    protected void onDataRefresh(boolean isLoadMore, boolean loadMore) {
        // Both flags are ignored: every refresh, including the one from onResume, calls
        // loadData(false, false).
        presenter.loadData(false,false);
    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {

    }

    @Override
    protected void initUI(View root) {
        toolbarView.setVisibility(View.GONE);
        // The instance is not kept here; presenter.start() below needs the presenter field set by
        // then, and setPresenter is the only place this class assigns it.
        new BagPresenter(this,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        presenter.start();
    }

    @Override
    protected int getFragmentLayoutId() {
       return R.layout.fragment_download_bag_able;
    }


    @Override
    public void finishActivity() {
        if (activityContext != null){
            activityContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen resumes, so changes made while another activity was in
        // front show up on return.
        onDataRefresh(false,false);
    }

    @Override
    public void initAdapter(List<DownloadBagModel> bags) {
        // Must run before refreshDataUI, which uses this adapter without a null check.
        downloadBagListAdapter = new DownloadBagListAdapter(activityContext,bags);
        recyclerView.setAdapter(downloadBagListAdapter);
    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void refreshDataUI(final List<DownloadBagModel> bags) {

        // Re-applies the user's chosen order to a freshly delivered list: with hasSort true, [A,
        // B, C] from the presenter is shown as [C, B, A]. The list is reversed in place, so the
        // caller's list changes too.
        if (hasSort) {
            Collections.reverse(bags);
        }
        downloadBagListAdapter.setData(bags);
        downloadBagListAdapter.notifyDataSetChanged();
        // The listeners below capture this bags list, so each refresh replaces them with ones that
        // index into the newest list; position maps straight to bags because the sort button
        // reverses this same list.
        downloadBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Intent intent = new Intent(activityContext, DownloadAudiosActivity.class);
                intent.putExtra("downloadBagModel", (Serializable) bags.get(position));
                activityContext.startActivity(intent);
            }
        });

        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the list object already handed to setData and only notifies, without
                // calling setData again; hasSort is then flipped so the next refreshDataUI keeps
                // this order, and the label and icon follow the new state.
                Collections.reverse(bags);
                downloadBagListAdapter.notifyDataSetChanged();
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

        btnBatchManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Batch management opens only with at least two bags; with one bag the toast shows
                // instead. The type extra 0 is the only data passed.
                if (bags != null && bags.size() > 1) {
                    Intent intent = new Intent(activityContext, DownloadBagBatchActivity.class);
                    intent.putExtra("type", 0);
                    activityContext.startActivity(intent);
                } else {
                    Toast.makeText(activityContext, "没有可管理的文件夹", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 100 bags is the cap: at 100 or more a reminder dialog opens whose two buttons do
                // nothing here, and at 99 or fewer the name input dialog opens.
                if (bags.size()>=100){

                    ConfirmDialog dialog = new ConfirmDialog(activityContext, "提醒", "文件夹数量已经达到上限（100个），请整理收藏夹。", "马上整理", "取消",true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {

                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    });
                    dialog.show();

                }else{
                    InputDialog dialog = new InputDialog(activityContext, null, null, new InputDialog.InputDialogListener() {

                        @Override
                        public void onConfirm(InputDialog dialog) {
                            // A null, empty or whitespace-only name shows a toast and leaves the
                            // dialog open; otherwise the untrimmed text, for example " Songs ",
                            // goes to createBag and the dialog closes.
                            if (dialog.getInputText() == null || dialog.getInputText().trim().equals("")) {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                            } else {
                                final String value = dialog.getInputText();
                                presenter.createBag(value);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(InputDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    @Override
    public void loadMoreFinish(boolean hasMore, boolean success) {

    }
}
