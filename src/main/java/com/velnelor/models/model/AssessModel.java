/*
 * Holds an integer assess_id plus title, assess_url and avatar strings, all private.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class AssessModel implements IModel {
    private int assess_id ;
    private String title ;
    private String assess_url ;
    private String avatar ;
}
