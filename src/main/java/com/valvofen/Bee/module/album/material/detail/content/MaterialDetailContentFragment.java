/*
 * Shows the goods of one material as a RecyclerView list and keeps their download state current.
 * The owner must call setPresenter and setParams before initUI runs, because initUI hands the list
 * and the model to the presenter and builds the adapter from the same list. Download events of
 * type 100 and 101 change that shared list in place and then call refreshAdapterData.
 * refreshAdapterData shows the header's batch button whenever any item has a download status other
 * than 0. The header holding the sort and batch controls is attached only when the material is
 * paid.
 */
package com.valvofen.Bee.module.album.material.detail.content;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnelor.commonutils.DensityUtils;
import com.velnelor.models.model.MaterialGoodsModel;
import com.velnelor.models.model.MaterialsModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.adapter.EmptyAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.db.MaterialGoodsStore;
import com.valvofen.Bee.customview.decoration.DividerItemDecoration;
import com.valvofen.Bee.customview.dialog.BuyAlbumDialog;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.download.pdf.MaterialPdfOpener;
import com.valvofen.Bee.utils.ResourceUtils;
import com.valvofen.Bee.module.album.adapter.MaterialGoodsAdapter;
import com.valvofen.Bee.module.album.material.batchdelete.MaterialDetailBatchDeleteActivity;
import com.valvofen.Bee.module.store.innerpay.InnerPayActivity;

import java.util.Collections;
import java.util.List;

/**
 * 教材详情子界面视图
 */

public class MaterialDetailContentFragment extends BaseToolbarFragment implements MaterialDetailContract.View {

    /**
     * Set through setPresenter; it must not be null by the time initUI runs.
     */
    private MaterialDetailContract.Presenter presenter;
    private boolean hasUnlock = false;
    /**
     * Shared list: the sort click reverses it in place, and the download event handlers rewrite
     * its items.
     */
    private List<MaterialGoodsModel> materialGoodsModelList;
    private MaterialsModel materialsModel;
    private MaterialGoodsAdapter materialDetailRecyclerAdapter;
    @BindView(R.id.lv_listview)
    RecyclerView rvMaterial;
    /**
     * Flips on each sort click, so it is true after an odd number of clicks, meaning the list is
     * reversed from its given order.
     */
    private boolean hasSort = false;

    /**
     * These header views exist only after initUI inflates the header; the sort and batch controls
     * are reachable only when the header is attached.
     */
    TextView tvSortDesc;
    ImageView btnResort;
    ImageView btnBatchDownload;
    View headerView;


    public static MaterialDetailContentFragment newInstance() {
        return new MaterialDetailContentFragment();
    }

    /**
     * Only stores the references, so it must run before initUI reads them.
     */
    public void setParams(List<MaterialGoodsModel> materialGoodsModelList, MaterialsModel materialsModel, boolean hasUnlock) {
        this.materialGoodsModelList = materialGoodsModelList;
        this.hasUnlock = hasUnlock;
        this.materialsModel = materialsModel;
    }

    @Override
    public void setPresenter(MaterialDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void initUI(View view) {
        // Hides the toolbar supplied by the base fragment, since this fragment has no toolbar of
        // its own.
        toolbarView.setVisibility(View.GONE);
        new ContentInitializer(this, null);
        presenter.setGoodsList(materialGoodsModelList);
        presenter.setContext(activityContext);
        presenter.setMaterialsModel(materialsModel);
        rvMaterial.setLayoutManager(new LinearLayoutManager(activityContext));
        // The divider is 4 dp thick, scaled by the screen density stored in config; a density of
        // 3.0 is used when no value is stored.
        rvMaterial.addItemDecoration(new DividerItemDecoration(DensityUtils.dpToPx(((Float) ConfigManager.getInstance().get("CK_SCREEN_DENSITY", Float.valueOf(3.0f))).floatValue(), 4f), ResourceUtils.getColor(R.color.commonThickSplitLine)));


        // Inflated against the list for its layout params but not attached; the adapter adds it as
        // a header below.
        headerView = LayoutInflater.from(App.AppContext).inflate(R.layout.view_material_detail_listheader, rvMaterial, false);
        btnBatchDownload = (ImageView) headerView.findViewById(R.id.btn_batchdelete);
        tvSortDesc = (TextView) headerView.findViewById(R.id.tv_sorttext);
        btnResort = (ImageView) headerView.findViewById(R.id.btn_sort);

        // This listener is set even for an empty list, but the header is only shown through the
        // adapter branch below.
        btnBatchDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activityContext, MaterialDetailBatchDeleteActivity.class);
                intent.putExtra("iid", materialsModel.getNumIid());
                activityContext.startActivity(intent);

            }
        });
        // Runs after the presenter has received the list, context and model it needs.
        presenter.start();
        // For a null or empty list the adapter field stays null, so the event handler returns
        // early and refreshAdapterData must not be called.
        if (materialGoodsModelList != null && materialGoodsModelList.size() > 0) {


            materialDetailRecyclerAdapter = new MaterialGoodsAdapter(activityContext, materialGoodsModelList);
            materialDetailRecyclerAdapter.setHasUnlock(hasUnlock);
            if (materialsModel.getIsPaid() == 1) {
                materialDetailRecyclerAdapter.addHeaderView(headerView);
            }
            rvMaterial.setAdapter(materialDetailRecyclerAdapter);
            rvMaterial.setFocusable(true);

            btnResort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reversing in place and notifying the adapter toggles between the original
                    // order and the reversed order.
                    Collections.reverse(materialGoodsModelList);
                    materialDetailRecyclerAdapter.notifyDataChanged();
                    hasSort = !hasSort;

                    if (hasSort) {
                        tvSortDesc.setText("倒序");
                        btnResort.setImageResource(R.drawable.albumaudio_sort_reverse_icon);
                    } else {
                        tvSortDesc.setText("正序");
                        btnResort.setImageResource(R.drawable.albumaudio_sort_ascend_icon);
                    }


                }
            });
            materialDetailRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {

                    // With the header attached, a click that arrives with a negative position is
                    // ignored before the list is indexed.
                    if (materialsModel.getIsPaid() == 1 && position < 0) {
                        return;
                    }
                    if (materialsModel.getIsPaid() == 1) {
                        presenter.onGoodsClick(materialGoodsModelList.get(position));
                    } else {
                        // For an unpaid material, any item click opens the buy dialog, and
                        // confirming in it starts the payment activity.
                        BuyAlbumDialog buyAlbumDialog = new BuyAlbumDialog(activityContext, materialsModel, new BuyAlbumDialog.BuyAlbumCallback() {
                            @Override
                            public void onBuy() {
                                buyMaterial(materialsModel);
                            }
                        });
                        buyAlbumDialog.show();
                    }

                }
            });
            // The first refresh sets the batch button's visibility from the initial download
            // statuses.
            refreshAdapterData(materialGoodsModelList);
        } else {
            rvMaterial.setAdapter(new EmptyAdapter(activityContext));
        }


    }

    /**
     * Passes the whole model to the payment screen under the "material" extra.
     */
    private void buyMaterial(MaterialsModel materialsModel) {
        Intent intent = new Intent(activityContext, InnerPayActivity.class);
        intent.putExtra("material", materialsModel);
        activityContext.startActivity(intent);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_newmaterial_list;
    }

    @Override
    protected void onDataRefresh(boolean isForce, boolean isLogin) {

    }

    /**
     * These contract callbacks are left empty in this fragment.
     */
    @Override
    public void showNormal() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showToastMsg(String message) {

    }

    @Override
    public void loadMoreFinish(boolean success, boolean hasMore) {

    }

    @Override
    public void refreshFinish(boolean success) {

    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }

    }

    @Override
    protected void onFBEventComming(FbEvent fbEvent) {
        // Events are dropped until initUI has built an adapter for a non-empty list.
        if (materialGoodsModelList == null || materialDetailRecyclerAdapter == null) {
            return;
        }
        switch (fbEvent.getType()) {

            case 100:  //下载中
                // The data is "id,downloaded,total". For example, "42,512,2048" gives the item
                // with id 42 a downloaded size of 512 and a total of 2048. Malformed data throws
                // during parsing.
                String[] s = fbEvent.getData().split(",");
                int id = Integer.parseInt(s[0]);
                long downloadedSize = Long.parseLong(s[1]);
                long totalSize = Long.parseLong(s[2]);

                for (int i = 0; i < materialGoodsModelList.size(); i++) {
                    if (materialGoodsModelList.get(i).getId() == id) {
                        materialGoodsModelList.get(i).setAndroidTotalSize(totalSize);
                        materialGoodsModelList.get(i).setAndroidDownloadedSize(downloadedSize);
                        // The status becomes 6, and the item is saved, only on the first progress
                        // event while it is neither 5 nor 6; later progress events update only the
                        // sizes.
                        if (materialGoodsModelList.get(i).getAndroidDownloadstatus() != 6 && materialGoodsModelList.get(i).getAndroidDownloadstatus() != 5) {
                            materialGoodsModelList.get(i).setAndroidDownloadstatus(6);
                            //生成缓存记录
                            new MaterialGoodsStore(App.AppContext).save(materialGoodsModelList.get(i));
                        }
                        // Only the first item with a matching id is updated.
                        break;
                    }
                }
                // The refresh also runs when no id matched.
                refreshAdapterData(materialGoodsModelList);

                break;
            case 101:  //下载状态改变
                // The data is "id,status". For example, "42,0" sets the item with id 42 to status
                // 0.
                String[] s1 = fbEvent.getData().split(",");
                int id2 = Integer.parseInt(s1[0]);
                int downloadstatus = Integer.parseInt(s1[1]);
                changeState(id2, downloadstatus);
                break;


        }


    }

    /**
     * Changes the first item with a matching id, then refreshes, even when nothing matched.
     */
    private void changeState(int id, int downloadstatus) {
        for (int i = 0; i < materialGoodsModelList.size(); i++) {
            if (materialGoodsModelList.get(i).getId() == id) {
                materialGoodsModelList.get(i).setAndroidDownloadstatus(downloadstatus);
                break;
            }
        }
        refreshAdapterData(materialGoodsModelList);
    }

    @Override
    public void refreshAdapterData(List<MaterialGoodsModel> goodsModelList) {
        materialDetailRecyclerAdapter.notifyDataChanged();
        boolean canDelete = false;
        for (int i = 0; i < goodsModelList.size(); i++) {
            if (goodsModelList.get(i).getAndroidDownloadstatus() != 0) {
                canDelete = true;
                break;
            }
        }

        if (canDelete) {
            btnBatchDownload.setVisibility(View.VISIBLE);
            EventPoster.post(200014, 1);
        } else {
            btnBatchDownload.setVisibility(View.GONE);
        }

    }


    @Override
    public void openPdf(MaterialGoodsModel materialGoodsModel) {

        MaterialPdfOpener.open(activityContext, materialGoodsModel);
    }


}
