/*
 * Holds one URL string, which is read through getUrl.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

public class UserAvatarSetInnerResponse implements IBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
