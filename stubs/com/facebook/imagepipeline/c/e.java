// Stand-in for Fresco's ResizeOptions (obfuscated com.facebook.imagepipeline.c.e); the loader sizes images to the view.
package com.facebook.imagepipeline.c;

public class e {
    public e(int width, int height) {
    }
}
