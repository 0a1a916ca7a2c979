/*
 * Pairs one material with its list of goods details; only the list can be replaced after
 * construction.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.basemodels.model.MaterialsModel;

import java.util.List;

public class MaterialDetailInnerResponse implements IBean {

    private MaterialsModel material;
    private List<MaterialGoodsModel> detaillist;



    public List<MaterialGoodsModel> getDetaillist() {
        return detaillist;
    }

    /**
     * Stores the given list reference as is, so passing null clears the list, and later changes to
     * the caller's list show through here.
     */
    public void setDetaillist(List<MaterialGoodsModel> detaillist) {
        this.detaillist = detaillist;
    }

    public MaterialsModel getMaterial() {
        return material;
    }
}
