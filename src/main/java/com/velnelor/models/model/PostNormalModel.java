/*
 * Image-and-text post: id, title, author name and avatar, abstract, time, a list of abstract
 * picture strings, a button picture, a PostActionModel jump, and praise, share and reply counters
 * read as plain ints. is_post, author_gender, author_id, star and author_type have no getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

// 普通帖子
public class PostNormalModel implements IModel {
    private int post_id; // 帖子ID
    private String title; // 帖子标题
    private String author_name; // 作者名
    private String author_avatar; // 作者头像
    private String post_abstract; // 帖子描述
    private String post_time; // 发布时间
    /**
     * getAbstractPiclist returns this list itself, so changes made through it change the model.
     */
    private List<String> abstract_piclist; // 图片列表
    private String button_pic; // 跳转按钮图片
    private PostActionModel post_action; // 跳转动作

    private int praise; // 点赞数
    private int share; // 分享数
    private int reply; // 评论数
    private String is_post;



    private int author_gender; // 性别 1.男生 2.女生
    private int author_id; // 作者ID
    private String star; // 评论获得星点
    private int author_type;  //用户类型，0普通，1 预员工，2预教练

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
