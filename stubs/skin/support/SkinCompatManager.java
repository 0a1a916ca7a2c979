// Stand-in for skin-support's SkinCompatManager: loading a skin keeps its name (saved for the next start) and tells the listener; colours and drawables read through skin.support.b.a.a_2 then take the "<name>_<skin>" resources.
package skin.support;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinCompatManager {
    private static SkinCompatManager instance;
    private final SharedPreferences prefs;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        prefs = context == null ? null : context.getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    static synchronized SkinCompatManager init(Context context) {
        if (instance == null)
            instance = new SkinCompatManager(context.getApplicationContext());
        return instance;
    }

    public static synchronized SkinCompatManager getInstance() {
        if (instance == null)
            instance = new SkinCompatManager(null);
        return instance;
    }

    public String getCurSkinName() {
        return skinName;
    }

    /**
     * Unlike the library, which loads the skin in a background task picked by strategy and can
     * report onFailed, this stub ignores strategy and reports success at once.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null)
            listener.onStart();
        this.skinName = skinName == null ? "" : skinName;
        if (prefs != null)
            prefs.edit().putString("skin-name", this.skinName).apply();
        if (listener != null)
            listener.onSuccess();
    }

    void restore() {
        if (prefs != null)
            skinName = prefs.getString("skin-name", "");
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}
