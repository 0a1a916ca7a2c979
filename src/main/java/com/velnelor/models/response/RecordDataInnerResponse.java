/*
 * Wraps one RecordDataModel, read through getData, which returns null until the field is set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.RecordDataModel;

public class RecordDataInnerResponse implements IBean {

    private RecordDataModel data;

    public RecordDataModel getData() {
        return data;
    }
}
