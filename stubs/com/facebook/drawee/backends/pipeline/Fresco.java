// Stand-in for Fresco's entry point: images are loaded by the served universal-image-loader instead.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.net.Uri;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Fresco {
    private static final ImagePipeline pipeline = new ImagePipeline();
    private static final ImagePipelineFactory factory = new ImagePipelineFactory();

    public static synchronized void initialize(Context context) {
        if (!hasBeenInitialized())
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
    }

    /**
     * This stub ignores the config, unlike Fresco, which builds its image pipeline from it.
     */
    public static void initialize(Context context, ImagePipelineConfig config) {
        initialize(context);
    }

    public static boolean hasBeenInitialized() {
        return ImageLoader.getInstance().isInited();
    }

    public static ImagePipeline getImagePipeline() {
        return pipeline;
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        return factory;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    // Fresco's res:/// and asset:/// URIs in universal-image-loader's spelling; other schemes are the same.
    public static String toLoaderUri(Uri uri) {
        if ("res".equals(uri.getScheme()))
            return "drawable://" + uri.getLastPathSegment();
        if ("asset".equals(uri.getScheme()))
            return "assets://" + uri.getPath().substring(1);
        return uri.toString();
    }
}
