package com.wellenor.base.http.cache;

import com.wellenor.base.http.HttpManager;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * On-disk response cache: one file per cache key under the app cache dir, aged by the file's
 * modification time.
 */
public enum HttpCacheManager {
    INSTANCE;

    private File file(String key) {
        File dir = new File(HttpManager.getApplicationContext().getCacheDir(), "http_cache");
        dir.mkdirs();
        return new File(dir, ByteString.encodeUtf8(key).md5().hex());
    }

    /**
     * Returns the body stored under key, or null when there is none or it is older than maxAge ms
     * (a negative maxAge never expires).
     */
    public synchronized byte[] get(String key, long maxAge) {
        File file = file(key);
        if (!file.isFile() || (maxAge >= 0 && System.currentTimeMillis() - file.lastModified() > maxAge)) {
            return null;
        }
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            try {
                return source.readByteArray();
            } finally {
                source.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(String key, byte[] body) {
        File file = file(key);
        File tmp = new File(file.getPath() + ".tmp");
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(tmp));
            try {
                sink.write(body);
            } finally {
                sink.close();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        }
    }

    public synchronized void clear() {
        File[] files = file("").getParentFile().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
