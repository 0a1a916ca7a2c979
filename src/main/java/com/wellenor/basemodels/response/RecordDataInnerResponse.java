/*
 * Wraps one RecordDataModel under the name data, and getData returns it unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.RecordDataModel;

public class RecordDataInnerResponse implements IBean {
    private RecordDataModel data;

    public RecordDataModel getData() {
        return data;
    }
}
