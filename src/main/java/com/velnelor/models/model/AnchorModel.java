/*
 * Describes an anchor with display strings, counts, and nested lists of AlbumModel, FansPartyModel
 * and PostModel entries. AlbumModel in turn holds an AnchorModel, so the two can nest inside each
 * other. Post paging sits in postsTotalNum and postsPageSize. Only some fields have getters, and
 * none have setters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

public class AnchorModel implements IModel {

    private int id ;
    private String name;
    private String avatar;
    private String mood;
    private List<AlbumModel>albums;
    private List<FansPartyModel>fans_party_list;
    private String fans_avatar;
    private String intro;
    private String bar_column_link;
    private int flower_cnt ;
    private int fans_cnt ;

    public String getMainPic() {
        return main_pic;

    }

    private String main_pic ;

    public List<FansPartyModel> getFansPartyList() {
        return fans_party_list;
    }

    public String getMood() {
        return mood;
    }


    public List<AlbumModel> getAlbums() {
        return albums;
    }


    private List<PostModel> posts;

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

    /**
     * Paging figures are stored as given; nothing here checks them against the size of posts.
     */
    private int postsTotalNum;
    private int postsPageSize;

    public int getPostsTotalNum() {
        return postsTotalNum;
    }

    public int getPostsPageSize() {
        return postsPageSize;
    }
}
