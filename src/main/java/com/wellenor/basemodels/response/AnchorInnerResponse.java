/*
 * Holds a single anchor model, which its only getter returns unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AnchorModel;

public class AnchorInnerResponse implements IBean {

    private AnchorModel anchor;

    public AnchorModel getAnchor() {
        return anchor;
    }
}
