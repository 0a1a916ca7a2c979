/*
 * Builds a WeChat Pay request from either the parameter map or the JSON string and hands it to the
 * WeChat SDK, reporting early errors through the callback in PayConfig. execute() checks the app
 * id, creates the SDK API object, records WXPayEntryActivity as the result receiver, and then
 * picks a path. Each path first checks that WeChat is installed and new enough. The failure codes
 * follow the list on PayCallback: 1 not installed, 2 unsupported, 3 bad parameters, 5 no app id.
 */
package cn.welnonix.lib_pay_wxpay;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnonix.lib_pay_core.builder.PayBuilder;
import cn.welnonix.lib_pay_core.config.PayConfig;

/**
 * 微信支付相关构造者类
 */

@SuppressWarnings("unused")
public class WXPayBuilder extends PayBuilder<WXPayBuilder> {
    /**
     * Created anew on each execute(), which must run before checkEnvironment or either pay method
     * touches it.
     */
    private IWXAPI api;

    @Override
    protected void execute() {
        // Only the builder's own field is checked. setAppIdValue sets it and also stores the value
        // in PayConfig, which the API object below is built from.
        if (appId == null) {
            if (PayConfig.getInstance().getCallback() != null)
                PayConfig.getInstance().getCallback().onFailure(5);
            return;
        }
        api = WXAPIFactory.createWXAPI(PayConfig.getInstance().getApplication(), PayConfig.getInstance().getAppId());
        PayConfig.getInstance().setTransitActivityName(WXPayEntryActivity.class.getName());
        // The map takes priority: if both params and json were given, json is ignored. With
        // neither, the result is code 3.
        if (params != null)
            payWithParams();
        else if (json != null)
            payWithJson();
        else if (PayConfig.getInstance().getCallback() != null)
            PayConfig.getInstance().getCallback().onFailure(3);
    }

    private void payWithParams() {
        // A non-zero result is passed straight to onFailure as the error code.
        int result = checkEnvironment();
        if (result == 0) {
            if (params != null) {
                PayReq req = new PayReq();
                // Missing keys leave the matching request field null; unlike the JSON path,
                // nothing here checks for empty values.
                req.appId = params.get("appId");
                req.partnerId = params.get("partnerId");
                req.prepayId = params.get("prepayId");
                req.nonceStr = params.get("nonceStr");
                req.timeStamp = params.get("timeStamp");
                req.packageValue = params.get("packageValue");
                req.sign = params.get("sign");
                req.extData = params.get("");
                // sendReq does not return the payment outcome; WXPayEntryActivity.onResp later
                // reports it through the same callback.
                api.sendReq(req);
            } else if (PayConfig.getInstance().getCallback() != null)
                PayConfig.getInstance().getCallback().onFailure(3);
        } else if (PayConfig.getInstance().getCallback() != null)
            PayConfig.getInstance().getCallback().onFailure(result);
    }

    private void payWithJson() {
        int result = checkEnvironment();
        if (result == 0) {
            JSONObject jsonObject;
            String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;
            try {
                jsonObject = new JSONObject(json);
                appId = jsonObject.optString("appId");
                partnerId = jsonObject.optString("partnerId");
                prepayId = jsonObject.optString("prepayId");
                nonceStr = jsonObject.optString("nonceStr");
                timeStamp = jsonObject.optString("timeStamp");
                packageValue = jsonObject.optString("packageValue");
                sign = jsonObject.optString("sign");
                extData = jsonObject.optString("");
                // Every extracted value must be non-empty. optString yields an empty string for a
                // missing key, so an absent field also ends with code 3 and no request is sent.
                if (TextUtils.isEmpty(appId) ||
                        TextUtils.isEmpty(partnerId) ||
                        TextUtils.isEmpty(prepayId) ||
                        TextUtils.isEmpty(nonceStr) ||
                        TextUtils.isEmpty(timeStamp) ||
                        TextUtils.isEmpty(packageValue) ||
                        TextUtils.isEmpty(sign) ||
                        TextUtils.isEmpty(extData)) {
                    if (PayConfig.getInstance().getCallback() != null)
                        PayConfig.getInstance().getCallback().onFailure(3);
                    return;
                }
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.packageValue = packageValue;
                req.sign = sign;
                req.extData = extData;
                api.sendReq(req);
            } catch (JSONException e) {
                // JSON that cannot be parsed is reported as code 3 as well.
                if (PayConfig.getInstance().getCallback() != null)
                    PayConfig.getInstance().getCallback().onFailure(3);
            }
        } else if (PayConfig.getInstance().getCallback() != null)
            PayConfig.getInstance().getCallback().onFailure(result);
    }

    //检查环境
    private int checkEnvironment() {
        // Returns 0 when a pay request can be sent. It returns 1 if WeChat is not installed, and 2
        // if its supported API level is below the SDK's pay minimum.
        if (!api.isWXAppInstalled())
            return 1;
        else if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT)
            return 2;
        return 0;
    }
}
