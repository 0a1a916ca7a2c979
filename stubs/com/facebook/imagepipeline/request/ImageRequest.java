// Stand-in for Fresco's ImageRequest.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri uri;

    ImageRequest(Uri uri) {
        this.uri = uri;
    }

    public Uri getSourceUri() {
        return uri;
    }

    /**
     * Only FULL_FETCH in this stub, unlike Fresco, which also has cache-only levels.
     */
    public enum RequestLevel {
        FULL_FETCH
    }
}
