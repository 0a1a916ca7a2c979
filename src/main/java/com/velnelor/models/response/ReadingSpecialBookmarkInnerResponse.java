/*
 * Holds a MaterialsModel, description and code strings, and a StoreUrlModel, none of which is
 * exposed through an accessor.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.MaterialsModel;
import com.velnelor.models.model.StoreUrlModel;

public class ReadingSpecialBookmarkInnerResponse implements IBean {

    private MaterialsModel material;

    private String desc ;

    private String code;

    private StoreUrlModel store_url;
}
