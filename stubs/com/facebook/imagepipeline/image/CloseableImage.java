// Stand-in for Fresco's CloseableImage (a type only).
package com.facebook.imagepipeline.image;

public abstract class CloseableImage {
}
