/*
 * Holds what an unlock dialog shows and does: url, desc, okDesc and cancelDesc strings plus a
 * jump_id and action code, all read-only through getters.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class UnlockDialogModel implements IModel {
    private String url;
    private String desc;
    private String okDesc;
    private String cancelDesc;
    private int jump_id;
    private int action;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getOkDesc() {
        return okDesc;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public int getJumpId() {
        return jump_id;
    }

    public int getAction() {
        return action;
    }
}
