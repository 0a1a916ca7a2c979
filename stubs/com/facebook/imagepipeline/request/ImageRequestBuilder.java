// Stand-in for Fresco's ImageRequestBuilder; only the source URI matters to the loader.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    private final Uri uri;

    private ImageRequestBuilder(Uri uri) {
        this.uri = uri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public static ImageRequestBuilder newBuilderWithResourceId(int resId) {
        return new ImageRequestBuilder(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }

    /**
     * This setter and the next three drop their argument, unlike Fresco: there are no decode
     * options, request level, resize or progressive rendering.
     */
    public ImageRequestBuilder setImageDecodeOptions(ImageDecodeOptions options) {
        return this;
    }

    public ImageRequestBuilder setLowestPermittedRequestLevel(ImageRequest.RequestLevel level) {
        return this;
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions options) {
        return this;
    }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(uri);
    }
}
