/*
 * Shows the user's collect bags in a list so an audio can be filed into one, with a header row for
 * making a new bag. initUI sets up the toolbar and list, hands the activity to the presenter and
 * starts it, and onResume asks the presenter to reload through onDataRefresh. The presenter
 * answers with initAdapter and then refreshData, which swaps in the list and rebinds the row and
 * header clicks. A row tap sends addAudioToBag with that bag's id, and the header sends createBag
 * with the typed name.
 */
package com.valvofen.Bee.module.collectbag.addaudiotobag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.velnelor.models.model.CollectBagModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.customview.dialog.InputDialog;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.collectbag.adapter.CollectBagListAdapter;

import java.util.List;

public class AddAudioToBagFragment extends BaseToolbarFragment implements LoginContract.LoginView {

    @BindView(R.id.rcv_bag)
    RecyclerView recyclerView;

    /**
     * Set only through setPresenter; initUI, onResume and every click use it, so it has to be set
     * before the view is created.
     */
    private LoginContract.LoginPresenter presenter;

    public static AddAudioToBagFragment newInstance() {
        return new AddAudioToBagFragment();
    }


    private CollectBagListAdapter collectBagListAdapter;
    View headerView;

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        showViewLoading(msg);
    }

    @Override
    public void showNormal() {
        showViewNormal();
    }

    @Override
    public void showNoNetWork() {
        showViewNoNetWork();
    }

    @Override
    public void loadMoreFinish(boolean isCanLoadMore, boolean isSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showToastMsg(String msg) {
        showViewToastMsg(msg);
    }

    @Override
    public void finishActivity() {
        if(activityContext!=null){
            activityContext.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onDataRefresh(true,false);
    }

    /**
     * Builds the adapter with its header row; refreshData uses both collectBagListAdapter and
     * headerView, so this has to run first. The header is inflated against recyclerView for layout
     * params but not attached to it, since the adapter adds it.
     */
    @Override
    public void initAdapter(final List<CollectBagModel> list){
        collectBagListAdapter=new CollectBagListAdapter(activityContext,list);
        headerView=LayoutInflater.from(App.AppContext).inflate(R.layout.item_download_baglist_header,recyclerView,false);
        collectBagListAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(collectBagListAdapter);
    }

    /**
     * Listeners are set again on each refresh so they capture the newest list; the row click looks
     * up the bag id by the position the adapter reports.
     */
    @Override
    public void refreshData(final List<CollectBagModel> list) {
        collectBagListAdapter.setData(list);
        collectBagListAdapter.notifyDataChanged();
        collectBagListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                presenter.addAudioToBag(list.get(position).getId());
            }
        });
        // The header item creates a new bag, limited to 100 bags
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 99 bags the tap opens the name dialog; with 100 or more it only shows the
                // limit warning.
                if (list.size() >= 100) {
                    ConfirmDialog chooseTypeDialog = new ConfirmDialog(activityContext, "提醒", "文件夹数量已经达到上限（100个），请整理收藏夹。", "马上整理", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKClick(ConfirmDialog dialog) {
                        }

                        @Override
                        public void onCancelClick(ConfirmDialog dialog) {
                        }
                    });
                    chooseTypeDialog.show();
                } else {
                    InputDialog inputDialog = new InputDialog(activityContext, null, null, new InputDialog.InputDialogListener() {
                        @Override
                        public void onOKClick(InputDialog dialog) {
                            // A blank or whitespace-only name shows a toast and returns without
                            // dismissing, so the dialog stays open; a name like " a " passes and
                            // is sent untrimmed.
                            if (dialog.getInputText() == null || dialog.getInputText().trim().equals("")) {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String bagName = dialog.getInputText();
                            presenter.createBag(bagName);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(InputDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    inputDialog.show();
                }


            }
        });

    }

    @Override
    protected void onDataRefresh(boolean isPullRefresh, boolean isLoadMore) {
        presenter.loadData(isPullRefresh,isLoadMore);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_collect_addaudiotobag;
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void initUI(final View rootView) {
        tvTitle.setText("添加到");
        btnBack.setVisibility(View.GONE);
        btnBackText.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // The activity is handed over before start so the presenter already holds it when it
        // begins.
        presenter.setContext(activityContext);
        presenter.start();

    }


}
