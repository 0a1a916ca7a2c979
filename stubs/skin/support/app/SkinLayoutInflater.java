// Stand-in for skin-support's SkinLayoutInflater: what skin.support.a_2.a(inflater) takes.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
