/*
 * Wraps a single qr_url string, exposed through the camel-case getter getQrUrl.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;

public class QRCodeLongInnerResponse implements IBean {
    private String qr_url;

    public String getQrUrl() {
        return qr_url;
    }
}
