// Stand-in for Fresco's DataSource: a pending image that hands its bitmap to a subscriber.
package com.facebook.datasource;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.util.concurrent.Executor;

public interface DataSource<T> {
    void subscribe(BaseBitmapDataSubscriber subscriber, Executor executor);
}
