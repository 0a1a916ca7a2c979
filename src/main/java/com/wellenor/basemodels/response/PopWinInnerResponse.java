/*
 * Wraps one PopWinModel in an IBean; getPopWin returns it unchanged, and it is null until
 * assigned.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.PopWinModel;

public class PopWinInnerResponse implements IBean {
    private PopWinModel popwin;

    public PopWinModel getPopWin() {
        return popwin;
    }
}
