// Stand-in for Fresco's GenericDraweeHierarchy: the overlay becomes the view's foreground.
package com.facebook.drawee.generic;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class GenericDraweeHierarchy {
    private final View view;

    public GenericDraweeHierarchy(View view) {
        this.view = view;
    }

    public void setOverlayImage(Drawable overlay) {
        view.setForeground(overlay);
    }

    public void setActualImageFocusPoint(PointF focusPoint) {
    }
}
