/*
 * Describes an album with its display fields, integer flags such as is_paid and is_batch, and
 * nested AnchorModel, AlbumGoodsModel and UnlockDialogModel objects. Most fields only have
 * getters; id, name, avatar and description also have setters, so code can build or adjust an
 * album by hand. Identity rests on id alone through equals and hashCode, so lists and hash sets
 * treat two instances with the same id as one album.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 专辑
 */
public class AlbumModel implements IModel {

    private int id ;
    private String avatar ;
    private int rank ;
    private String name ;
    private int flag;
    private String flagpic;
    /**
     * Kept as a string although it holds a count; getChildrenNum returns the text unparsed.
     */
    private String children_num;
    private String intro;
    private int status;
    private int is_subscribe;
    private String maxTime;
    private int play;
    private int praise;
    private String flagico;
    private int is_invite;
    private String description;
    private int is_batch;
    private int is_allowbatch;
    private String latest;
    private int is_paid;
    private int is_discount;
    private UnlockDialogModel unlock_dialog;  //解锁专辑Dialog
    private int is_rechargeable;
    private AlbumGoodsModel goods;
    private String intro_title;


    public void setDescription(String description) {
        this.description = description;
    }

    public String getChildrenNum() {
        return children_num;
    }

    public String getFlagico() {
        return flagico;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntroTitle() {
        return intro_title;
    }

    public int getIsDiscount() {
        return is_discount;
    }

    /**
     * Changing id also changes equality and hash, so an album already stored as a hash key or set
     * member should not be given a new id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getIsBatch() {
        return is_batch;
    }

    public int getIsAllowbatch() {
        return is_allowbatch;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsSubscribe() {
        return is_subscribe;
    }


    public String getMaxTime() {
        return maxTime;
    }

    private AnchorModel anchor;

    public AnchorModel getAnchor() {
        return anchor;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getLatest() {
        return latest;
    }

    public String getAvatar() {
        return avatar;
    }
    public int getFlag() {
        return flag;
    }

    public int getIsPaid() {
        return is_paid;
    }

    public int getIsRechargeable() {
        return is_rechargeable;
    }

    public AlbumGoodsModel getGoods() {
        return goods;
    }

    /**
     * Two albums are equal when their ids match, whatever their other fields. An argument that is
     * not an AlbumModel, including null, is never equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumModel && id == ((AlbumModel)o).getId();
    }

    /**
     * Matches equals: albums that share an id hash alike, e.g. id 42 hashes to 42 whatever its
     * name.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
