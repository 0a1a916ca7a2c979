/*
 * Routes push broadcasts by action. A successful register result sends the returned token and
 * platform number to PushRegisterUtils.registerPush. A notification click or a pass-through
 * message hands its push code and this app's package name to PushUtils.pushNotification.
 */
package com.valvofen.Bee.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellenor.base.utils.PushRegisterUtils;
import com.wellenor.base.utils.PushUtils;

/**
 * 推送广播接收：注册结果绑定设备，通知点击和透传消息按推送码打开
 */
public class PushRecv extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // An intent without an action is ignored.
        if (action == null)
            return;

        switch (action)
        {
            case "com.peng.one.push.ACTION_RECEIVE_COMMAND_RESULT":
                // 注册成功后把 token 绑定到当前用户
                String token = intent.getStringExtra("token");
                // A token is sent only for a register result with resultCode 0 and a non-empty
                // token.
                if ("register".equals(intent.getStringExtra("type"))
                        && intent.getIntExtra("resultCode", -1) == 0
                        && !TextUtils.isEmpty(token))
                {
                    // The platform extra defaults to 0 and is sent as text.
                    PushRegisterUtils.registerPush(token, String.valueOf(intent.getIntExtra("platform", 0)));
                }
                break;
            case "com.peng.one.push.ACTION_RECEIVE_NOTIFICATION_CLICK":
            // Both actions share the same code lookup, and a missing or empty code does nothing.
            case "com.peng.one.push.ACTION_RECEIVE_MESSAGE":
                String code = intent.getStringExtra("code");
                if (!TextUtils.isEmpty(code))
                {
                    PushUtils.pushNotification(code, context.getPackageName());
                }
                break;
            default:
                break;
        }
    }
}
