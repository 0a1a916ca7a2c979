/*
 * Serializable holder for an upload url and an int mode; it only has setters, so nothing here
 * reads them.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class ForumPicUploadBean implements IBean {

    private String url;
    private int mode;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
