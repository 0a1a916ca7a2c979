/*
 * Common parent that holds the call's result code and message as read-only strings. Each subclass
 * shown here adds its own response payload.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;

public class BaseResponse implements IBean {
    private String resultCode;// 接口调用结果
    private String msg;// 接口提示

    public String getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }
}
