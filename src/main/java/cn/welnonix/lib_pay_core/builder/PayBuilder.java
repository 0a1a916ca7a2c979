/*
 * Shared request data for every payment builder: a JSON string, a key-value parameter map, a debug
 * flag and an app id. Each setter returns the builder cast to T so calls can be chained.
 * execute(callback) stores the callback in the PayConfig singleton and then runs the subclass's
 * execute().
 */
package cn.welnonix.lib_pay_core.builder;

import cn.welnonix.lib_pay_core.config.PayCallback;
import cn.welnonix.lib_pay_core.config.PayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关构造者类,泛型T为其子类类型
 */

@SuppressWarnings({"unused", "unchecked"})
public abstract class PayBuilder<T> {
    protected boolean debug = false;
    protected String json;
    protected Map<String, String> params;
    protected String appId;

    public T setJson(String json) {
        this.json = json;
        return (T) this;
    }

    public T putParam(String key, String value) {
        // The map is created on the first putParam, so params stays null until then and subclasses
        // can test it for null to tell whether any parameter was given.
        if (params == null)
            params = new HashMap<>();
        params.put(key, value);
        return (T) this;
    }

    public T setDebug(boolean debug) {
        this.debug = debug;
        return (T) this;
    }

    public T setAppIdValue(String appId) {
        this.appId = appId;
        // The id is also copied into PayConfig so that code holding no builder reference reads the
        // same value.
        PayConfig.getInstance().setAppId(appId);
        return (T) this;
    }

    public void execute(PayCallback callback) {
        PayConfig.getInstance().setCallback(callback);
        execute();
    }

    protected abstract void execute();
}
