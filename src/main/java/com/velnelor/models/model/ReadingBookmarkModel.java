package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * Mid按钮模型
 */
public class ReadingBookmarkModel implements IModel {
    /**
     * No accessors are defined, so these fields are reachable only through reflection.
     */
    private int id;
    private int is_open; // 是否可以点击 0-不能 1-能
    private String pic; // 正常按钮
    private String pic_mark; // 变亮后的按钮
}
