/*
 * Defines the contract for the material detail screen. The view shows a loaded detail response or
 * a text message, and the presenter receives base events.
 */
package com.wellenor.modulealbum.material.detail;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.MaterialDetailResponse;

public class MaterialDetailContract {
    interface MaterialDetailView extends BaseView<MaterialDetailPresenter>{
        void showMaterialDetail(MaterialDetailResponse materialDetail);

        void showMessage(String msg);
    }

    interface MaterialDetailPresenter extends EventListener {

    }

}
