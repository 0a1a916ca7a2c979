// Stand-in for Fresco's ImageRequestBuilder (obfuscated com.facebook.imagepipeline.l.b).
package com.facebook.imagepipeline.l;

import android.net.Uri;

import com.facebook.imagepipeline.c.e;

public class b {
    private final Uri uri;

    private b(Uri uri) {
        this.uri = uri;
    }

    public static b a(Uri uri) {
        return new b(uri);
    }

    public static b a(int resId) {
        return new b(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    public b a(e resizeOptions) {
        return this;
    }

    public b b(boolean progressiveRenderingEnabled) {
        return this;
    }

    public a_2 o() {
        return new a_2(uri);
    }
}
