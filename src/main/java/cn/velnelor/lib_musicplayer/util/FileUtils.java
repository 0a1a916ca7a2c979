/*
 * File helpers for recursive deletion, a MIME check that accepts every type, and free space in
 * megabytes under a path.
 */
package cn.velnelor.lib_musicplayer.util;

import android.os.StatFs;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * Delete the given directory and its contents recursively.
     */
    public static boolean deleteRecursively(File directory) {
        // Children are deleted first because File.delete fails on a non-empty directory; the first
        // failure returns false and leaves what was already deleted gone.
        if (directory.isDirectory()) {
            String[] subDirectories = directory.list();
            for (int i = 0; i < subDirectories.length; i++) {
                if (!deleteRecursively(new File(directory, subDirectories[i]))) {
                    return false;
                }
            }
        }
        return directory.delete();
    }

    /**
     * 判断是否支持该类型，目前始终返回true
     *
     * @param mimeType mime类型
     * @return 是否支持
     */
    public static boolean isSupported(String mimeType){
        return true;
    }

    public static long getAvailableSpaceMb(String path) {
        try {
            StatFs statFs = new StatFs(path);
            long blockSize = statFs.getBlockSize();
            // Available bytes are divided down to whole megabytes: 1,000,000 blocks of 4096 bytes
            // is 4,096,000,000 bytes, or 3906 MB.
            return (statFs.getAvailableBlocks() * blockSize) / 1024 / 1024;
        } catch (Exception e) {
            // Any exception, such as a path StatFs cannot read, yields 0.
            return 0;
        }
    }
}
