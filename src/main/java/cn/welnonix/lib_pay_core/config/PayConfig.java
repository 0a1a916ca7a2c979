/*
 * Process-wide singleton for payment state shared between builders and activities: the result
 * callback, the Application, the app id and the class name of the activity that receives results.
 * The holder class creates the instance the first time getInstance() is called, and the JVM's
 * class initialization makes that creation thread-safe.
 */
package cn.welnonix.lib_pay_core.config;

import android.app.Application;

/**
 * 支付配置类
 */

@SuppressWarnings("unused")
public class PayConfig {
    private PayCallback callback;
    private Application application;
    private String transitActivityName;
    private String appId;

    private PayConfig() {
    }

    public static PayConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Besides storing the Application, this drops any callback left over from an earlier payment.
     */
    protected void init(Application application) {
        this.application = application;
        callback = null;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setTransitActivityName(String transitActivityName) {
        this.transitActivityName = transitActivityName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public String getTransitActivityName() {
        return transitActivityName;
    }

    public Application getApplication() {
        return application;
    }

    private static class InstanceHolder {
        static PayConfig instance = new PayConfig();
    }
}
