/*
 * Image view built on the Fresco SimpleDraweeView with no added behaviour. Each of its five
 * constructors hands its arguments unchanged to the matching superclass constructor, so it works
 * from layouts or code just as the base view does.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class VelnelorImageView extends SimpleDraweeView{

	public VelnelorImageView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
	}

	public VelnelorImageView(Context context) {
		super(context);
	}

	public VelnelorImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VelnelorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VelnelorImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

}
