/*
 * Runtime permission request. After the permissions and callbacks are set through the chained a
 * and b methods, h_() finds the missing permissions. It sends them through the rationale step or
 * straight to PermissionActivity.requestPermission, and skips the activity when none are missing.
 * When the activity closes, a() schedules c(), which rechecks every requested permission with a
 * second checker and calls the granted or the denied callback.
 */
package com.yanzhenjie.permission.d;

import android.content.Context;
import android.util.Log;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.a.i;
import com.yanzhenjie.permission.a.l;
import com.yanzhenjie.permission.a.s;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请求运行时权限申请
 */
class c implements PermissionActivity.a_2, e, f_2
{
    private static final com.yanzhenjie.permission.f.a_2 a = new com.yanzhenjie.permission.f.a_2();

    /**
     * Two checkers are used: b filters permissions before the request, and c_3 rechecks them
     * afterwards.
     */
    private static final l b = new s();
    private static final l c_3 = new i();

    private com.yanzhenjie.permission.e.b d;

    private com.yanzhenjie.permission.a_2<List<String>> g;        //权限被允许回调
    private com.yanzhenjie.permission.a_2<List<String>> h;         //权限被拒绝回调

    private String[] e;                                    //请求的权限集合
    private String[] i;                             //拒绝权限的字符串集合

    private e_2<List<String>> f = new e_2<List<String>>()
    {
        @Override
        //调用executor发起权限请求
        public void a(Context context, List<String> data, f_2 executor)
        {
            executor.b();
        }
    };

    c(com.yanzhenjie.permission.e.b source)
    {
        this.d = source;
    }

    @Override
    public e a(String... permissions)
    {
        this.e = permissions;
        return this;
    }

    @Override
    public e a(com.yanzhenjie.permission.a_2<List<String>> grantedCallback)
    {
        this.g = grantedCallback;
        return this;
    }

    @Override
    public e b(com.yanzhenjie.permission.a_2<List<String>> deniedCallback)
    {
        this.h = deniedCallback;
        return this;
    }

    /**
     * 真正进行权限请求的方法
     */
    @Override
    public void h_()
    {
        // e must be set by a(String...) first. For example, requesting CAMERA and RECORD_AUDIO
        // with CAMERA already granted leaves i = [RECORD_AUDIO].
        List<String> deniedList = a(b, d, e);              //筛选未被允许的权限
        i = deniedList.toArray(new String[deniedList.size()]);

        if (i.length > 0)
        {
            // Only permissions for which target.a returns true get a rationale. The default
            // rationale in f calls b() on this executor at once, so both branches end in the same
            // request.
            List<String> mustExplainList = a(d, i);
            if (mustExplainList.size() > 0)
            {
                f.a(d.a(), mustExplainList, this);
            }
            else    //无需说明，直接弹出权限请求窗
                b();
        }
        else
            c();      //权限已被允许
    }

    /**
     * 发起权限请求
     */
    @Override
    public void b()
    {
        // Only the missing permissions in i are requested, not the full list in e.
        PermissionActivity.requestPermission(d.a(), i, this);
    }

    /**
     * 请求权限的Activity关闭时的回调方法，会检测权限是否被允许
     */
    @Override
    public void a()
    {
        a.a(new Runnable()
        {

            @Override
            public void run()
            {
                c();
            }
        }, 100);
    }

    private void c()
    {
        // Rechecks all of e, not just i. In the example, if RECORD_AUDIO is still refused, the
        // denied callback gets [RECORD_AUDIO] and the granted callback is not called.
        List<String> deniedList = a(c_3, d, e);
        if (deniedList.isEmpty()) {                            //没有被拒绝的权限,则是被允许的权限
            d();
        } else {
            a(deniedList);
        }
    }

    private void d()
    {
        if (g != null)
        {
            // The granted callback always receives the full requested list, in request order.
            final List<String> grantPermissionList = Arrays.asList(e);    //此为用户授予的权限
            try
            {
                g.a(grantPermissionList);
            }
            catch (Exception e1)
            {
                // If the granted callback throws, the error is logged and the same full list goes
                // to the denied callback, so the caller still gets a reply.
                Log.e("AndPermission", "Please check the onGranted() method body for bugs.", e1);
                if (h != null)
                {
                    h.a(grantPermissionList);
                }
            }
        }
    }

    private void a(List<String> deniedPermissionList)
    {
        if (h != null)
        {
            h.a(deniedPermissionList);
        }
    }

    private static List<String> a(l deniedChecker, com.yanzhenjie.permission.e.b target, String... permissions)
    {
        // The initial capacity of 1 only sizes the backing array; the list grows as needed and
        // keeps request order.
        List<String> deniedPermissionList = new ArrayList<>(1);
        for (String permission : permissions)
            if (!deniedChecker.a(target.a(), permission))      //某个值等于false，即未授予此权限
                deniedPermissionList.add(permission);

        return deniedPermissionList;
    }

    private static List<String> a(com.yanzhenjie.permission.e.b target, String... deniedPermissions)
    {
        List<String> rationaleList = new ArrayList<>(1);
        for (String deniedPermission : deniedPermissions)
            if (target.a(deniedPermission))       //某个权限被拒绝且没有勾选不再询问
                rationaleList.add(deniedPermission);

        return rationaleList;
    }
}
