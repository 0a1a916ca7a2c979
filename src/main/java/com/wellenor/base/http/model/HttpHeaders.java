package com.wellenor.base.http.model;

import java.util.LinkedHashMap;

/**
 * Request headers in insertion order; values are kept as text.
 */
public class HttpHeaders extends LinkedHashMap<String, String> {

    /**
     * isReplace is accepted for the callers' signature; a name always keeps its last value.
     */
    public HttpHeaders put(String key, Object value, boolean... isReplace) {
        super.put(key, String.valueOf(value));
        return this;
    }
}
