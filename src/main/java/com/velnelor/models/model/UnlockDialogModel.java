/*
 * Six private fields for a dialog's action, url, jump id and three texts, with no accessors or
 * logic.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class UnlockDialogModel implements IModel {

    private int action;
    private String url;
    private int jump_id;
    private String desc;
    private String okDesc;
    private String cancelDesc;
}
