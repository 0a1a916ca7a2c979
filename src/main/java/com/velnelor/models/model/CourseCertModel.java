/*
 * Describes a certificate image by source string, integer width and height, and the
 * PostActionModel tied to it; width and height read 0 when unfilled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseCertModel implements IModel {

    public String getCertSrc() {
        return cert_src;
    }

    private String cert_src;

    public int getCertHeight() {
        return cert_height;
    }

    public int getCertWidth() {
        return cert_width;
    }

    private int cert_height ;

    public PostActionModel getCertAction() {
        return cert_action;
    }

    private int cert_width;
    private PostActionModel cert_action ;

}
