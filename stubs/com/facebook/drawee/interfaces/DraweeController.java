// Stand-in for Fresco's DraweeController: the image that a SimpleDraweeView is to show.
package com.facebook.drawee.interfaces;

import android.net.Uri;

public class DraweeController {
    private final Uri uri;

    public DraweeController(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
