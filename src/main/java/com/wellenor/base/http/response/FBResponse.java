/*
 * Holds a server reply's result code and message; only getters are declared, no setters.
 */
package com.wellenor.base.http.response;

import java.io.Serializable;

public class FBResponse implements Serializable {

    private String resultCode;

    private String msg;//提示信息

    public String getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

}
