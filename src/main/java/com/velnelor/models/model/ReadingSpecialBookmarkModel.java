package com.velnelor.models.model;

import com.velnelor.models.IModel;

/**
 * 特殊情况按钮 —— 书签 是否可以点
 */
public class ReadingSpecialBookmarkModel implements IModel {
    /**
     * is_open and can_open are independent flags: one controls clicking, the other the red board.
     */
    private String pic;
    private String pic_mark;
    private int is_open; // 是否可以点击 0 不能 1 能
    private int can_open;// 是否显示红板 0-不显示 1-显示
}
