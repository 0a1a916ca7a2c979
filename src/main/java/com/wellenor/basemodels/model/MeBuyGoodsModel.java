/*
 * Holds one purchased goods entry: name, image, price, item number, links, and the linked album,
 * material, ware and assessment; only ware has a getter, and it is null unless assigned.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class MeBuyGoodsModel implements IModel {
    private String good_name;
    private String good_avatar;
    private String price;
    private int num_iid;
    private String description;
    private String youzan_url;
    private int album_id;
    private int material_id;
    private AlbumModel album;
    private MaterialsModel material;
    private WareModel ware;     
    private AssessModel assess;

    public WareModel getWare() {
        return ware;
    }
}
