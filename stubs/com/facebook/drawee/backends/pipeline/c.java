// Stand-in for Fresco's entry point under its obfuscated name c (see Fresco).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.d.h;

public class c {
    public static boolean d() {
        return Fresco.hasBeenInitialized();
    }

    public static void a(Context context, h config) {
        Fresco.initialize(context);
    }

    public static e a() {
        return new e();
    }

    public static ImagePipeline c() {
        return Fresco.getImagePipeline();
    }
}
