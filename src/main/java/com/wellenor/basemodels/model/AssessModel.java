/*
 * Holds an assessment id, title, avatar and link, with no accessors declared.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class AssessModel implements IModel{

    private int assess_id;
    private String title;
    private String avatar;
    private String assess_url;
}
