/*
 * Measures and empties the app's internal cache directory and, when there is one, its external
 * cache directory. Both operations walk each directory tree recursively. The size is summed in
 * bytes and formatted with one decimal as KB, MB or GB. Clearing deletes each directory's contents
 * but keeps the directories themselves.
 */
package com.fenrilio.helper.util;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录(内部和外部)的大小和清理
 */
public class UtilData {

    public static String getTotalCacheSize() throws Exception {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += size(dir);
        }
        // Example: 5,242,880 bytes is 5120 KB, which is not below 1024, so the result is "5.0MB".
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", kb / 1024);
        }
        return String.format(Locale.US, "%.1fGB", kb / 1024 / 1024);
    }

    public static void clearAllCache() {
        for (File dir : cacheDirs()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
    }

    private static File[] cacheDirs() {
        File external = UtilApp.context().getExternalCacheDir();
        File internal = UtilApp.context().getCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and then only the
        // internal directory is used.
        return external == null ? new File[]{internal} : new File[]{internal, external};
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so that entry counts
        // as its own length.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete does not remove a non-empty directory.
        file.delete();
    }

}
