package com.velnelor.okhttputils.cache;

/**
 * The older name of com.wellenor.base.http.cache.CacheMode: its constants, under the names called.
 */
public final class CacheMode {

    public static final com.wellenor.base.http.cache.CacheMode IF_NONE_CACHE_REQUEST =
            com.wellenor.base.http.cache.CacheMode.IF_NONE_CACHE_REQUEST;
    public static final com.wellenor.base.http.cache.CacheMode REQUEST_FAILED_READ_CACHE =
            com.wellenor.base.http.cache.CacheMode.REQUEST_FAILED_READ_CACHE;

    private CacheMode() {
    }
}
