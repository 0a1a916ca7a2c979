/*
 * Loads the completed downloads for one material id and hands them to the batch-delete view,
 * closing the screen when there is nothing to show. The id is read from the "iid" intent extra in
 * the constructor. onInitView gives the view an empty list first, so its adapter exists.
 * onLoadState then queries the download DAO through AsyncHelper.loadAsync and passes the result to
 * updateMaterialList. The materials field holds the latest query result.
 */
package com.wellenor.modulealbum.material.batchdelete;

import android.content.Intent;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.functiondatabase.dao.MaterialDownloadDao;

import java.util.ArrayList;
import java.util.List;

public class BatchDeletePresenterImpl extends BasePresenter<MaterialDetailBatchDeleteContract.BatchDeleteView> implements MaterialDetailBatchDeleteContract.BatchDeletePresenter {

    private List<MaterialGoodsModel> materials;
    private int materialId;

    public BatchDeletePresenterImpl(MaterialDetailBatchDeleteContract.BatchDeleteView view, Intent intent) {
        super(view, intent);
        // A missing extra yields 0, which onInitView treats as having no material to show.
        materialId = intent.getIntExtra("iid", 0);
    }

    @Override
    public void onInitView() {
        // The method keeps going after asking to finish, so the view still receives an empty list
        // below.
        if (materialId == 0) {
            view.finishActivity();
        }
        // showMaterialList has to run before any load result arrives, because the fragment's
        // updateMaterialList reuses the adapter created there.
        materials = new ArrayList<>();
        view.showMaterialList(materials);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadState(final boolean refresh, final boolean first) {
        AsyncHelper<List<MaterialGoodsModel>> helper = new AsyncHelper<>();
        helper.loadAsync(new AsyncHelper.ValueCallback() {
            @Override
            public Object provide() {
                return queryMaterials();
            }

            public List<MaterialGoodsModel> queryMaterials() {
                // A new DAO is built on the application context for each query.
                MaterialDownloadDao downloadDao = new MaterialDownloadDao(BaseApplication.AppContext);
                return downloadDao.getCompletedMaterials(materialId);
            }

            public void handleResult(List<MaterialGoodsModel> goodsModels) {
                materials = goodsModels;
                List<MaterialGoodsModel> materialsCopy = new ArrayList<>();
                materialsCopy.addAll(materials);
                // An empty result closes the screen. For example, deleting every item triggers a
                // reload that returns zero rows, and the activity finishes.
                if (materials.size() <= 0) {
                    view.finishActivity();
                } else {
                    view.updateMaterialList(materials);
                }
            }

            // The callback is untyped, so the result arrives as Object and is cast here; this is
            // the reason for the unchecked suppression.
            @Override
            public void accept(Object o) {
                handleResult((List<MaterialGoodsModel>) o);
            }
        });
    }

    @Override
    public void onEventComming(EventMessage eventMessage) {

    }

}
