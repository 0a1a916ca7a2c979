/*
 * Request that opens the permission settings screen through PermissionActivity. When that activity
 * reports back via a(), the request gives the helper a Runnable, with 100 as the second argument,
 * that notifies the listener set by a(g.a_2). A null listener means nothing is notified.
 */
package com.yanzhenjie.permission.d.a;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.g;

/**
 * <p>
 * Setting request.
 * </p>
 */
public class a_2 implements PermissionActivity.a_2, g 
{
    private static final com.yanzhenjie.permission.f.a_2 a = new com.yanzhenjie.permission.f.a_2();

    private com.yanzhenjie.permission.e.b b;

    private g.a_2 c;

    public a_2(com.yanzhenjie.permission.e.b source) 
    {
        this.b = source;
    }

    @Override
    public g a(g.a_2 listener) 
    {
        // Returns this so the listener can be chained before b() is called.
        this.c = listener;
        return this;
    }

    @Override
    public void b() 
    {
        PermissionActivity.permissionSetting(b.a(), this);
    }

    @Override
    public void a() 
    {
        a.a(new Runnable() {
            @Override
            public void run() 
            {
                if (c != null) 
                    c.a();
            }
        }, 100);
    }
}
