/*
 * Holds a single int given value, which is 0 by default, with no accessor.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

public class SendFlowerInnerResponse implements IBean {
    private int given;
}
