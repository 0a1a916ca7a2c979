/*
 * Turns a click on a goods item into a download action chosen by the item's download status code,
 * using MaterialDownloadManager for task work and the view to redraw. setGoods, setContext and
 * setMaterials must all be called before handleGoodsClick, since the actions index goodsList, show
 * dialogs on context and read the materials' numIid. Statuses 0, 1 and 5 need a network and
 * respect the wifi-only setting, 3 opens the item through the view, and 2 and 6 cancel the task.
 * Status changes are written into the shared goods list and then shown with view.showGoods.
 */
package com.wellenor.modulealbum.material.detail.content;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.log.ActionLogger;
import com.wellenor.base.ui.dialog.StorageSelectDialog;
import com.wellenor.base.ui.dialog.WifiConfigDialog;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.basemodels.model.MaterialsModel;
import com.wellenor.functiondatabase.dao.MaterialDownloadDao;
import com.wellenor.functiondownload.material.MaterialDownloadManager;

import java.util.List;

public class MaterialDetailPresenter extends
    BasePresenter<MaterialDetailContract.View> implements MaterialDetailContract.Presenter {

    private Context context;
    private List<MaterialGoodsModel> goodsList;
    private MaterialsModel materials;

    public MaterialDetailPresenter(MaterialDetailContract.View view, Intent intent) {
        super(view, intent);
    }

    @Override
    public void setGoods(List<MaterialGoodsModel> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setMaterials(MaterialsModel materials) {
        this.materials = materials;
    }

    @Override
    public void handleGoodsClick(final MaterialGoodsModel goodsModel) {
        boolean isAvailable = NetworkUtils.isNetworkAvailable();
        NetworkUtils networkUtils = new NetworkUtils(BaseApplication.AppContext);
        final String networkType = networkUtils.getNetworkType();
        switch (goodsModel.getAndroidDownloadstatus()) {
            case 0:
                if (isAvailable) {
                    Boolean download = (Boolean) AppConfig.getInstance()
                        .getValue("gDownloadWifiLimit", false);
                    // When gDownloadWifiLimit is false, or is set and the network type is exactly
                    // "WIFI", the action runs at once. When the limit is set and the type is
                    // anything else, the wifi dialog asks first: only confirming runs the action,
                    // and cancel does nothing. The same check repeats for statuses 1 and 5.
                    if (!download || networkType.equals("WIFI")) {
                        startDownload(goodsModel);
                    } else {
                        WifiConfigDialog dialog = WifiConfigDialog.getInstance(context);
                        dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                            @Override
                            public void onConfirm() {
                                startDownload(goodsModel);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    // An offline click only shows a toast and leaves the status unchanged.
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (isAvailable) {
                    Boolean download = (Boolean) AppConfig.getInstance()
                        .getValue("gDownloadWifiLimit", false);
                    if (!download || networkType.equals("WIFI")) {
                        resumeDownload(goodsModel);
                    } else {
                        WifiConfigDialog dialog = WifiConfigDialog.getInstance(context);
                        dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                            @Override
                            public void onConfirm() {
                                resumeDownload(goodsModel);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                playGoods(goodsModel);
                break;
            case 5:
                if (isAvailable) {
                    Boolean download = (Boolean) AppConfig.getInstance()
                        .getValue("gDownloadWifiLimit", false);
                    if (!download || networkType.equals("WIFI")) {
                        refreshDownloadState(goodsModel);
                    } else {
                        WifiConfigDialog dialog = WifiConfigDialog.getInstance(context);
                        dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                            @Override
                            public void onConfirm() {
                                refreshDownloadState(goodsModel);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    }
                } else {
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                markAsCached(goodsModel);
                break;
            case 6:
                markAsCached(goodsModel);
                break;
            default:
                break;
        }
    }

    private void resumeDownload(MaterialGoodsModel goodsModel) {
        // When goodsModel equals no item in goodsList, nothing happens, not even the url swap.
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).equals(goodsModel)) {
                // swap primary and backup url before retrying
                String primaryUrl = goodsModel.getUrl();
                goodsModel.setUrl(goodsModel.getUrl2());
                goodsModel.setUrl2(primaryUrl);
                // Each retry alternates the urls: with url A and url2 B, the first retry downloads
                // from B and the next from A again. The fresh start follows only when deleteTask
                // reports success; otherwise the swap is kept without a restart.
                if (MaterialDownloadManager.getInstance().deleteTask(goodsModel)) {
                    startDownload(goodsModel);
                }
                break;
            }
        }
    }

    private void refreshDownloadState(MaterialGoodsModel goodsModel) {
        // Only an enqueue result of 2 sets the item to status 2 and redraws. Any other result
        // leaves state and display as they were.
        int requestCode = MaterialDownloadManager.getInstance()
            .enqueue(goodsModel);
        if (requestCode == 2) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).equals(goodsModel)) {
                    goodsList.get(i).setAndroidDownloadstatus(2);
                    break;
                }
            }
            view.showGoods(goodsList);
            return;
        }
    }

    private void startDownload(final MaterialGoodsModel goodsModel) {
        // Until a storage has been chosen, enqueueing waits for a selection in the storage dialog;
        // after that it happens immediately. In both cases the goods takes the materials' numIid
        // as its iid just before enqueueing, and an enqueue result of 0 moves it to status 2.
        Boolean iSelectPath = (Boolean) AppConfig.getInstance()
            .getValue("gHasSelectStorage", false);
        if (!iSelectPath) {
            StorageSelectDialog dialog = new StorageSelectDialog(context,
                new StorageSelectDialog.OnStorageSelectedListener() {
                    @Override
                    public void onSelected() {
                        goodsModel.setIid(materials.getNumIid());
                        int requestCode = MaterialDownloadManager.getInstance()
                            .enqueue(goodsModel);
                        if (requestCode == 0) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                if (goodsList.get(i).equals(goodsModel)) {
                                    goodsList.get(i).setAndroidDownloadstatus(2);
                                    break;
                                }
                            }
                            view.showGoods(goodsList);
                            return;
                        }

                    }
                });
            dialog.show();
        } else {
            goodsModel.setIid(materials.getNumIid());
            int requestCode = MaterialDownloadManager.getInstance()
                .enqueue(goodsModel);
            if (requestCode == 0) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).equals(goodsModel)) {
                        goodsList.get(i).setAndroidDownloadstatus(2);
                        break;
                    }
                }
                view.showGoods(goodsList);
            }
        }
        // The log entry is written right away, before any storage selection in the dialog branch
        // and whatever enqueue returns.
        ActionLogger.getInstance().log("material_download", "audio_id", goodsModel.getId());
    }

    private void markAsCached(final MaterialGoodsModel goodsModel) {
        // Only when cancelTask succeeds is the item set to status 5, saved through
        // MaterialDownloadDao and redrawn. A failed cancel changes nothing.
        if (MaterialDownloadManager.getInstance()
            .cancelTask(goodsModel)) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).equals(goodsModel)) {
                    goodsList.get(i).setAndroidDownloadstatus(5);
                    MaterialDownloadDao dao = new MaterialDownloadDao(BaseApplication.AppContext);
                    dao.updateMaterial(goodsList.get(i));
                    break;
                }
            }
            view.showGoods(goodsList);
            return;
        }
    }

    /**
     * Status 3 goes back to the view; the fragment's startDownload opens the item in a PDF reader.
     */
    private void playGoods(MaterialGoodsModel goodsModel) {
        view.startDownload(goodsModel);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onLoadState(boolean loadSuccess, boolean hasData) {

    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }
}
