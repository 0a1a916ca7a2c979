/*
 * Serializable holder for two ints, fid and sid, and a slogan string.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class SloganBean implements IBean {
    private int fid;
    private int sid;
    private String slogan;

}
