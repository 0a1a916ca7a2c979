/*
 * Holds an assess id and three URL strings, and each value is read back unchanged through its own
 * camel-case getter. The int id reads 0 until it is assigned.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class MyAssessInnerResponse implements IBean {
    private int assess_id;
    private String store_url;
    private String youzan_url;
    private String assess_url;

    public String getStoreUrl() {
        return store_url;
    }

    public String getYouzanUrl() {
        return youzan_url;
    }

    public String getAssessUrl() {
        return assess_url;
    }

    public int getAssessId() {
        return assess_id;
    }
}
