/*
 * Holds an int own_flower value, one StoreUrlModel and a list of PopFlowerModel entries, none of
 * which has an accessor.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.PopFlowerModel;
import com.velnelor.models.model.StoreUrlModel;

import java.util.List;

public class PopFlowerInnerResponse implements IBean {
    private int own_flower;
    private StoreUrlModel url;
    private List<PopFlowerModel> list;

}
