/*
 * Wraps one PopWinModel, read through getPopwin, which returns null until the field is set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.PopWinModel;

public class PopWinInnerResponse implements IBean {

    private PopWinModel popwin;

    public PopWinModel getPopwin() {
        return popwin;
    }
}
