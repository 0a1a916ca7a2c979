/*
 * Fetches an image by URL through Fresco's pipeline, decoded at a size near 200x200, and reports
 * the Bitmap or a failure to an optional callback. Fresco is initialized on first use if needed. A
 * missing pipeline or an exception while building or submitting the request is reported through
 * onFailure rather than thrown. A null callback is allowed and simply receives nothing.
 */
package cn.velnelor.lib_musicplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 简单的图片加载工具类
 */
public class ImageLoader {

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    /**
     * 通过Fresco加载图片并以Bitmap回调，Fresco未初始化时先进行初始化
     */
    public static void load(final Context context, String url, final ImageCallback callback) {
        // Initializing here with the given context lets loading work even when the app never
        // called Fresco.initialize itself.
        if(!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().build();
        // FULL_FETCH lets the request go to the network when caches miss; ResizeOptions is a
        // decode hint, so the bitmap may not be exactly 200x200.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setImageDecodeOptions(decodeOptions)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(200,200))
                .build();

        try {
            ImagePipeline pipeline = Fresco.getImagePipeline();
            if(pipeline != null) {
                DataSource<CloseableReference<CloseableImage>>
                        dataSource = pipeline.fetchDecodedImage(request, context);
                // CallerThreadExecutor runs the callbacks on whichever thread delivers the result,
                // which need not be the main thread.
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // Fresco releases this bitmap after the callback returns, so a receiver
                        // that keeps it needs its own copy.
                        if(callback != null) {
                            callback.onSuccess(bitmap);
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if(callback != null) {
                            callback.onFailure();
                        }
                    }
                }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
            } else {
                if(callback != null) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            if(callback != null) {
                callback.onFailure();
            }
        }
    }
}
