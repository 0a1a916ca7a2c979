/*
 * Lets the user choose a download bag, or create a new one, from a list topped by a clickable
 * header row. initUI binds the list, gives the activity to the presenter and starts it.
 * initAdapter builds the adapter with the header. refreshData fills the adapter and wires clicks:
 * the header opens a name dialog, or a limit notice once 100 bags exist, and a row click hands
 * that bag's id to presenter.downloadToBag. onResume reloads through the presenter.
 */
package com.valvofen.Bee.module.download.adddownload;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velnelor.models.model.DownloadBagModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.InputDialog;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.download.adapter.DownloadBagListAdapter;

import java.util.List;

public class AddDownloadFragment extends BaseToolbarFragment
        implements AddDownloadContract.View {

    private AddDownloadContract.Presenter presenter;

    private RecyclerView recyclerView;
    private DownloadBagListAdapter downloadBagListAdapter;
    private View headerView;


    public static AddDownloadFragment newInstance() {
        return new AddDownloadFragment();
    }

    @Override
    public void setPresenter(AddDownloadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.reload();
    }

    @Override
    public void initAdapter(List<DownloadBagModel> list) {

        downloadBagListAdapter = new DownloadBagListAdapter(activityContext,list);
        // Inflated against recyclerView with attachToRoot false, so it gets layout params from the
        // list without being added to it; the adapter takes it as its header.
        headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.item_downloadbaglist_header, recyclerView, false);
        downloadBagListAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(downloadBagListAdapter);
    }

    @Override
    public void refreshData(final List<DownloadBagModel> list) {
        downloadBagListAdapter.setData(list);
        downloadBagListAdapter.notifyDataChanged();
        // Reset on each refresh so the limit check below uses the size of the latest list.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断下载文件夹是否达到100个
                if (list.size() >= 100) {
                    new ConfirmDialog(activityContext, "提醒",
                            "文件夹数量已经达到上限（100个），请整理收藏夹。", "马上整理", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog) {

                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog) {

                        }
                    }).show();
                } else {
                    //从输入框获取
                    new InputDialog(activityContext, null, presenter.getDefaultBagName(),
                            new InputDialog.InputDialogListener() {
                                @Override
                                public void onConfirm(InputDialog dialog) {
                                    // Null, empty or whitespace-only input shows a toast and
                                    // leaves the dialog open; otherwise the untrimmed text is
                                    // used, so surrounding spaces stay in the name.
                                    if (dialog.getInputText() == null || dialog.getInputText().trim().equals("")) {
                                        Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                                    } else {
                                        //获取输入的名字
                                        String folderName = dialog.getInputText();
                                        // createBag runs before onBagCreated, and the dialog is
                                        // dismissed only after both calls.
                                        presenter.createBag(folderName);
                                        presenter.onBagCreated();
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancel(InputDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        downloadBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // position indexes the list passed to this refresh, and only that bag's id reaches
                // the presenter.
                presenter.downloadToBag(list.get(position).getId());
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_addbag;
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }

    @Override
    protected void initUI(View root) {

        tvTitle.setText("下载到");

        recyclerView = (RecyclerView) root.findViewById(R.id.rcv_download_recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // The context is handed over before start, so it is already set when the presenter begins
        // loading.
        presenter.attachContext(activityContext);

        presenter.start();
    }
}
