/*
 * Serializable holder for a single int num, starting at 0.
 */
package com.velnelor.models.bean;

import com.velnelor.models.IBean;

public class SesBean implements IBean {
    private int num;
}
