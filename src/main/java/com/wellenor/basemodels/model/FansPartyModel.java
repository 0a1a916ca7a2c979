/*
 * Holds a fans-only offer tied to an album and an anchor: price text, names and images, fan-circle
 * data, fan-wall links, the linked AlbumModel and a list of FansTCodeModel order entries. The
 * class offers only getters, so it is read as a whole once its fields are filled.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * 粉丝专属
 */
public class FansPartyModel implements IModel {
    private String str_price;             //原价
    private String str_price_new;         //新价格
    private int id;
    private String name;
    private int anchor_id;
    private String avatar;
    private String description;
    /**
     * getRank returns this value unchanged; when id is absent the rank is keyed by anchor_id
     * instead, so code that sorts these entries should not assume id is set.
     */
    private int rank;                //专辑排序 粉丝圈排序 如果id 不存在 对应anchor_id
    private String fans_avatar;      //粉丝头像
    private String fans_circle;      //专辑粉丝圈锚点代码
    private int fans_cnt;            //粉丝圈参与人数
    private String wall_url;         //粉丝墙的连接
    private String wall_mini;     //粉丝墙的连接
    private AlbumModel album;
    /**
     * getTcodeList returns this list itself, not a copy, so changes made through it show up in
     * this model; it is null unless assigned.
     */
    private List<FansTCodeModel> tcode_list;  //粉丝提交的内容卡订单列表
    /**
     * price and the two price-text fields are strings, so any numeric comparison needs parsing
     * first.
     */
    private String price;
    private String num_iid;
    private int is_open;

    /**
     * 1 means a third-party store item exists; store_url holds where that jump goes.
     */
    private int to_shop;//是否跳转三方商店  1-有商品
    private StoreUrlModel store_url;   //商铺跳转连接
    private String btn_note;//通知内容

    public String getAvatar() {
        return avatar;
    }

    public String getNumIid() {
        return num_iid;
    }

    public String getStrPriceNew() {
        return str_price_new;
    }

    public int getAnchorId() {
        return anchor_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFansAvatar() {
        return fans_avatar;
    }

    public String getFansCircle() {
        return fans_circle;
    }

    public int getFansCnt() {
        return fans_cnt;
    }

    public String getWallUrl() {
        return wall_url;
    }

    public String getWallMini() {
        return wall_mini;
    }

    public AlbumModel getAlbum() {
        return album;
    }

    public List<FansTCodeModel> getTcodeList() {
        return tcode_list;
    }

    public String getPrice() {
        return price;
    }

    public int getIsOpen() {
        return is_open;
    }

    public int getRank() {
        return rank;
    }
}
