/*
 * Serializable holder for one share_url string, with no accessors.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class SendSongPostRTBean implements IBean {

    private String share_url;

}
