/*
 * Describes the goods attached to an album: a long item id, a price and a discount price as
 * strings, and three long discount times for begin, end and now. Every field is read-only here and
 * keeps its default until filled from outside.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class AlbumGoodsModel implements IModel {

    public long getNumIid() {
        return num_iid;
    }

    private long num_iid;
    private String dis_price;
    public String getDisPrice() {
        return dis_price;
    }

    public long getDisBeginTime() {
        return dis_begin_time;
    }

    private long dis_begin_time;
    private long dis_end_time;
    public long getDisEndTime() {
        return dis_end_time;
    }
    private long dis_now_time ;

    public long getDisNowTime() {
        return dis_now_time;
    }

    private String price ;
    private String youzan_url ;
    public String getPrice() {
        return price;
    }


    private String description ;
    public String getDescription() {
        return description;
    }

}
