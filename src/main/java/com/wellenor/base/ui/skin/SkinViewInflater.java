/*
 * For a layout tag naming the project's VelnelorImageView class, the skin inflater builds a
 * SkinSimpleDraweeView with the same attributes; any other tag name gets null.
 */
package com.wellenor.base.ui.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velnelor.skinutils.widget.SkinSimpleDraweeView;

import skin.support.app.SkinLayoutInflater;

/**
 * Inflates the project's own image views as their skin-aware version.
 */
public class SkinViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        if ("com.wellenor.base.ui.view.VelnelorImageView".equals(name)) {
            return new SkinSimpleDraweeView(context, attrs);
        }
        return null;
    }
}
