/*
 * Stores the Application in PayConfig, which also clears the callback, and then creates a builder
 * of the requested class through reflection.
 */
package cn.welnonix.lib_pay_core.config;

import android.app.Application;

import cn.welnonix.lib_pay_core.builder.PayBuilder;

/**
 * 支付初始化类
 */

@SuppressWarnings("unused")
public class PayInitializer {
    public static <T extends PayBuilder> T initialize(Application application, Class<T> clazz) throws IllegalAccessException, InstantiationException {
        setApplication(application);
        return instantiate(clazz);
    }

    private static void setApplication(Application application) {
        PayConfig.getInstance().init(application);
    }

    private static <T extends PayBuilder> T instantiate(Class<T> clazz) throws InstantiationException, IllegalAccessException {
        // Needs a public no-argument constructor; an abstract class or a missing or inaccessible
        // constructor makes this throw.
        return clazz.newInstance();
    }
}
