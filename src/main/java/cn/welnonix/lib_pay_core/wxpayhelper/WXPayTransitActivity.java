/*
 * Short-lived activity that re-targets the intent it was launched with at the activity class named
 * in PayConfig, starts it, and finishes at once. If no name is set or the class cannot be loaded,
 * the intent is dropped and the activity just finishes.
 */
package cn.welnonix.lib_pay_core.wxpayhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.welnonix.lib_pay_core.config.PayConfig;

public class WXPayTransitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String transitActivityName = PayConfig.getInstance().getTransitActivityName();
        //启动对应的接收支付结果Activity
        if (!TextUtils.isEmpty(transitActivityName)) {
            try {
                // The class name is resolved at run time, so the name string must be a fully
                // qualified class present in the app.
                intent.setClass(PayConfig.getInstance().getApplication(), Class.forName(transitActivityName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

}
