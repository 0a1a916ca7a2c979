// Stand-in for Fresco's ImagePipelineFactory: the main file cache is universal-image-loader's disk cache.
package com.facebook.imagepipeline.core;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImagePipelineFactory {
    private final FileCache mainFileCache = new FileCache();

    public FileCache getMainFileCache() {
        return mainFileCache;
    }

    public static class FileCache {
        // Size in bytes.
        public long getSize() {
            if (!ImageLoader.getInstance().isInited())
                return 0;
            long size = 0;
            File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
            if (files != null)
                for (File file : files)
                    size += file.length();
            return size;
        }

        // Called before getSize(); getSize() reads the folder each time, so there is nothing to trim.
        public void trimToMinimum() {
        }
    }
}
