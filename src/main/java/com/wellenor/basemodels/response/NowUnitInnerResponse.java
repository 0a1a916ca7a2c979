/*
 * Wraps a single list of NowUnitModel entries in an IBean. getUnitList returns that list without a
 * copy, so changes to the returned list affect this object.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.NowUnitModel;

import java.util.List;

public class NowUnitInnerResponse implements IBean {
    private List<NowUnitModel> unitList;

    public List<NowUnitModel> getUnitList() {
        return unitList;
    }
}
