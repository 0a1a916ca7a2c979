/*
 * Holds a new-user discount window as begin, end and current times in longs, plus an action model.
 * For example, with begin 100, end 200 and now 150, the current time lies inside the window.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseNewUserInfo implements IModel {

    private long discount_begin_time;
    private long discount_end_time;
    private long discount_now_time;
    private PostActionModel post_action;

    public long getDiscountBeginTime() {
        return discount_begin_time;
    }

    public long getDiscountEndTime() {
        return discount_end_time;
    }

    public long getDiscountNowTime() {
        return discount_now_time;
    }

    public PostActionModel getPostAction() {
        return post_action;
    }
}
