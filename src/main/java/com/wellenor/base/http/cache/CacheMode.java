package com.wellenor.base.http.cache;

/**
 * How a request uses the response cache kept by HttpCacheManager.
 */
public enum CacheMode {
    NO_CACHE,//不使用缓存
    DEFAULT,//请求网络，服务器回304时读缓存
    REQUEST_FAILED_READ_CACHE,//请求网络，失败后读缓存
    IF_NONE_CACHE_REQUEST,//有缓存读缓存，没有缓存再请求网络
    FIRST_CACHE_THEN_REQUEST//先读缓存，再请求网络
}
