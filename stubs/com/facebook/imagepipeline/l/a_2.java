// Stand-in for Fresco's ImageRequest (obfuscated com.facebook.imagepipeline.l.a_2).
package com.facebook.imagepipeline.l;

import android.net.Uri;

public class a_2 {
    private final Uri uri;

    a_2(Uri uri) {
        this.uri = uri;
    }

    public Uri a() {
        return uri;
    }
}
