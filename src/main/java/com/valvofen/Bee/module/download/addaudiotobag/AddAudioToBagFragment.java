/*
 * Shows the user's download bags so one can be picked as the target for adding audio, with a
 * header row that creates a new bag. Data flows from the presenter into initAdapter and then
 * refreshData. Taps flow back as presenter.createBag or presenter.addToBag. initUI calls
 * presenter.init and then start, so setPresenter must have run before the view is built. Every
 * onResume asks the presenter to reload. finishActivity closes the host screen and posts an event.
 */
package com.valvofen.Bee.module.download.addaudiotobag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.models.model.DownloadBagModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.a.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.b.ConfirmDialog;
import com.valvofen.Bee.customview.b.InputDialog;
import com.valvofen.Bee.d.EventPoster;
import com.valvofen.Bee.d.FbEvent;
import com.valvofen.Bee.module.download.a.DownloadBagListAdapter;

import java.util.List;

public class AddAudioToBagFragment extends BaseToolbarFragment implements AddAudioToBagContract.View {

    /**
     * Filled by setPresenter. initUI, onDataRefresh and every click handler dereference it, so it
     * must be non-null before the view is created.
     */
    private AddAudioToBagContract.Presenter presenter;

    public static AddAudioToBagFragment newInstance(){
        return new AddAudioToBagFragment();
    }

    @BindView(R.id.rcv_bag)
    RecyclerView recyclerView;

    private DownloadBagListAdapter downloadBagListAdapter;
    /**
     * Inflated in initAdapter and given its click listener in refreshData, so refreshData needs
     * initAdapter to have run first; otherwise this field and the adapter are still null.
     */
    private View headerView;

    @Override
    protected void onFBEventComming(FbEvent event){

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
    public void showToastMsg(String msg) {

    }

    @Override
    public void setPresenter(AddAudioToBagContract.Presenter p) {
        presenter = p;
    }

    @Override
    public void finishActivity() {
        // activityContext can be null when the fragment is detached. In that case the screen is
        // neither finished nor is the event posted.
        if(activityContext != null) {
            activityContext.finish();
            EventPoster.post(200019);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up bags created while the screen was away. The flags
        // passed in are ignored by onDataRefresh.
        onDataRefresh(false,false);
    }

    @Override
    public void initAdapter(List<DownloadBagModel> data) {
        downloadBagListAdapter = new DownloadBagListAdapter(activityContext, data);
        // The RecyclerView is passed as the parent only to resolve layout params. attachToRoot is
        // false because the adapter places the header itself.
        headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.item_download_baglist_header,recyclerView, false);
        downloadBagListAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(downloadBagListAdapter);
    }

    @Override
    public void refreshData(List<DownloadBagModel> data) {
        // The header and item listeners capture this list. Each refresh installs new listeners, so
        // they always read the newest data.
        final List<DownloadBagModel> bags = data;
        downloadBagListAdapter.setData(bags);
        downloadBagListAdapter.notifyDataChanged();
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出输入框
                if(bags.size() >= 100){
                    new ConfirmDialog(activityContext, "提醒", "文件夹数量已经达到上限（100个），请整理收藏夹。",
                            "马上整理", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {

                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {

                        }
                    }).show();
                }

                else {

                    new InputDialog(activityContext, null, null, new InputDialog.InputDialogListener() {
                        @Override
                        public void onOKClick(InputDialog dialog) {
                            // A null, empty or whitespace-only name shows a toast and leaves the
                            // dialog open for another try. Only a valid name dismisses it.
                            if(dialog.getInput() == null || dialog.getInput().trim().equals("")) {
                                Toast.makeText(activityContext,"名称不能为空哦",Toast.LENGTH_SHORT).show();
                            }
                            else{
                                String input = dialog.getInput();
                                presenter.createBag(input);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancelClick(InputDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

        downloadBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // The tapped position indexes the captured list, and only that bag's id is handed
                // to the presenter.
                presenter.addToBag(bags.get(position).getId());
            }
        });
    }

    @Override
    protected void onDataRefresh(boolean needMore, boolean isRefresh) {
        // Both flags are ignored; the presenter always gets a plain, non-paged load.
        presenter.loadData(false,false);
    }

    @Override
    protected void initUI(View mRootView) {
        //头部布局
        tvTitle.setText("添加到");
        btnBack.setVisibility(View.GONE);
        btnBackText.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // init must precede start so the presenter has the context before it begins loading.
        presenter.init(activityContext);
        presenter.start();
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_download_addaudiotobag;
    }
}
