// Stand-in for skin-support's design view inflater (obfuscated skin.support.design.a.a_2): the views keep their own look.
package skin.support.design.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

public class a_2 implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return null;
    }
}
