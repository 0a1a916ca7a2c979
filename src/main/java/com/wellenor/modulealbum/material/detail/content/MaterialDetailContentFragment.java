/*
 * Shows a material's goods in a list, hands item clicks to a presenter and keeps each row's
 * download state in step with event messages. setData must run before the view is built, because
 * initView reads the goods list and the materials model and passes both to the presenter. The
 * goods list is one shared instance. The adapter renders it, the presenter changes statuses in it,
 * the sort button reverses it in place and event handling writes progress into it. Every one of
 * these paths ends in showGoods to redraw. A header with sort and batch-delete controls appears
 * only when the materials model reports it is paid.
 */
package com.wellenor.modulealbum.material.detail.content;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.api.StoreApi;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.adapter.NoDataAdapter;
import com.wellenor.base.ui.decoration.DividerDecoration;
import com.wellenor.base.ui.dialog.BuyDialog;
import com.wellenor.base.ui.fragment.BaseContentFragment;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DimenUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.basemodels.model.MaterialsModel;
import com.wellenor.basemodels.response.StoreOrderResponse;
import com.wellenor.functiondatabase.dao.MaterialDownloadDao;
import com.wellenor.functiondownload.material.MaterialDownloadUtils;
import com.wellenor.modulealbum.R;
import com.wellenor.modulealbum.material.detail.content.adapter.MaterialDetailAdapter;
import com.wellenor.modulealbum.store.StoreOrderHelper;

import java.util.Collections;
import java.util.List;

public class MaterialDetailContentFragment extends BaseContentFragment implements
    MaterialDetailContract.View {

    /**
     * sortButton, sortTextView and batchDeleteButton belong to headerView, not to the fragment
     * layout, and are looked up from it in initView.
     */
    ImageView sortButton;
    TextView sortTextView;
    ImageView batchDeleteButton;
    RecyclerView recyclerView;
    private MaterialDetailAdapter adapter;
    private List<MaterialGoodsModel> goodsList;
    private MaterialsModel materialsModel;
    private MaterialDetailContract.Presenter presenter;
    /**
     * isEditable is set only through setData and reaches the adapter once, when the adapter is
     * created. isReversed starts false and tracks the current order of goodsList after sort
     * clicks.
     */
    private boolean isEditable = false;
    private boolean isReversed = false;
    View headerView;

    public static MaterialDetailContentFragment newInstance() {
        return new MaterialDetailContentFragment();
    }

    @Override
    protected void onFBEventComming(EventMessage message) {
        // adapter exists only when initView found a non-empty goods list, and showGoods needs it.
        // Events that arrive before that, or for an empty list, are dropped.
        if (goodsList == null || adapter == null) {
            return;
        }
        switch (message.getCode()) {
            case 101:
                // "id,status"
                String updateString[] = message.getText().split(",");
                int updateGoodsId = Integer.parseInt(updateString[0]);
                updateGoodsState(updateGoodsId, Integer.parseInt(updateString[1]));
                break;
            case 100:
                // "id,downloadedSize,totalSize"
                String progressString[] = message.getText().split(",");
                int progressId = Integer.parseInt(progressString[0]);
                long downladedSize = Long.parseLong(progressString[1]);
                long totalSize = Long.parseLong(progressString[2]);
                // Only the first goods with a matching id is updated; for "12,2048,8192" it
                // records 2048 downloaded of 8192. Its status becomes 6 and is written to the
                // database unless it is already 6 or 5, so later progress events for the same item
                // skip the write while it stays at 6.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getId() == progressId) {
                        goodsList.get(i).setAndroidTotalSize(totalSize);
                        goodsList.get(i).setAndroidDownloadedSize(downladedSize);
                        if (goodsList.get(i).getAndroidDownloadstatus() != 6
                            && goodsList.get(i).getAndroidDownloadstatus() != 5) {
                            goodsList.get(i).setAndroidDownloadstatus(6);
                            MaterialDownloadDao dao = new MaterialDownloadDao(
                                BaseApplication.AppContext);
                            dao.updateMaterial(goodsList.get(i));
                        }
                        break;
                    }
                }
                // The list is redrawn even when no id matched.
                showGoods(goodsList);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View view) {
        toolbar.setVisibility(View.GONE);
        // The constructed presenter is not stored here. The next lines use the presenter field,
        // which only setPresenter and bindPresenter assign.
        new MaterialDetailPresenter(this, null);
        presenter.setGoods(goodsList);
        presenter.setContext(activityContext);
        presenter.setMaterials(materialsModel);
        recyclerView = view.findViewById(R.id.lv_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        // Screen density falls back to 3 when the config holds no value, and the 4-unit divider is
        // scaled to pixels with it.
        float density = (Float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3f);
        recyclerView.addItemDecoration(
            new DividerDecoration(DimenUtils.scaleToPx(density, 4f),
                ResUtils.getColor(BaseApplication.AppContext, R.color.commonThickSplitLine)));
        // Inflating with recyclerView as parent but without attaching gives the header list-suited
        // layout params, while the adapter decides where to place it.
        headerView = LayoutInflater.from(BaseApplication.AppContext)
            .inflate(R.layout.view_material_detail_listheader, recyclerView, false);
        sortButton = headerView.findViewById(R.id.btn_sort);
        sortTextView = headerView.findViewById(R.id.tv_sorttext);
        batchDeleteButton = headerView.findViewById(R.id.btn_batchdelete);
        // Batch delete opens another screen and passes the materials model's numIid under the key
        // "iid".
        AsyncHelper.setOnDebouncedClick(batchDeleteButton, new AsyncHelper.ClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                    .build("/module_album/materialDetailBatchDelete")
                    .withInt("iid",
                        materialsModel.getNumIid())
                    .navigation(activityContext);
            }
        });
        presenter.onInitView();
        // With no goods, a placeholder adapter is used and neither the adapter field nor the sort
        // and item click handlers are set, so later events are dropped by the guard in
        // onFBEventComming.
        if (goodsList != null && goodsList.size() > 0) {
            adapter = new MaterialDetailAdapter(activityContext, goodsList);
            adapter.setEditable(isEditable);
            // getIsPaid() must equal 1 for the header to show and for item clicks to reach the
            // presenter; any other value sends clicks to the buy dialog.
            if (materialsModel.getIsPaid() == 1) {
                adapter.setHeaderView(headerView);
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusable(true);
            AsyncHelper.setOnDebouncedClick(sortButton, new AsyncHelper.ClickListener() {
                @Override
                public void onClick(View view) {
                    // Reversing in place changes the list shared with the adapter and presenter,
                    // so later click positions index the reversed order. Each click flips
                    // isReversed and switches the icon between the reverse and ascend drawables.
                    Collections.reverse(goodsList);
                    adapter.notifyDataSetChanged();
                    isReversed = !isReversed;
                    if (isReversed) {
                        sortTextView.setText("");
                        sortButton.setImageResource(R.drawable.albumaudio_sort_reverse_icon);
                    } else {
                        sortTextView.setText("");
                        sortButton.setImageResource(R.drawable.albumaudio_sort_ascend_icon);
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos, Object data) {
                    // For paid materials a negative position is ignored before goodsList is
                    // indexed, and pos is then used directly as the index.
                    if (materialsModel.getIsPaid() == 1) {
                        if (pos < 0) {
                            return;
                        }
                    }
                    if (materialsModel.getIsPaid() == 1) {
                        presenter.handleGoodsClick(goodsList.get(pos));
                    } else {
                        // Unpaid materials open the buy dialog from any item, and buying creates
                        // an order for the whole materials model.
                        new BuyDialog(activityContext, materialsModel, new BuyDialog.Callback() {
                            @Override
                            public void onBuyNow() {
                                purchaseMaterials(materialsModel);
                            }
                        }).show();
                    }
                }
            });
            // The first draw also decides whether the batch-delete button shows.
            showGoods(goodsList);
        } else {
            recyclerView.setAdapter(new NoDataAdapter(activityContext));
        }
    }

    @Override
    protected void onLoadState(boolean loadSuccess, boolean hasData) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newmaterial_list;
    }

    @Override
    public void setPresenter(MaterialDetailContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(MaterialDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    public void showGoods(List<MaterialGoodsModel> goodsModels) {
        adapter.notifyDataSetChanged();
        boolean hasAreadyDownload = false;
        for (int i = 0; i < goodsModels.size(); i++) {
            if (goodsModels.get(i).getAndroidDownloadstatus() != 0) {
                hasAreadyDownload = true;
                break;
            }
        }
        if (hasAreadyDownload == true) {
            batchDeleteButton.setVisibility(View.VISIBLE);
            EventSender.postEvent(200014, 1);
        } else {
            batchDeleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void startDownload(MaterialGoodsModel goodsModel) {
        MaterialDownloadUtils.openWithPdfReader(activityContext, goodsModel);
    }

    /**
     * Creates an order using the materials' numIid as a string. Once the order exists, it opens
     * the store page formed by appending the returned order id to StoreApi.orderDetail.
     */
    private void purchaseMaterials(MaterialsModel materialsModel) {
        StoreOrderHelper
            .createOrder(activityContext, materialsModel.getNumIid() + "",
                new StoreOrderHelper.OrderCallback() {
                    @Override
                    public void onOrderCreated(StoreOrderResponse response) {
                        JumpHelper.openStoreUrl(activityContext,
                            StoreApi.orderDetail + response.getResponse().getId());
                    }
                });
    }


    /**
     * Sets the status on the first goods whose id matches. An unknown id changes nothing but still
     * redraws.
     */
    private void updateGoodsState(int goodsId, int goodsState) {
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).getId() == goodsId) {
                goodsList.get(i).setAndroidDownloadstatus(goodsState);
                break;
            }
        }
        showGoods(goodsList);
    }

    /**
     * Keeps the given list and model by reference, so changes by the presenter, by sorting and by
     * events act on the caller's list too. Must be called before initView, which dereferences
     * materialsModel whenever the list is non-empty.
     */
    public void setData(List<MaterialGoodsModel> goodsList,
        MaterialsModel materialsModel, boolean isEditable) {
        this.goodsList = goodsList;
        this.isEditable = isEditable;
        this.materialsModel = materialsModel;
    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showToastMsg(String message) {

    }
}
