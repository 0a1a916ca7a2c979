/*
 * Collects open and total counts, rule and desc text, a StoreUrlModel, a list of
 * ReadingBookmarkModel entries, a special ReadingSpecialBookmarkModel and an AlbumModel.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.ReadingBookmarkModel;
import com.wellenor.basemodels.model.ReadingSpecialBookmarkModel;
import com.wellenor.basemodels.model.StoreUrlModel;

import java.util.List;

public class ReadingBookmarkInnerResponse implements IBean {
    /**
     * The class declares no getters, and nothing in it checks that open_cnt stays within
     * total_cnt.
     */
    private int open_cnt;
    private int total_cnt;
    private String rule;
    private String desc;
    private StoreUrlModel store_url;
    private List<ReadingBookmarkModel> bookmarks;
    private ReadingSpecialBookmarkModel special;
    private AlbumModel album;
}
