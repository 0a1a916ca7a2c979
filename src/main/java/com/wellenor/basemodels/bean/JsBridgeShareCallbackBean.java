/*
 * Serializable holder for a single shareWay string, with no accessors.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class JsBridgeShareCallbackBean implements IBean {

    private String shareWay;

}
