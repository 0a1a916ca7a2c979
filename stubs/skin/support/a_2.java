// Stand-in for skin-support's SkinCompatManager set-up chain (obfuscated skin.support.a_2); g() loads the saved skin.
package skin.support;

import android.content.Context;

import skin.support.app.SkinLayoutInflater;

public class a_2 {
    public static a_2 a(Context context) {
        SkinCompatManager.init(context);
        return new a_2();
    }

    public a_2 a(SkinLayoutInflater inflater) {
        return this;
    }

    public void g() {
        SkinCompatManager.getInstance().restore();
    }
}
