/*
 * Turns a JSON string into an Audio with Gson, returning null for a null or empty string.
 */
package cn.velnelor.lib_musicplayer.util;

import android.text.TextUtils;

import cn.velnelor.lib_musicplayer.bean.Audio;

/**
 * json转audio对象工具类
 */
public class AudioParser {

    public static Audio parse(String json){
        if(!TextUtils.isEmpty(json)){
            return (Audio) JsonUtil.fromJson(json,Audio.class);
        }
        return null;
    }
}
