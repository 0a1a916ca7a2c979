// Stand-in for Fresco's ImagePipelineFactory: g() is the main disk cache (universal-image-loader's).
package com.facebook.imagepipeline.core;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImagePipelineFactory {
    private final FileCache mainFileCache = new FileCache();

    public FileCache g() {
        return mainFileCache;
    }

    public static class FileCache {
        // Size in bytes.
        public long a() {
            if (!ImageLoader.getInstance().isInited())
                return 0;
            long size = 0;
            File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
            if (files != null)
                for (File file : files)
                    size += file.length();
            return size;
        }

        // Called before a(); a() reads the folder each time, so there is nothing to refresh.
        public void c() {
        }
    }
}
