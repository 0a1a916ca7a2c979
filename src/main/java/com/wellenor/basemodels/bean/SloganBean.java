/*
 * Serializable holder for two int ids and a slogan string, without accessors.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class SloganBean implements IBean {

    private int fid;
    private int sid;
    private String slogan;

}
