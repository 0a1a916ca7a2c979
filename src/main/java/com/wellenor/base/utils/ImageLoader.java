/*
 * Builds a Fresco ImageRequest from a URI or a resource id and installs a new controller on the
 * view. Each load turns on progressive rendering and animation auto-play, passes the view's
 * current controller as the old one, and attaches a listener that does nothing. dpToPx converts
 * with a density stored in AppConfig, not one read from the view's display.
 */
package com.wellenor.base.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.view.VelnelorImageView;

/**
 * Loads images into VelnelorImageView through the Fresco pipeline.
 */
public class ImageLoader {
    /**
     * ResizeOptions asks the pipeline to decode a downsampled image near width × height, which
     * cuts memory for large sources. Both values are pixels, so dp sizes should go through dpToPx
     * first.
     */
    public static void loadResized(Uri url, VelnelorImageView draweeView, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url)
                .setResizeOptions(new ResizeOptions(width, height))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Passing the old controller lets Fresco reuse it instead of building a fresh one for
        // every load.
        draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setAutoPlayAnimations(true).setOldController(draweeView.getController()).setControllerListener(new BaseControllerListener()).build());

    }

    public static void loadImage(Uri url, VelnelorImageView draweeView) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(url).setProgressiveRenderingEnabled(true).build();

        draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setAutoPlayAnimations(true).setOldController(draweeView.getController()).setControllerListener(new BaseControllerListener()).build());
    }

    /**
     * Until "CK_SCREEN_DENSITY" is stored, the density defaults to 3.0, so 10 dp gives 3.0 × 10 +
     * 0.5 = 30.5, which truncates to 30 px.
     */
    public static int dpToPx(float dp) {
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f);
        return DimenUtils.scaleToPx(density, dp);
    }

    /**
     * The same controller setup as loadImage, but the source is an app resource id instead of a
     * URI.
     */
    public static void loadResource(int resId, VelnelorImageView draweeView) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId).setProgressiveRenderingEnabled(true).build();

        draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setAutoPlayAnimations(true).setOldController(draweeView.getController()).setControllerListener(new BaseControllerListener()).build());
    }
}
