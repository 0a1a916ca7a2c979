/*
 * Holds an int id and four URL strings. The getters give camelCase names to three snake_case
 * fields, and the fourth string has no getter.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

public class MyAssessInnerResponse implements IBean {

    private int assess_id;

    private String store_url;

    public String getStoreUrl() {
        return store_url;
    }

    private String assess_url;

    public String getAssessUrl() {
        return assess_url;
    }

    private String youzan_url;

    public int getAssessId() {
        return assess_id;
    }
}
