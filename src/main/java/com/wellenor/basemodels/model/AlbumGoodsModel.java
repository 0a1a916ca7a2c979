/*
 * Read-only holder for an album's goods data: item id, a discount price with begin, end and
 * current times, a regular price, a description and a shop link. Only getters are declared, and
 * the link field has none. Prices are kept as text, not numbers.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class AlbumGoodsModel implements IModel{

    private long num_iid;
    private String dis_price;
    private long dis_begin_time;
    private long dis_end_time;
    private long dis_now_time;
    private String price;
    private String description;
    private String youzan_url;

    public long getNumIid() {
        return num_iid;
    }

    public String getDisPrice() {
        return dis_price;
    }

    public long getDisBeginTime() {
        return dis_begin_time;
    }

    public long getDisEndTime() {
        return dis_end_time;
    }

    public long getDisNowTime() {
        return dis_now_time;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
