// Stand-in for Fresco's ImagePipelineConfig.
package com.facebook.imagepipeline.core;

import android.content.Context;

public class ImagePipelineConfig {
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignored in this stub, unlike Fresco, where it turns on downsampling.
         */
        public Builder setDownsampleEnabled(boolean downsampleEnabled) {
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig();
        }
    }
}
