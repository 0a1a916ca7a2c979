/*
 * Pairs the material detail view and presenter. The presenter receives goods, context and
 * materials through setters and turns goods clicks into download actions. It calls back showGoods
 * to redraw or startDownload to open a goods item.
 */
package com.wellenor.modulealbum.material.detail.content;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.basemodels.model.MaterialsModel;

import java.util.List;

public interface MaterialDetailContract {

    public interface View extends BaseView<Presenter> {

        public void showGoods(List<MaterialGoodsModel> goodsModels);

        public void startDownload(MaterialGoodsModel goodsModel);

    }

    public interface Presenter extends EventListener {

        public void setGoods(List<MaterialGoodsModel> goodsModels);

        public void setContext(Context context);

        public void setMaterials(MaterialsModel materialsModel);

        public void handleGoodsClick(MaterialGoodsModel goodsModel);

    }
}
