/*
 * Thin Gson wrappers; fromJson casts its result to IBean, so the target class must implement
 * IBean.
 */
package cn.velnelor.lib_musicplayer.util;

import cn.velnelor.lib_musicplayer.bean.IBean;

import com.google.gson.Gson;

/**
 * json工具类
 */
public class JsonUtil {


    public static IBean fromJson(String json, Class clazz) {
        return (IBean) new Gson().fromJson(json, clazz);
    }

    public static String toJson(Object value){
        return new Gson().toJson(value);
    }
}
