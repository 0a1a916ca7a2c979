/*
 * Describes a course certificate image by its source and pixel height and width, plus an action
 * model, all read-only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseCertModel implements IModel {

    private String cert_src;
    private int cert_height;
    private int cert_width;
    private PostActionModel cert_action;

    public String getCertSrc() {
        return cert_src;
    }

    public int getCertHeight() {
        return cert_height;
    }

    public int getCertWidth() {
        return cert_width;
    }

    public PostActionModel getCertAction() {
        return cert_action;
    }
}
