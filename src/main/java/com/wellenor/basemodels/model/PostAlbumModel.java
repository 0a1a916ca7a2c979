/*
 * Describes an album-type post: id, time, title, poster name and avatar, goods, anchor, and int
 * flags for paid, rechargeable and discount. Three PostActionModel fields describe what the post,
 * its button and its detail view trigger.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class PostAlbumModel implements IModel {
    private int post_id;//贴子id
    private String post_time;//时间
    private String title;//标题
    private String name;//姓名
    private String avatar;
    private int is_paid;//是否付费
    private int is_rechargeable;
    private AlbumGoodsModel goods;
    private int is_discount;//是否打折
    private AnchorModel anchor;//主播

    private String description;
    private int album_id;
    private String button_pic;
    private PostActionModel detail_action;//跳转详情的动作
    private PostActionModel post_action;
    private PostActionModel button_action;

    public int getPostId() {
        return post_id;
    }

    public String getPostTime() {
        return post_time;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Flags come back as raw ints with no conversion to boolean, so callers decide which values
     * count as set.
     */
    public int getIsPaid() {
        return is_paid;
    }

    public int getIsRechargeable(){
        return is_rechargeable;
    }

    public AlbumGoodsModel getGoods() {
        return goods;
    }

    public int getIsDiscount() {
        return is_discount;
    }

    public PostActionModel getPostAction() {
        return post_action;
    }

    public PostActionModel getButtonAction() {
        return button_action;
    }
}
