// Stand-in for PhotoFactory's ResultData (obfuscated com.anlia.photofactory.c.a_2): the picked image, read as a bounded bitmap.
package com.anlia.photofactory.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class a_2 {
    private final Context context;
    private final Uri uri;
    private int maxWidth, maxHeight;
    private a_3 errorListener;

    public a_2(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public a_2 a(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    public a_2 a(a_3 listener) {
        errorListener = listener;
        return this;
    }

    public Bitmap a() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (maxWidth > 0 && maxHeight > 0) {
                options.inJustDecodeBounds = true;
                decode(options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (options.outWidth / (options.inSampleSize * 2) >= maxWidth || options.outHeight / (options.inSampleSize * 2) >= maxHeight)
                    options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            if (bitmap == null)
                throw new IllegalArgumentException("not an image: " + uri);
            return bitmap;
        } catch (Exception e) {
            if (errorListener != null)
                errorListener.a(e.getMessage(), e);
            return null;
        }
    }

    public Uri b() {
        return uri;
    }

    private Bitmap decode(BitmapFactory.Options options) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public interface a_3 {
        void a(String message, Exception e);
    }
}
