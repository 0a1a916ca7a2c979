/*
 * Provides one shared key-value store that decides for each key where its value lives. Keys listed
 * in preferenceKeys are read and written through SharedPreferences, the key network_type is
 * answered live from NetworkUtils, and every other key sits in this HashMap in memory and is gone
 * when the process ends. getValue and putValue are the entry points; the private preference
 * helpers pick a typed getter or setter from the runtime type of the default or the value. The
 * static path and product strings are read from resources through BaseApplication.AppContext when
 * the class is loaded, so that field has to be set before AppConfig is first used.
 */
package com.wellenor.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.ResUtils;

import java.util.HashMap;

public class AppConfig extends HashMap<String, Object> {
  public static String shopUrl = "https://wap.koudaitong.com/v2/showcase/homepage?alias=shopalias";
  public static String barIndexUrl = "https://app.example/bar_index";

  /**
   * Volatile so that a thread which sees a non-null instance also sees it fully constructed, which
   * the double-checked locking in getInstance relies on.
   */
  private static volatile AppConfig instance;

  private AppConfig() {
  }

  public static AppConfig getInstance() {
    // The outer check skips the lock once the instance exists; the inner check, under the lock,
    // keeps two threads that both saw null from each creating an instance.
    if (instance == null) {
      synchronized (AppConfig.class) {
        if (instance == null) {
          instance = new AppConfig();
        }
      }
    }
    return instance;
  }

  /**
   * Every persisted key goes to this one preference file; saveToPreferences and
   * readFromPreferences both open it by this name.
   */
  private static final String sharedPreferenceName = ResUtils.getString(BaseApplication.AppContext, R.string.app_sharePreference_name);

  public final static String basePath = ResUtils.getString(BaseApplication.AppContext, R.string.app_base_path);
  public final static String dataPath = ResUtils.getString(BaseApplication.AppContext, R.string.app_data_path);
  public final static String productId = ResUtils.getString(BaseApplication.AppContext, R.string.app_product_id);

  /**
   * Only a key equal to an entry here, compared case-sensitively with String.equals, is persisted;
   * any other key, including every CK_PATH_ key that BaseApplication.initPaths writes, stays in
   * memory only.
   */
  private static final String preferenceKeys[] = new String[]{
      "clientid",
      "token",
      "CK_NOWPLAYING_AUDIO",
      "CK_NOWPLAYING_LIST",
      "gUser",

      "theme",               //主题
      "gPreUpdateTime",
      "CK_USER_AVATAR_CIRCLE",
      "gsignsum",
      "ck_gPreSearchHot",
      "gPlayMode",
      "gHasSelectSDCard",
      "gHasSelectStorage",
      "gDownloadWifiLimit",    //wifi限制
      "CK_ACTIONLOGLIST",
      "",
      "",
      "CK_ACTIONLOGLIST",
      "isOpenFansParty",
      "CK_IS_OPEN_READING",
      "CK_READING_CONFIG",
      "",
      "",
      "",
      "",
      "",
      "",

      "CK_HASTO_TRANSFER_DOWNLOAD_DATA",
      "CK_HASTO_TRANSFER_COLLECT_DATA_V2",
      "CK_HASTO_TRANSFER_COLLECT_DATA",

      "CK_HAS_UPDATE_GRADE_2017",
      "CK_INVITE_DIALOG_VERSION",
      "CK_SHOW_SIGNIN_CAMPAIGN_DIALOG_ID",
      "CK_CHECK_DEVICE_TIME",
      "CK_IS_OPEN_NIGHT_MODE",      //Skin Mode
      "CK_HASTO_REFRESH_MESSAGE_ALL",

      "CK_COMMONNET_DIALOG_ID",
      "CK_COMMONNET_DIALOG_TODAY_SHOWTIMES",
      "CK_COMMONNET_DIALOG_TOTAL_SHOWTIMES",
      "CK_COMMONNET_DIALOG_LAST_SHOW_DATE",

      "CK_LAST_SHOW_UPDATEGKFB_DIALOG_TIME",    //上次询问用户更新功课的时间
      "CK_COMPANY_NAME",
      "",

      "CK_IS_VIP",
      "CK_LAST_CHECK_VIP_TIME"
  };

  /**
   * network_type is checked first and never cached, so each call builds a new NetworkUtils and
   * returns the current type; defaultValue is ignored for this key.
   */
  public Object getValue(String key, Object defaultValue) {
    if (key.equals("network_type")) {
      NetworkUtils networkUtil = new NetworkUtils(BaseApplication.AppContext);
      return networkUtil.getNetworkType();
    }
    // Linear scan of the list; a listed key is always answered from SharedPreferences, never from
    // the map.
    for (String k : preferenceKeys) {
      if (k.equals(key)) {
        return readFromPreferences(key, defaultValue);
      }
    }
    // A key that is absent or mapped to null gives back defaultValue.
    if (this.get(key) != null)
      return this.get(key);

    return defaultValue;
  }

  public void putValue(String key, Object value) {
    // Locks on the singleton so that the list check and the write happen as one step for
    // concurrent putValue calls.
    synchronized (this) {
      for (String k : preferenceKeys) {
        if (k.equals(key)) {
          saveToPreferences(key, value);
          return;
        }
      }
      this.put(key, value);
    }
  }

  private void saveToPreferences(String key, Object value) {
    // MODE_MULTI_PROCESS is the same mode that readFromPreferences uses, so both open the file the
    // same way.
    SharedPreferences preferences = BaseApplication.AppContext.getSharedPreferences(sharedPreferenceName,
        Context.MODE_MULTI_PROCESS);
    SharedPreferences.Editor editor = preferences.edit();
    // The runtime type of value picks the editor method; for example putValue("gPlayMode", 2)
    // boxes 2 to Integer and is stored with putInt.
    if (value instanceof Integer) {
      editor.putInt(key, (int) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (float) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (boolean) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (long) value);
    } else if (value instanceof String) {
      editor.putString(key, (String) value);
    } else {
      editor.putString(key, (String) value);
    }
    // commit writes synchronously and returns only after the write, so a read that follows sees
    // the new value.
    editor.commit();
  }

  private Object readFromPreferences(String key, Object defaultValue) {
    SharedPreferences preferences = BaseApplication.AppContext.getSharedPreferences(sharedPreferenceName,
        Context.MODE_MULTI_PROCESS);
    // The type of the default picks the getter, so it has to match what is stored under the key;
    // for example getValue("CK_IS_OPEN_NIGHT_MODE", false) reads with getBoolean and gives false
    // when nothing has been saved.
    if (defaultValue instanceof Integer) {
      return preferences.getInt(key, ((int) defaultValue));
    } else if (defaultValue instanceof Float) {
      return preferences.getFloat(key, ((float) defaultValue));
    } else if (defaultValue instanceof Boolean) {
      return preferences.getBoolean(key, ((boolean) defaultValue));
    } else if (defaultValue instanceof Long) {
      return preferences.getLong(key, ((long) defaultValue));
    } else if (defaultValue instanceof String) {
      return preferences.getString(key, ((String) defaultValue));
    }
    // A null default, or one of any other type, returns null without reading the key.
    return null;
  }
}
