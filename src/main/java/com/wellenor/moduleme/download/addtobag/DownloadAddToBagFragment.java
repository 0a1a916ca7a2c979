/*
 * Shows the user's bags in a list with a header row that creates a new bag. initView gives the
 * presenter its context and triggers an empty first draw. Each onResume reloads the bags, which
 * come back through refreshBags. Choosing a bag hands its id to the presenter, which adds the
 * audios and then calls finishActivity.
 */
package com.wellenor.moduleme.download.addtobag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.EditBagDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.download.adapter.DownloadBagListAdapter;

import java.util.List;

public class DownloadAddToBagFragment extends BaseContentFragment implements AddToBagContract.AddToBagView {
    private RecyclerView bagRecyclerView;
    private View headerView;
    private DownloadBagListAdapter adapter;
    /**
     * Stored by setPresenter; it must be set before initView runs, since initView calls it right
     * away.
     */
    private AddToBagContract.AddToBagPresenter presenter;



    @Override
    public void setPresenter(AddToBagContract.AddToBagPresenter presenter) {
        bindPresenter(presenter);
    }

    public static DownloadAddToBagFragment newInstance() {
        return new DownloadAddToBagFragment();
    }

    public void bindPresenter(AddToBagContract.AddToBagPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Posts event 200019 only when the screen actually finishes.
     */
    @Override
    public void finishActivity() {
        if(activityContext != null) {
            activityContext.finish();
            EventSender.postEvent(200019);
        }
    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    protected void onFBEventComming(EventMessage message) {

    }

    /**
     * The flags passed in are ignored, and the presenter always receives false, false.
     */
    @Override
    protected void onLoadState(boolean isFirstPage, boolean isDragRefresh) {
        presenter.onLoadState(false,false);
    }

    /**
     * Reloads on every resume, so a bag created elsewhere shows up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        onLoadState(false,false);
    }

    @Override
    protected void initView(View rootView) {
        titleText.setText("添加到");
        backButton.setVisibility(View.GONE);
        backText.setVisibility(View.VISIBLE);
        bagRecyclerView=rootView.findViewById(R.id.rv_bag);
        // 使用 LinearLayoutManager
        bagRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // The context is attached before onInitView so later bag queries have one.
        presenter.attachContext(activityContext);
        presenter.onInitView();

    }

    @Override
    public void loadMoreFinish(boolean hasmore, boolean isSuccess) {

    }

    @Override
    public void refreshFinish(boolean isSuccess) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addaudiotobag;
    }

    /**
     * Creates the adapter and header once. refreshBags depends on this, because it uses adapter
     * and headerView without null checks.
     */
    @Override
    public void showBags(final List<DownloadBagModel> bags) {
        adapter=new DownloadBagListAdapter(activityContext,bags);
        headerView= LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_download_baglist_header,bagRecyclerView,false);
        adapter.setHeaderView(headerView);
        bagRecyclerView.setAdapter(adapter);

    }

    /**
     * Replaces the items in the existing adapter and installs both click listeners again. The
     * closures capture this bags list, so they always read the latest contents.
     */
    @Override
    public void refreshBags(final List<DownloadBagModel> bags) {
        adapter.setItems(bags);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                presenter.addAudiosToBag(bags.get(pos).getId());

            }
        });
        // The header is the "new bag" row, and its clicks are debounced so a double tap cannot
        // open two dialogs.
        AsyncHelper.setOnDebouncedClick(headerView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                //防快速点击
                if(bags.size()>=100){

                    CommonDialog commonDialog=new CommonDialog(activityContext, "提醒", "文件夹数量已经达到上限（100个），请整理收藏夹。", "马上整理", "取消", true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {

                        }
                    });

                    commonDialog.show();
                }else {
                    //创建文件夹
                    EditBagDialog editBagDialog=new EditBagDialog(activityContext,null,null, new EditBagDialog.Listener() {
                        @Override
                        public void onConfirm(EditBagDialog dialog) {
                            // An empty or whitespace-only name shows a toast and leaves the dialog
                            // open. Any other name is passed on untrimmed, so "  a " keeps its
                            // spaces.
                            if (dialog.getContent()==null || dialog.getContent().trim().equals("")) {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                            }else{
                                String name=dialog.getContent();
                                presenter.createBag(name);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(EditBagDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                    editBagDialog.show();
                }

            }
        });
    }
}
