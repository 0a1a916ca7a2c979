/*
 * Wraps a single url string, which getUrl returns unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class UserAvatarSetInnerResponse implements IBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
