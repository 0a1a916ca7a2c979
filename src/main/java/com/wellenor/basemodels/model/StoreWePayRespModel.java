/*
 * Holds a payment response's errCode, errStr and prepayId.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class StoreWePayRespModel implements IModel{
    private int errCode;
    private String errStr;
    private String prepayId;
}
