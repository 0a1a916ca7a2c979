/*
 * Holds a tcode, a picture and a code type; only the picture has a getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class FansTCodeModel implements IModel {
    private String tcode;
    private String pic;
    private int code_type;

    public String getPic() {
        return pic;
    }
}
