/*
 * Draws its image as a circle. onDraw takes the drawable's bitmap, cropToSquare cuts out its
 * centred square, and scaleToWidth scales that to the view width. toCircle then masks it into a
 * round bitmap, which is drawn at the top-left corner. One Paint field is shared by toCircle and
 * onDraw, and with no drawable the normal image view drawing runs.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class AvatarImageView extends AppCompatImageView {

    private Paint paint = new Paint();

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Bitmap scaleToWidth(Bitmap src) {
        // Scales both axes by view width over source width; for example, a 200-pixel square in a
        // 100-pixel-wide view gets sx 0.5 and becomes 100 by 100.
        float sx = getWidth() * 1f / src.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sx);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    private Bitmap cropToSquare(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int min = w > h ? h : w;
        // The offsets centre the crop; for example, a 300 by 200 bitmap gives min 200, x 50 and y
        // 0.
        int x = (w - min) / 2;
        int y = (h - min) / 2;
        Bitmap direted = Bitmap.createBitmap(src, x, y, min, min, null, false);
        return scaleToWidth(direted);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // The drawable must be a BitmapDrawable, or this cast throws.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap direted = cropToSquare(bitmap);
            int radius = 14;
            Bitmap circle = toCircle(direted, radius);
            Rect rect = new Rect(0, 0, circle.getWidth(), circle.getHeight());
            // toCircle leaves the SRC_IN transfer mode and a colour on the shared paint; without
            // the reset, the final draw would blend with the view canvas.
            paint.reset();
            canvas.drawBitmap(circle, rect, rect, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    private Bitmap toCircle(Bitmap src, int radius) {
        // ARGB_4444 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // centre and radius both derive from the width (the bitmap is square)
        float r = src.getWidth() / 2;
        canvas.drawCircle(r, r, r, paint);
        // With SRC_IN the source bitmap is kept only where the circle already set alpha, which
        // cuts it to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return output;
    }

}
