/*
 * Holds one MaterialsModel and its list of MaterialGoodsModel entries. Only the list can be
 * replaced, through setDetaillist; the material can only be read.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.MaterialGoodsModel;
import com.velnelor.models.model.MaterialsModel;

import java.util.List;

public class MaterialDetailInnerResponse implements IBean {
    private MaterialsModel material;
    private List<MaterialGoodsModel> detaillist;

    public List<MaterialGoodsModel> getDetaillist() {
        return detaillist;
    }

    /**
     * Stores the given reference as it is, so later changes to that list show up through
     * getDetaillist.
     */
    public void setDetaillist(List<MaterialGoodsModel> detaillist) {
        this.detaillist = detaillist;
    }

    public MaterialsModel getMaterial() {
        return material;
    }
}
