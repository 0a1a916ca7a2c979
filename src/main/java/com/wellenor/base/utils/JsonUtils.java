package com.wellenor.base.utils;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.IModel;
import com.google.gson.Gson;

public class JsonUtils {

    /**
     * Returns the Gson result as the caller's type (IBean or IModel classes), and empty
     * input yields null.
     */
    public static <T> T fromJsonBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static <T> T fromJsonModel(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
