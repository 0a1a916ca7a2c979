/*
 * Resolves strings, colors, drawables and resource URIs from a Context, and tells which app
 * variant is running by comparing package name strings. getColor and getDrawable delegate to
 * methods a and c of skin.support.b.a.a_2.
 */
package com.wellenor.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.wellenor.base.R;

public class ResUtils {
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return skin.support.b.a.a_2.a(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return skin.support.b.a.a_2.c(context, resId);
    }

    public static Uri getResourceUri(Context context, int resId) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resId) + '/' +
                resources.getResourceTypeName(resId) + '/' +
                resources.getResourceEntryName(resId));

    }

    /**
     * Each check compares R.string.app_package_name with one variant's name resource, so a build
     * that matches neither returns false from both. GradeSelector uses isZkPackage to choose the
     * grade3 endpoint.
     */
    public static boolean isZkPackage(Context context) {
        return getString(context, R.string.app_package_name).equals(getString(context, R.string.package_name_zk));
    }

    public static boolean isGkPackage(Context context) {
        return getString(context, R.string.app_package_name).equals(getString(context, R.string.package_name_gk));
    }
}
