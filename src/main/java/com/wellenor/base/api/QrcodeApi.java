/*
 * Holds two endpoint URLs whose paths keep the capital Q of Qrcode_.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class QrcodeApi {
    public static final String getText = ModuleRegistry.apiUrl + "Qrcode_gettext";
    public static final String getQrLongUrl = ModuleRegistry.apiUrl + "Qrcode_getqrlongurl";
}
