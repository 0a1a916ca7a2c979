/*
 * Shows the user's bags under a header row used to create a new bag, and sends each choice to the
 * presenter. initView sets the title and list layout, passes the context and asks the presenter to
 * init, which installs the adapter and header through showBags. Each onResume triggers a load that
 * lands in updateBags. The row and header click handlers are bound only in updateBags, so they
 * take effect only after a load returns a non-empty list.
 */
package com.wellenor.moduleme.collect.addtobag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.dialog.CommonDialog;
import com.wellenor.base.ui.dialog.EditBagDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.CollectBagModel;
import com.wellenor.moduleme.R;
import com.wellenor.moduleme.collect.adapter.CollectBagListAdapter;

import java.util.List;

public class CollectAddToBagFragment extends BaseContentFragment implements CollectAddToBagContract.View {
    private CollectAddToBagContract.Presenter presenter;
    private CollectBagListAdapter             adapter;

    RecyclerView recyclerView;
    View headerView;

    public CollectAddToBagFragment() {
    }

    @Override
    public void setPresenter(CollectAddToBagContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public static CollectAddToBagFragment newInstance() {
        return new CollectAddToBagFragment();
    }

    public void bindPresenter(CollectAddToBagContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading(String text) {
        // Loading, normal and no-network states are handed to the base fragment's own views.
        showLoadingView(text);
    }

    @Override
    public void showNormal() {
        dismissLoading();
    }

    @Override
    public void showNoNetWork() {
        showNoNetwork();
    }

    @Override
    public void showToastMsg(String msg) {
        showToast(msg);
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
        // Every resume reloads as a first load (isFirst true), so the presenter shows the loading
        // view each time.
        onLoadState(true, false);
    }

    @Override
    public void showBags(List<CollectBagModel> bags) {
        adapter = new CollectBagListAdapter(activityContext, bags);

        // The header is inflated against recyclerView without attaching it, which requires
        // initView to have assigned recyclerView first.
        headerView = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_download_baglist_header, recyclerView, false);
        adapter.setHeaderView(headerView);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateBags(List<CollectBagModel> bags) {
        adapter.setItems(bags);
        adapter.notifyDataSetChanged();
        // Rebound on each update so pos indexes the newest bags list; the chosen bag's id is
        // passed as a long.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data) {
                presenter.addToBag(bags.get(pos).getId());
            }
        });

        // Debounced so that rapid taps on the header do not open several dialogs.
        AsyncHelper.setOnDebouncedClick(headerView, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View v) {
                // At 100 or more bags a warning dialog is shown in place of the create dialog;
                // with 99 bags, creating the hundredth is still allowed.
                if (bags.size() >= 100) {
                    new CommonDialog(activityContext, "提醒", "文件夹数量已经达到上限（100个），请整理收藏夹。", "马上整理", "取消", true, new CommonDialog.Callback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {

                        }
                    }).show();
                } else {

                    new EditBagDialog(activityContext, null, null, new EditBagDialog.Listener() {
                        @Override
                        public void onConfirm(EditBagDialog dialog) {
                            // A name made only of spaces counts as empty, because "  ".trim() is
                            // "". The dialog then stays open with a toast, while a valid name is
                            // sent untrimmed.
                            if (dialog.getContent() == null || dialog.getContent().trim().equals("")) {
                                Toast.makeText(activityContext, "名称不能为空哦", Toast.LENGTH_SHORT).show();
                            } else {
                                String name = dialog.getContent();

                                presenter.createBag(name);

                                // The dialog is dismissed as soon as the request starts, not when
                                // it succeeds; on success the presenter reloads the list.
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(EditBagDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        titleText.setText("添加到");
        backButton.setVisibility(View.GONE);
        backText.setVisibility(View.VISIBLE);

        recyclerView = view.findViewById(R.id.rv_bag);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // recyclerView must already be assigned before onInitView, since init calls showBags,
        // which sets the adapter on it.
        presenter.setContext(activityContext);
        presenter.onInitView();
    }

    @Override
    protected void onFBEventComming(EventMessage eventMessage) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addaudiotobag;
    }

    @Override
    protected void onLoadState(boolean isFirst, boolean next) {
        presenter.onLoadState(isFirst, next);
    }


    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {
    }

    @Override
    public void refreshFinish(boolean success) {
    }
}
