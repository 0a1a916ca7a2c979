/*
 * ARouter interceptor that passes each route's group name to ModuleRegistry before the navigation
 * continues. The login module is therefore registered the first time a route in the "module_login"
 * group opens.
 */
package com.valvofen.Bee;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 路由INTERCEPT
 */
@Interceptor(priority = 1)
public class RouterInterceptor implements IInterceptor
{
    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback)
    {
        //初始化LOGIN模块
        ModuleRegistry.getInstance().initModule(postcard.getGroup());

        // Every route continues; this interceptor never blocks navigation.
        interceptorCallback.onContinue(postcard);
    }

    @Override
    public void init(Context context)
    {
        // Only forces the singleton to be built when the router starts.
        ModuleRegistry.getInstance();
    }
}
