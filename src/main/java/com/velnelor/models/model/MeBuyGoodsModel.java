/*
 * Entry in a purchase list bundling a ware, album, material, goods text, price, album id, num_iid
 * and an assess model; only the ware has a getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 预员工购买列表
 */
public class MeBuyGoodsModel implements IModel {
    private int material_id;
    private WareModel ware;
    private AlbumModel album;
    private MaterialsModel material;
    private String good_name;
    private String good_avatar;
    private String description;
    private String price;
    private int album_id;
    /*淘宝单品*/
    private int num_iid;
    private String youzan_url;

    private AssessModel assess;//评论

    public WareModel getWare() {
        return ware;
    }
}
