/*
 * Storage helpers: roots taken from the app's external files folders, free and total space read
 * through StatFs, and recursive size and deletion of folders. The StatFs readers first walk up to
 * an existing folder through existingPath, and a failure gives 0 or a "0" text instead of an
 * exception.
 */
package com.wellenor.base.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡：根目录列表、空间大小、目录删除
 */
public class SDCardUtil {

    /**
     * Roots of the mounted storages, the primary one first.
     */
    public static List<String> getSDCardRootPathList(Context context) {
        List<String> paths = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/");
                // The part before /Android/ is the storage root, e.g.
                // /storage/emulated/0/Android/data/app/files gives /storage/emulated/0; a path
                // without that part is kept whole.
                paths.add(index > 0 ? path.substring(0, index) : path);
            }
        }
        return paths;
    }

    /**
     * Free space of the storage holding path, in MB.
     */
    public static long getAvailableSize(String path) {
        try {
            StatFs statFs = new StatFs(existingPath(path));
            // Integer division truncates, e.g. 5,000,000 bytes gives 4 MB.
            return statFs.getAvailableBytes() / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Fills format with the free and the total size in GB, each cut to at most length characters.
     */
    public static String getDiskInfo(String path, String format, int length) {
        try {
            StatFs statFs = new StatFs(existingPath(path));
            // The float text is cut, not rounded: 12.345678 GB with length 4 gives "12.3".
            String available = cut(statFs.getAvailableBytes() / 1024f / 1024f / 1024f, length);
            String total = cut(statFs.getTotalBytes() / 1024f / 1024f / 1024f, length);
            return String.format(format, available, total);
        } catch (Exception e) {
            // On failure both sizes show as "0" in the same format.
            return String.format(format, "0", "0");
        }
    }

    public static long getFolderSizeMB(File file) {
        return getFolderSize(file) / 1024 / 1024;
    }

    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted and returns false; children
                    // already deleted stay gone and the folder itself is kept.
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        // A plain file is deleted directly, and a missing one gives false.
        return dir.delete();
    }

    /**
     * A missing file counts as 0 and a folder as the sum of all files below it; a listing that
     * cannot be read adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // StatFs needs an existing path; a download folder not made yet is measured by its parent.
    private static String existingPath(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        // A relative path with no existing ancestor ends at null and falls back to the root "/".
        return file == null ? "/" : file.getAbsolutePath();
    }

    private static String cut(float value, int length) {
        String text = String.valueOf(value);
        return text.length() > length ? text.substring(0, length) : text;
    }
}
