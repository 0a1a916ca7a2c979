/*
 * Shows its image through a single Matrix. Whenever the drawable or the view size changes,
 * fitImage resets that matrix to a centered fit and records the fitted scale as the floor. Pinch
 * and double tap go through zoomBy, which clamps the scale between the fit scale and MAX_SCALE
 * times it, while drags translate the matrix directly. After each change, fixBounds shifts the
 * image so it stays centered on any axis where it is smaller than the view and leaves no gap at an
 * edge where it is larger.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that fits its image and lets it be zoomed by pinch or double tap and moved while
 * zoomed. Taps and long presses still reach the click listeners.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch array for reading the matrix, reused so currentScale allocates nothing.
     */
    private final float[] values = new float[9];
    /**
     * Scale at which the image just fits the view; it is the lower zoom limit and the reference
     * for double tap.
     */
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what makes the view draw the image through setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scrolls, taps and long
                // presses.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                fixBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles. Above the fit scale, with 1% slack for float error, it
                // returns to fit; otherwise it zooms to twice fit. For example, with fit 0.5 and
                // current 0.5, the target is 1.0 and the factor is 2.
                float target = currentScale() > fitScale * 1.01f ? fitScale : fitScale * 2f;
                zoomBy(target / currentScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped while a pinch is in progress, so the fingers' movement
        // is not also taken as a drag.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consuming the event keeps the later move and up events of the gesture coming to
        // this view.
        return true;
    }

    private float currentScale() {
        matrix.getValues(values);
        // Only the X scale is read, since every scaling here is uniform and so it stands for both
        // axes.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        // Clamps the requested scale, then applies the ratio around the focus point. For example,
        // with current 1, fit 0.5 and factor 10, the result is min(10, 2) = 2, so the post-scale
        // is 2.
        float target = Math.max(fitScale, Math.min(scale * factor, fitScale * MAX_SCALE));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        fixBounds();
    }

    //center the image and fit it into the view
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Until the view is laid out and the drawable has a real size, the matrix is left as it
        // was; onSizeChanged runs this again once a size arrives.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        fitScale = currentScale();
        setImageMatrix(matrix);
    }

    //keep the image over the view: centered where smaller, edge to edge where larger
    private void fixBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the image bounds into view coordinates to see where the image currently sits.
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // When the image is narrower than the view it is centered. For example, width 600 in a
            // 1000 view with left at 100 gives dx = 200 - 100 = 100.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // When the image is wider than the view, a gap at the left or right edge is pulled
            // back so that edge is flush.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        // Pushing the matrix to the view here also commits the scroll and zoom changes made before
        // this call.
        setImageMatrix(matrix);
    }
}
