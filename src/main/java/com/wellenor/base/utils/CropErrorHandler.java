/*
 * Turns a crop or pick error code string into a toast on the application context. Four codes show
 * a message, three are handled silently, and any other code matches no case and does nothing. A
 * null code throws NullPointerException from the switch.
 */
package com.wellenor.base.utils;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.toast.ToastUtils;

public class CropErrorHandler {
    public static void showCropError(String code) {
        switch (code) {
            case "ERROR_COMPRESS":
                break;
            case "ERROR_RESULT_DATA":
                break;
            case "ERROR_PICK_NOT_FOUND":
                ToastUtils.make(BaseApplication.AppContext, "启动系统相册失败").show();
                break;
            case "ERROR_CAMERA_NOT_FOUND":
                ToastUtils.make(BaseApplication.AppContext, "设备启动相机失败").show();
                break;
            case "ERROR_MEDIA_GET_BITMAP":
                break;
            case "ERROR_MEDIA_INSERT_IMAGE":
                // ERROR_MEDIA_INSERT_IMAGE and ERROR_CROP_DATA show the same storage-check
                // message.
                ToastUtils.make(BaseApplication.AppContext, "请检查手机内存是否可用").show();
                break;
            case "ERROR_CROP_DATA":
                ToastUtils.make(BaseApplication.AppContext, "请检查手机内存是否可用").show();
                break;
        }
    }
}
