/*
 * Names cached files for the video cache library by hashing the source URL and adding a suffix.
 * The suffix is "fbcache" unless a non-empty one is passed in.
 */
package cn.velnelor.lib_musicplayer.cache;

import android.text.TextUtils;

import cn.velnelor.lib_musicplayer.util.HashUtils;

import com.danikula.videocache.file.FileNameGenerator;

public class CacheFileNameGenerator implements FileNameGenerator {

    private String suffix = "fbcache";

    public CacheFileNameGenerator(String suffix) {
        if (!TextUtils.isEmpty(suffix)) {
            this.suffix = suffix;
        }
    }

    @Override
    public String generate(String url) {
        return HashUtils.hash(url) + "." + suffix;
    }
}
