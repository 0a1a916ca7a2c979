/*
 * Declares the two roles of the batch-delete screen: a presenter that only listens for events, and
 * a view that first installs a list and later replaces its contents.
 */
package com.wellenor.modulealbum.material.batchdelete;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.MaterialGoodsModel;

import java.util.List;

public interface MaterialDetailBatchDeleteContract {
    interface BatchDeletePresenter extends EventListener {
    }

    interface BatchDeleteView extends BaseView<BatchDeletePresenter> {
        void showMaterialList(List<MaterialGoodsModel> materials);

        /**
         * In the fragment this relies on the adapter created by showMaterialList.
         */
        void updateMaterialList(List<MaterialGoodsModel> materials);
    }
}
