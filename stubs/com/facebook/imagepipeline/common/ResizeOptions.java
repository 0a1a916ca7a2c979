// Stand-in for Fresco's ResizeOptions; the loader decides the decoded size.
package com.facebook.imagepipeline.common;

public class ResizeOptions {
    public ResizeOptions(int width, int height) {
    }
}
