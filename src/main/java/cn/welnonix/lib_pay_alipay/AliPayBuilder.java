/*
 * Starts an Alipay payment. The setters store the sandbox flag and the order string, and execute
 * runs the SDK's payV2 on a worker thread. The resulting status is then posted to the main thread,
 * where it is mapped to the PayConfig callback's success, cancel or failure.
 */
package cn.welnonix.lib_pay_alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.wellenor.base.BaseApplication;

import java.util.Map;

import cn.welnonix.lib_pay_core.builder.PayBuilder;
import cn.welnonix.lib_pay_core.config.PayConfig;

/**
 * 支付宝支付相关构造者类
 */

@SuppressWarnings("unused")
public class AliPayBuilder extends PayBuilder<AliPayBuilder> {
    private boolean sandbox = false;
    private String orderInfo;

    public AliPayBuilder setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
        return this;
    }

    public AliPayBuilder setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    @Override
    protected void execute() {
        final Activity activity = BaseApplication.getCurActivity();
        // When the order string is empty or no activity is current, failure code 3 is reported at
        // once and no thread is started.
        if (TextUtils.isEmpty(orderInfo) || activity == null) {
            if (PayConfig.getInstance().getCallback() != null)
                PayConfig.getInstance().getCallback().onFailure(3);
            return;
        }
        //支付宝要求在子线程中调起支付
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs off the main
                // thread. Passing true asks the SDK to show its loading indicator.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A null result map gives a null status, which handleResult reports as failure
                // code 4.
                final String resultStatus = result == null ? null : result.get("resultStatus");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(resultStatus);
                    }
                });
            }
        }).start();
    }

    //9000 成功，6001 用户取消，其余为失败
    private void handleResult(String resultStatus) {
        // The callback is looked up again at delivery time, so if none is set once payment ends,
        // the result is dropped.
        if (PayConfig.getInstance().getCallback() == null)
            return;
        if ("9000".equals(resultStatus))
            PayConfig.getInstance().getCallback().onSuccess();
        else if ("6001".equals(resultStatus))
            PayConfig.getInstance().getCallback().onCancel();
        else
            PayConfig.getInstance().getCallback().onFailure(4);
    }
}
