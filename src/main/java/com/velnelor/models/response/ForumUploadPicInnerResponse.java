/*
 * Carries a list of URL strings that can only be read through getUrls, which returns null until
 * the field is filled.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

import java.util.List;

public class ForumUploadPicInnerResponse implements IBean {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
