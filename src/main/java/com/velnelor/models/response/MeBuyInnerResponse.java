/*
 * Describes one group that has a name and an int type and holds two MeBuyGoodsModel lists,
 * wareList and goodlist. Only name and wareList have getters.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.MeBuyGoodsModel;

import java.util.List;

public class MeBuyInnerResponse implements IBean {
    private String name;
    private int type;
    private List<MeBuyGoodsModel> wareList;

    public List<MeBuyGoodsModel> getWareList() {
        return wareList;
    }

    public String getName() {
        return name;
    }

    private List<MeBuyGoodsModel> goodlist;
}
