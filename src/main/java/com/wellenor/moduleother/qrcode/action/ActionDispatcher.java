/*
 * Routes module-level scan actions to screens: only action 1001 is handled, opening the login
 * confirm activity with the model, and other codes are ignored.
 */
package com.wellenor.moduleother.qrcode.action;

import android.content.Intent;

import com.wellenor.base.BaseApplication;
import com.wellenor.basemodels.model.CodeActionModel;
import com.wellenor.moduleother.qrcode.loginQRcodeConfirm.LoginQRCodeConfirmActivity;

public class ActionDispatcher {
    public static void dispatch(CodeActionModel model){
        // 1001: 扫码登录确认
        if(model.getCAction()==1001){
            startLoginConfirm(model);
        }
    }

    private static void startLoginConfirm(CodeActionModel model){
        Intent intent = new Intent(BaseApplication.AppContext,LoginQRCodeConfirmActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context,
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("codeActionModel",model);
        BaseApplication.AppContext.startActivity(intent);
    }
}
