/*
 * Returns the platform ANDROID_ID and, only when that is null or empty, a random UUID kept in the
 * private "device_id" preferences, so later calls give the same value.
 */
package com.wellenor.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.wellenor.base.BaseApplication;

import java.util.UUID;

/**
 * 设备唯一标识：ANDROID_ID，取不到时用保存下来的随机UUID
 */
public class DeviceIdUtils {

    public static String getUniqueId() {
        Context context = BaseApplication.AppContext;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            id = preferences.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() writes to disk in the background, while the in-memory preferences
                // already hold the value for the next call.
                preferences.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }
}
