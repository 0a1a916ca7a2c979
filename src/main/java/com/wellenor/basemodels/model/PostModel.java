/*
 * Wraps a post as an album part, a normal part and an int post_type; nothing here ties the type to
 * which part is filled in.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class PostModel implements IModel {
    private PostAlbumModel album_post;//专辑
    private PostNormalModel normal_post;
    private int post_type;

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
