/*
 * Read-only holder for a fan party record: id, name and description, an anchor id, fan avatar,
 * circle and count, wall images, prices as strings, a list of FansTCodeModel entries, and nested
 * album and store-url models. Nothing in the class assigns a field, and it has no constructor or
 * setter, so every value keeps its Java default (0 or null) unless written from outside, for
 * example by reflection. Some fields, such as str_price, btn_note and to_shop, have no getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

public class FansPartyModel implements IModel {

    private int id;
    private String name;
    private String description;
    private int anchor_id;
    private String fans_avatar;
    private String fans_circle;

    private int fans_cnt;

    private String wall_url;
    private String wall_mini;

    /**
     * Prices are strings, so getPrice and getStrPriceNew return the raw text and callers must
     * parse or format it themselves.
     */
    private String price;
    private String str_price;
    private String str_price_new;


    private String avatar;

    private List<FansTCodeModel> tcode_list;
    private AlbumModel album;
    private StoreUrlModel store_url;
    private String btn_note;//按钮增加说明
    private int rank;
    private int is_open;
    private String num_iid;
    private 	int 	to_shop;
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
