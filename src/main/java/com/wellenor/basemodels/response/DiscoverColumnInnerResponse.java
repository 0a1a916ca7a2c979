/*
 * Holds the wares of one discover column as a list, which its getter returns unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.WareModel;

import java.util.List;

public class DiscoverColumnInnerResponse implements IBean {

    private List<WareModel> wareList;

    public List<WareModel> getWareList() {
        return wareList;
    }
}
