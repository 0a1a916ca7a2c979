/*
 * Holds a user's VIP state: user_id, avatar, is_vip and vip_expired, with only is_vip exposed.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class UserVipModel implements IModel {
    private String user_id;
    private String avatar;
    private int is_vip;
    private int vip_expired;

    public int getIsVip() {
        return is_vip;
    }
}
