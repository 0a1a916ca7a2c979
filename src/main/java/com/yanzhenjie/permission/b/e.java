/*
 * Install request that installs at once when b.b() on the source is true. Otherwise it goes
 * through the rationale step to PermissionActivity.requestInstall. When that activity reports
 * back, a() hands the static helper a Runnable that rechecks, then either installs or calls the
 * denied callback.
 */
package com.yanzhenjie.permission.b;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.f_2;

/**
 * <p>
 * Required installed permission requester.
 * </p>
 */
class e extends a_2
        implements PermissionActivity.a_2, f_2 
{
    private static final com.yanzhenjie.permission.f.a_2 a = new com.yanzhenjie.permission.f.a_2();
    private com.yanzhenjie.permission.e.b b;

    e(com.yanzhenjie.permission.e.b source) 
    {
        super(source);
        this.b = source;
    }

    @Override
    public void f() 
    {
        if (b.b()) 
        {
            // The granted callback runs before the installer is launched.
            d();
            c();
        } 
        else //没有安装权限，跳转PermissionActivity进行安装权限的请求
            a(this);
    }

    @Override
    public void b() 
    {
        PermissionActivity.requestInstall(b.a(), this);
    }

    @Override
    public void a() 
    {
        // The Runnable runs g(); 100 is passed to the helper alongside it.
        a.a(new Runnable() {
            @Override
            public void run() 
            {
                g();
            }
        }, 100);
    }

    /**
     * requestActivity返回，再次检查是否有安装权限，有则在内部发起安装
     */
    private void g() 
    {
        // This recheck is the only place in this class that reaches the denied callback.
        if (b.b()) 
        {
            d();
            c();
        } 
        else 
            e();
    }
}
