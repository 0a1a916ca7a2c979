/*
 * Builds one shared HttpProxyCacheServer from PlayerConfig values on first use and uses it to turn
 * http play URLs into local proxy URLs that cache the audio on disk. If CACHE_PATH is empty or the
 * build throws, getCache returns null and getProxyUrl hands back URLs unchanged.
 * ensureCacheDirectory deletes the cache folder and creates it again.
 */
package cn.velnelor.lib_musicplayer.cache;

import android.text.TextUtils;

import cn.velnelor.lib_musicplayer.config.PlayerConfig;
import cn.velnelor.lib_musicplayer.util.FileUtils;
import cn.velnelor.lib_musicplayer.player.PlayerServiceHelper;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

public class CacheManager {

    private static HttpProxyCacheServer proxyCache;

    public static HttpProxyCacheServer getCache() {
        // A null result is not remembered, so each later call tries to create the server again.
        if (proxyCache == null) {
            proxyCache = createCache();
        }
        return proxyCache;
    }

    private static HttpProxyCacheServer createCache() {
        try {
            String cacheDir = (String) PlayerConfig.getInstance().get("CACHE_PATH", "");
            if (TextUtils.isEmpty(cacheDir)) return null;
            // Defaults are 1000 files and 1 GiB (1*1024*1024*1024L = 1073741824 bytes). An empty
            // suffix makes the generator keep "fbcache". A config value of the wrong type fails
            // its cast and ends in the null return below.
            return new HttpProxyCacheServer.Builder(PlayerServiceHelper.application)
                    .cacheDirectory(new File(cacheDir))
                    .maxCacheFilesCount((int) PlayerConfig.getInstance().get("CACHE_MAX_FILE_COUNT", 1000))
                    .maxCacheSize((long) PlayerConfig.getInstance().get("CACHE_MAX_CACHESIZE", 1 * 1024 * 1024 * 1024L))
                    .fileNameGenerator(new CacheFileNameGenerator((String) PlayerConfig.getInstance().get("CACHE_FILE_SUFFIX", "")))
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProxyUrl(String playUrl) {
        if (getCache() == null) return playUrl;
        // Only URLs starting with "http" are proxied, which includes https; null URLs and local
        // paths are returned as is.
        if (playUrl != null && playUrl.startsWith("http")) {
            long leftSize = FileUtils.getAvailableSpaceMb((String) PlayerConfig.getInstance().get("CACHE_PATH", ""));
            // Proxies only when getAvailableSpaceMb reports more than 30 for the cache path; at
            // exactly 30 the original URL is returned.
            if (leftSize > 30) {
                return getCache().getProxyUrl(playUrl);
            } else {
                return playUrl;
            }
        } else {
            return playUrl;
        }
    }

    public static void ensureCacheDirectory() {
        String cacheDir = (String) PlayerConfig.getInstance().get("CACHE_PATH", "");
        if (TextUtils.isEmpty(cacheDir)) return;
        File dic = new File(cacheDir);
        // Acts only on an existing directory, so a missing path is never created here, and the
        // folder is recreated only if the delete succeeded.
        if (dic.isDirectory()) {
            boolean delResult = FileUtils.deleteRecursively(dic);
            if (delResult) {
                if (!dic.exists()) {
                    dic.mkdirs();
                }
            }
        }
    }

}
