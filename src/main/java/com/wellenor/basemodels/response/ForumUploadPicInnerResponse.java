/*
 * Holds the URL strings for uploaded pictures as one list.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

import java.util.List;

public class ForumUploadPicInnerResponse implements IBean {

    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
