package com.wellenor.base.utils;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.IModel;
import com.google.gson.Gson;

public class JsonUtils {

    /**
     * Casts the Gson result: a class not implementing IBean throws ClassCastException, and empty
     * input yields null.
     */
    public static IBean fromJsonBean(String json, Class clazz) {
        return (IBean) new Gson().fromJson(json, clazz);
    }

    public static IModel fromJsonModel(String json, Class clazz) {
        return (IModel) new Gson().fromJson(json, clazz);
    }

    public static String toJson3(Object object) {
        return new Gson().toJson(object);
    }
}
