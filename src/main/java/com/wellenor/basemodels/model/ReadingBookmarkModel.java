/*
 * Holds one reading bookmark: an id, pic, pic_mark and an is_open int flag.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 阅读书签业务模型
 */

public class ReadingBookmarkModel implements IModel {

    private int id;
    private String pic;
    private String pic_mark;
    private int is_open;
}
