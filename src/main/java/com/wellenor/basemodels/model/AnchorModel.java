/*
 * Describes one anchor: identity, name, avatar, mood, main picture and intro, their albums and
 * posts, post paging numbers, and fan data including a fan-party list. Getters cover only part of
 * the fields; intro, bar_column_link, fans_avatar, fans_cnt and flower_cnt have none. The lists
 * are returned as stored, so changes made through them change this object's lists.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * 讲师的 model
 */
public class AnchorModel implements IModel {

    private List<AlbumModel> albums;
    private List<PostModel> posts;
    private String mood;
    private int id;
    private String name;
    private String avatar;
    private int postsPageSize;
    private int postsTotalNum;

    private String main_pic;
    private String intro;

    private String bar_column_link;
    private String fans_avatar;
    private int fans_cnt;
    private int flower_cnt;
    private List<FansPartyModel> fans_party_list;


    public String getMainPic() {
        return main_pic;
    }

    public List<FansPartyModel> getFansPartyList() {
        return fans_party_list;
    }

    public String getMood() {
        return mood;
    }

    public List<AlbumModel> getAlbums() {
        return albums;
    }

    public List<PostModel> getPosts() {
        return posts;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPostsTotalNum() {
        return postsTotalNum;
    }

    public int getPostsPageSize() {
        return postsPageSize;
    }
}
