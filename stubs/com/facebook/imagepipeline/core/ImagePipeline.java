// Stand-in for Fresco's ImagePipeline: decodes with universal-image-loader and keeps its caches.
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.concurrent.Executor;

public class ImagePipeline {
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
        return new DataSource<CloseableReference<CloseableImage>>() {
            @Override
            public void subscribe(final BaseBitmapDataSubscriber subscriber, final Executor executor) {
                final DataSource<CloseableReference<CloseableImage>> source = this;
                // The load starts only when subscribe is called, and each subscribe loads again,
                // unlike Fresco, where fetchDecodedImage starts the fetch; a cancelled load
                // reaches the subscriber with neither call.
                ImageLoader.getInstance().loadImage(Fresco.toLoaderUri(request.getSourceUri()), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onNewResult(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.onFailure(source);
                            }
                        });
                    }
                });
            }
        };
    }

    public void clearCaches() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }
}
