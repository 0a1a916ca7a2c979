/*
 * Gathers a description, an AlbumModel, a store URL model, two int counts, a rule string, one
 * special bookmark and a list of regular bookmarks, with no accessors for any of them.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.ReadingBookmarkModel;
import com.velnelor.models.model.ReadingSpecialBookmarkModel;
import com.velnelor.models.model.StoreUrlModel;

import java.util.List;

public class ReadingBookmarkInnerResponse implements IBean {

    private String desc;

    private AlbumModel album;

    private StoreUrlModel store_url;

    private int total_cnt;

    private int open_cnt;

    private String rule;

    private ReadingSpecialBookmarkModel special;
    private List<ReadingBookmarkModel> bookmarks;
}
