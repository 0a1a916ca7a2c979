/*
 * Holds a special bookmark's can_open and is_open int flags with pic and pic_mark.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class ReadingSpecialBookmarkModel implements IModel{
    private int can_open;
    private int is_open;
    private String pic;
    private String pic_mark;
}
