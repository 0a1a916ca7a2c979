// Stand-in for Fresco's ImagePipelineConfig (obfuscated com.facebook.imagepipeline.d.h).
package com.facebook.imagepipeline.d;

import android.content.Context;

public class h {
    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder a(boolean downsampleEnabled) {
            return this;
        }

        public h a() {
            return new h();
        }
    }
}
