// Stand-in for Fresco's BaseBitmapDataSubscriber.
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class BaseBitmapDataSubscriber {
    /**
     * Takes the Bitmap directly; Fresco's takes the DataSource instead.
     */
    public void onNewResult(Bitmap bitmap) {
        onNewResultImpl(bitmap);
    }

    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        onFailureImpl(dataSource);
    }

    protected abstract void onNewResultImpl(Bitmap bitmap);

    protected abstract void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
}
