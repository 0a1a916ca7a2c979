/*
 * Describes one purchase group with a type, a name and two MeBuyGoodsModel lists; only name and
 * wareList have getters.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.MeBuyGoodsModel;

import java.util.List;

public class MeBuyInnerResponse implements IBean {

    private int type;
    private String name;
    private List<MeBuyGoodsModel> wareList;
    private List<MeBuyGoodsModel> goodlist;


    public List<MeBuyGoodsModel> getWareList() {
        return wareList;
    }

    public String getName() {
        return name;
    }
}
