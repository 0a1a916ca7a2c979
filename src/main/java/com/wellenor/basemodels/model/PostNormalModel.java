/*
 * Describes an ordinary post: id, time, title, abstract text and picture list, author details,
 * counts of praise, shares and replies, a button picture and a PostActionModel for its action.
 * There are no setters, so nothing in this class changes a field after the object is built.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

public class PostNormalModel implements IModel {
    private int post_id;//贴子id
    private String post_time;//时间
    private String title;//标题
    private List<String> abstract_piclist;
    private String post_abstract;
    private String author_name;//作者名字
    private String author_avatar;//作者头像
    private int author_id;
    private int author_type;
    private int praise;//赞
    private int share;//分享
    private int reply;
    private String button_pic;
    private String is_post;
    private String star;
    private PostActionModel post_action;
    private int author_gender;

    public String getButtonPic() {
        return button_pic;
    }

    public String getPostAbstract() {
        return post_abstract;
    }

    public int getPostId() {
        return post_id;
    }

    public String getAuthorName() {
        return author_name;
    }

    public String getAuthorAvatar() {
        return author_avatar;
    }

    public String getPostTime() {
        return post_time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show in this object too; the
     * field has no initializer, so it is null unless it has been set.
     */
    public List<String> getAbstractPiclist() {
        return abstract_piclist;
    }

    public int getPraise() {
        return praise;
    }

    public int getShare() {
        return share;
    }

    public int getReply() {
        return reply;
    }

    public PostActionModel getPostAction() {
        return post_action;
    }
}
