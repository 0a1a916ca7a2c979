/*
 * Image view that takes its overlay image from the SimpleDraweeView overlayImage attribute and
 * applies it again whenever the skin framework calls applySkin. initAttributes reads the id once
 * at inflation and passes it through SkinCompatHelper.checkResourceId. applyOverlay then passes
 * that id through a_2.c to the drawee hierarchy's setOverlayImage.
 */
package com.velnelor.skinutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.wellenor.base.ui.view.VelnelorImageView;
import com.velnelor.skinutils.R;

import skin.support.b.a.a_2;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinSimpleDraweeView extends VelnelorImageView implements SkinCompatSupportable {
    /**
     * 0 means no overlay, in which case applyOverlay does nothing.
     */
    private int overlayImageId = 0;

    public SkinSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public SkinSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleDraweeView);
        overlayImageId = ta.getResourceId(R.styleable.SimpleDraweeView_overlayImage, 0);
        overlayImageId = SkinCompatHelper.checkResourceId(overlayImageId);
        // The TypedArray is recycled only after the id has been copied out of it.
        ta.recycle();
        applyOverlay();
    }

    private void applyOverlay() {
        if (overlayImageId != 0) {
            getHierarchy().setOverlayImage(a_2.c(getContext(), overlayImageId));
        }
    }

    @Override
    public void applySkin() {
        // Uses the id stored at inflation; the overlay attribute is not read again.
        applyOverlay();
    }
}
