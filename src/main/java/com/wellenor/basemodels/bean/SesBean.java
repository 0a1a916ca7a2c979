/*
 * Serializable holder for a single int num, with no accessors.
 */
package com.wellenor.basemodels.bean;

import com.wellenor.basemodels.IBean;

public class SesBean implements IBean {

    private int num;
}
