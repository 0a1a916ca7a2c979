/*
 * Wraps a plain Context as a request target. It returns the context, starts activities from it,
 * and answers whether a permission rationale should be shown. Each method first checks whether the
 * context is an Activity, because only an Activity can start another activity for a result or ask
 * the rationale question directly.
 */
package com.yanzhenjie.permission.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * <p>
 * Context target.
 * </p>
 */
public class a_2 extends b 
{
    private Context a;

    public a_2(Context context)
    {
        this.a = context;
    }

    @Override
    public Context a() 
    {
        return a;
    }

    /**
     * Start the activity.
     */
    @Override
    public void a(Intent intent)
    {
        if (a instanceof Activity)
        {
            a.startActivity(intent);
        }
        else
        {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws. The flag is added to the caller's own
            // Intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.startActivity(intent);
        }
    }

    @Override
    public void a(Intent intent, int requestCode) 
    {
        if (a instanceof Activity)
        {
            ((Activity) a).startActivityForResult(intent, requestCode);
        }
        else
        {
            // A context that is not an Activity cannot start an activity for a result, so the
            // activity starts plainly, requestCode is not used, and no result comes back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            a.startActivity(intent);
        }
    }

    /**
     * Whether to show the rationale for the permission.
     */
    @Override
    public boolean a(String permission) 
    {
        // When the API is smaller than Android 6.0, you will never refuse permission.
        if (Build.VERSION.SDK_INT < 23) 
            return false;

        // From API 23 on, an Activity asks the framework directly.
        if (a instanceof Activity) 
            return ((Activity) a).shouldShowRequestPermissionRationale(permission);
        else 
        {
            PackageManager packageManager = a.getPackageManager();
            Class<? extends PackageManager> pmClass = packageManager.getClass();

            try 
            {
                // Other contexts look up a public method with this name on the runtime
                // PackageManager class by reflection. If the method is missing, throws, or returns
                // anything but a boolean, the catch returns false.
                Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", String.class);
                if (!method.isAccessible()) 
                    method.setAccessible(true);

                return ((boolean) method.invoke(packageManager, permission));
            } 
            catch (Exception e)
            {
                return false;
            }
        }
    }
}
