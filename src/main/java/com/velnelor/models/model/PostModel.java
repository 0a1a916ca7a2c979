/*
 * Post envelope holding a post_type code and two slots, album_post and normal_post; both getters
 * return their slot as stored, so the slot not matching post_type may be null.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

// 帖子模型
public class PostModel implements IModel {
    private int post_type; // 帖子类型 1:专辑类型 2:图文类型
    private PostAlbumModel album_post; // 专辑帖子
    private PostNormalModel normal_post; // 普通帖子

    public PostAlbumModel getAlbumPost() {
        return album_post;
    }

    public PostNormalModel getNormalPost() {
        return normal_post;
    }

    public int getPostType() {
        return post_type;
    }
}
