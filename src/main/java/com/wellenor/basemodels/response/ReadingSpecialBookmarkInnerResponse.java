/*
 * Holds code and desc strings, a MaterialsModel and a StoreUrlModel, all declared without getters.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.MaterialsModel;
import com.wellenor.basemodels.model.StoreUrlModel;

public class ReadingSpecialBookmarkInnerResponse implements IBean {
    private String code;
    private String desc;
    private MaterialsModel material;
    private StoreUrlModel store_url;
}
