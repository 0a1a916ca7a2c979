/*
 * Holds a single int named given, which reads 0 until it is assigned and has no getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class SendFlowerInnerResponse implements IBean {
    private int given;
}
