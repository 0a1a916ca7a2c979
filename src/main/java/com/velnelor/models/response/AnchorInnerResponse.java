/*
 * Single-field wrapper that returns the held AnchorModel, or null if it was never set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AnchorModel;

public class AnchorInnerResponse implements IBean {
    private AnchorModel anchor;

    public AnchorModel getAnchor() {
        return anchor;
    }
}
