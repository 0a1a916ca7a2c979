// Stand-in for skin-support's SkinCompatResources (obfuscated skin.support.b.a.a_2): with a skin loaded, resource "x" is read from "x_<skin>" when the app has one.
package skin.support.b.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import skin.support.SkinCompatManager;

public class a_2 {
    public static int a(Context context, int resId) {
        return ContextCompat.getColor(context, skinId(context, resId));
    }

    public static Drawable c(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinId(context, resId));
    }

    private static int skinId(Context context, int resId) {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (skin.isEmpty())
            return resId;
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin, res.getResourceTypeName(resId), res.getResourcePackageName(resId));
        return id != 0 ? id : resId;
    }
}
