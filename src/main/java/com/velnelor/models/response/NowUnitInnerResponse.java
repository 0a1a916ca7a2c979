/*
 * Wraps a single list of NowUnitModel entries, read through getUnitList, which returns null until
 * the field is set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.NowUnitModel;

import java.util.List;

public class NowUnitInnerResponse implements IBean {
    private List<NowUnitModel> unitList;

    public List<NowUnitModel> getUnitList() {
        return unitList;
    }
}
