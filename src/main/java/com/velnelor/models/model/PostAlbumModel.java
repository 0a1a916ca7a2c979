/*
 * Album-type post: post id, title and time, album name and image, the lecturer as an AnchorModel,
 * three PostActionModel jumps (post, button and detail), subscription flags and an
 * AlbumGoodsModel. is_paid and is_rechargeable use different codes, 0/1 versus 1/2, so a value of
 * 1 means subscribed for the first but not subscribable for the second. description, album_id,
 * anchor, button_pic and detail_action have no getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

// 专辑帖子
public class PostAlbumModel implements IModel {
    private int post_id; // 帖子ID
    private String title; // 帖子标题
    private String description; // 帖子描述
    private String post_time; // 帖子发布时间
    private int album_id; // 专辑ID
    private String name; // 帖子专辑名
    private String avatar; // 帖子专辑图
    private AnchorModel anchor; // 讲师
    private PostActionModel post_action; // 帖子跳转动作
    private PostActionModel button_action; // 按钮跳转动作
    private String button_pic; // 按钮图标
    private PostActionModel detail_action; // 详细跳转动作
    private int is_paid; // 是否已订阅：0.未订阅 1.已订阅
    private int is_rechargeable; // 是否可订阅：1.不可订阅 2.可以订阅
    private AlbumGoodsModel goods; //  专辑课程
    private int is_discount; // 是否有优惠券：0-没有，1-有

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

    public int getIsPaid() {
        return is_paid;
    }

    public int getIsRechargeable() {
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
