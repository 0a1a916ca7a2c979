/*
 * Base for install requests. It holds the package file and the granted and denied callbacks set
 * through chained calls, plus the steps a subclass drives. a(f_2) runs the rationale step, whose
 * default just calls executor.b(). c() launches the system installer for the file, and d() and e()
 * report the outcome to whichever callbacks are set.
 */
package com.yanzhenjie.permission.b;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.e_2;
import com.yanzhenjie.permission.f_2;

import java.io.File;

/**
 * <p>
 * Basic {@link b}.
 * </p>
 */
abstract class a_2 implements b 
{
    private com.yanzhenjie.permission.e.b a;

    private File b;

    /**
     * The default rationale shows nothing and immediately tells the executor to go on with its
     * request.
     */
    private e_2<File> c = new e_2<File>() {
        @Override
        public void a(Context context, File data, f_2 executor) 
        {
            executor.b();
        }
    };

    private com.yanzhenjie.permission.a_2<File> d;
    private com.yanzhenjie.permission.a_2<File> e_3;

    a_2(com.yanzhenjie.permission.e.b source) 
    {
        this.a = source;
    }

    @Override
    public final b a(File file) 
    {
        this.b = file;
        return this;
    }

    @Override
    public final b a(com.yanzhenjie.permission.a_2<File> grantedCallback)
    {
        this.d = grantedCallback;
        return this;
    }

    @Override
    public final b b(com.yanzhenjie.permission.a_2<File> deniedCallback)
    {
        this.e_3 = deniedCallback;
        return this;
    }

    /**
     * Perform 'install' permission authorization.
     */
    final void a(f_2 executor) 
    {
        // The rationale receives null as its data, not the stored file.
        c.a(a.a(), null, executor);
    }

    /**
     * Start install.
     */
    final void c() 
    {
        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // NEW_TASK lets the installer start from a context that is not an Activity. The read-URI
        // grant lets the installer open the URI that b_2.a returns for the file.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The file must be set through a(File) before this runs; the MIME type marks it as an
        // Android package archive.
        installIntent.setDataAndType(b_2.a(a.a(), this.b),
                "application/vnd.android.package-archive");
        a.a(installIntent);
    }

    /**
     * Perform success callback.
     */
    final void d() 
    {
        if (d != null) 
            d.a(b);
    }

    /**
     * Perform failed callback.
     */
    final void e() 
    {
        if (e_3 != null) 
            e_3.a(b);
    }
}
