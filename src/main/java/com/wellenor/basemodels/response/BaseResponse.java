/*
 * Shared parent that holds a result code and a message; only the code has a getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class BaseResponse implements IBean {


    private String resultCode;
    private String msg;


    public String getResultCode() {
        return resultCode;
    }

}
