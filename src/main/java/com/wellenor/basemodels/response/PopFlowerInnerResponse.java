/*
 * Groups an own_flower count, a list of PopFlowerModel entries and a StoreUrlModel. None of these
 * three private fields has a getter in this class.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.PopFlowerModel;
import com.wellenor.basemodels.model.StoreUrlModel;

import java.util.List;

public class PopFlowerInnerResponse implements IBean {
    private int own_flower;
    private List<PopFlowerModel> list;
    private StoreUrlModel url;
}
