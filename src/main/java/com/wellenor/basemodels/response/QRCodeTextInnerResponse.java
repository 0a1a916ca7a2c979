/*
 * Holds three strings, title, desc and avatar. Each getter returns its string unchanged, and each
 * is null until assigned.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class QRCodeTextInnerResponse implements IBean {
    private String title;
    private String desc;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAvatar() {
        return avatar;
    }
}
