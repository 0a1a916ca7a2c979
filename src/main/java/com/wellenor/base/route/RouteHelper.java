/*
 * Builds an ARouter postcard for a path. It adds NEW_TASK when the context is not an Activity,
 * because such contexts need that flag to start activities.
 */
package com.wellenor.base.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteHelper {

    public static Postcard buildPostcard(Context context, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // A null context also fails instanceof, so it gets the flag too.
        if (!(context instanceof Activity)) {
            postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return postcard;
    }
}
