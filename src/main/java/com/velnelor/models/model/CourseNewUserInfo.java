/*
 * Holds a discount window as three long times, begin, end and now, plus a PostActionModel target.
 * Nothing here checks that begin precedes end or that now lies between them.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseNewUserInfo  implements IModel{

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

    private long discount_begin_time ;
    private long discount_end_time;
    private long discount_now_time ;
    private PostActionModel post_action;
}
