package com.wellenor.base.utils;

import android.net.Uri;

import com.wellenor.base.AppConfig;
import com.wellenor.base.ui.view.VelnelorImageView;

/**
 * Loads images into VelnelorImageView through the Fresco pipeline.
 */
public class ImageLoader {
    /**
     * Same as loadImage, but the request also carries a width × height size hint.
     */
    public static void loadResized(Uri url, VelnelorImageView draweeView, int width, int height) {
        com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.b.a(url)
                .a(new com.facebook.imagepipeline.c.e(width, height))
                .b(true)
                .o();

        draweeView.setController((com.facebook.drawee.backends.pipeline.c.a().b(request)
                .a(true).b(draweeView.getController())).a(new com.facebook.drawee.b.c()).i());

    }

    public static void loadImage(Uri url, VelnelorImageView draweeView) {
        com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.b.a(url).b(true).o();

        draweeView.setController((com.facebook.drawee.backends.pipeline.c.a().b(request)
                .a(true).b(draweeView.getController())).a(new com.facebook.drawee.b.c()).i());
    }

    /**
     * Density comes from stored config, not the display. Until one is saved, 3.0 is used, so 10dp
     * gives 30px.
     */
    public static int dpToPx(float dp) {
        float density = (float) AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f);
        return DimenUtils.scaleToPx(density, dp);
    }

    /**
     * Same as loadImage, with a resource id as the source.
     */
    public static void loadResource(int resId, VelnelorImageView draweeView) {
        com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.b.a(resId).b(true).o();

        draweeView.setController((com.facebook.drawee.backends.pipeline.c.a().b(request)
                .a(true).b(draweeView.getController())).a(new com.facebook.drawee.b.c()).i());
    }
}
