package com.wellenor.base.http.model;

import java.util.LinkedHashMap;

/**
 * Request parameters in insertion order. A java.io.File value makes the post multipart.
 */
public class Params extends LinkedHashMap<String, Object> {

    /**
     * isReplace is accepted for the callers' signature; a key always keeps its last value.
     */
    public Params put(String key, Object value, boolean... isReplace) {
        super.put(key, value);
        return this;
    }
}
