/*
 * Receives the WeChat SDK's response intent, turns a pay response into a call on the callback
 * stored in PayConfig, and closes. The API object is rebuilt from the Application and app id held
 * in PayConfig, so both must already be set.
 */
package cn.welnonix.lib_pay_wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.welnonix.lib_pay_core.config.PayConfig;

/**
 * 微信支付接收结果Activity
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(PayConfig.getInstance().getApplication(), PayConfig.getInstance().getAppId());
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so that a later getIntent() returns it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", resp.errCode + "");
        // Responses of other types are ignored. errCode 0 maps to onSuccess; every other code,
        // including a user cancel, maps to onFailure(4), so onCancel is never called here.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //微信支付成功
            if (resp.errCode == 0) {
                if (PayConfig.getInstance().getCallback() != null)
                    PayConfig.getInstance().getCallback().onSuccess();
            } else {
                if (PayConfig.getInstance().getCallback() != null)
                    PayConfig.getInstance().getCallback().onFailure(4);
            }
        }

    }
}
