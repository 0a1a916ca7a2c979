/*
 * Holds one album: id, name, cover images, paid, subscription, batch-purchase and discount flags,
 * intro text, counts, and nested anchor, goods and unlock-dialog objects. Most fields only have
 * getters; id, name, avatar and description can also be set. Identity is the id alone: equals and
 * hashCode both use it, so two instances with the same id match in hash-based collections even if
 * every other field differs.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 专辑的 model
 */
public class AlbumModel implements IModel {

    private int id;
    private String name;
    private String latest;
    private String maxTime;
    private String avatar;
    private String flagpic;
    private String children_num;
    private String flagico;
    /**
     * Flags such as is_paid are plain ints rather than booleans, so callers compare them against
     * numbers; this class does not fix what each value means.
     */
    private int is_paid;
    private int is_subscribe;
    private int is_rechargeable;
    private int is_allowbatch;

    private int is_batch;
    private int is_discount;
    private String intro;
    private AnchorModel anchor;
    private int flag;
    private String description;
    private int play;
    private int praise;
    private int rank;
    private int status;
    private String vip_discount_icon;
    private String intro_title;
    private AlbumGoodsModel goods;
    private int is_invite;
    private UnlockDialogModel unlock_dialog;

    public UnlockDialogModel getUnlockDialog() {
        return unlock_dialog;
    }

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

    public String getVipDiscountIcon() {
        return vip_discount_icon;
    }

    /**
     * Equal only to another AlbumModel with the same id; null or any other type gives false
     * through the instanceof test. Example: two albums with id 12 but different names are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlbumModel)) {
            return false;
        }
        AlbumModel tmpModel = (AlbumModel) obj;
        return id == tmpModel.getId();
    }

    /**
     * Returns the id itself, matching equals, so a HashSet given two id-12 albums keeps only one.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
