/*
 * Helpers for file names, recursive sizes and recursive deletes. getDirSize sums file lengths
 * through getDirLength and formats the total with byte2FitMemorySize; deleteAllInDir and delete
 * call each other to empty nested folders before removing them.
 */
package com.dorromex.sanchuang.util.utilcode;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    public static String getFileName(String filePath) {
        if (filePath == null || filePath.length() == 0) return "";
        // lastIndexOf gives -1 when there is no separator, so the whole path comes back: "a/b.txt"
        // gives "b.txt", while "b.txt" stays as it is.
        return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }

    /** Total size of the files under dir, as text such as "1.250MB"; "" when dir is no directory. */
    public static String getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) return "";
        return byte2FitMemorySize(getDirLength(dir));
    }

    /** Deletes everything inside dir, keeping dir itself. */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        // A missing directory already has nothing in it, so this counts as success.
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The first failure stops the walk and leaves the remaining files in place.
                if (!delete(file)) return false;
            }
        }
        return true;
    }

    private static boolean delete(File file) {
        if (file.isDirectory() && !deleteAllInDir(file)) return false;
        return file.delete();
    }

    private static long getDirLength(File dir) {
        long len = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder, which then counts as 0 bytes.
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    private static String byte2FitMemorySize(long bytes) {
        if (bytes < 1024) return String.format(Locale.getDefault(), "%.3fB", (double) bytes);
        // Each unit uses three decimals in the default locale, so 1536 bytes gives "1.500KB".
        if (bytes < 1024L * 1024) return String.format(Locale.getDefault(), "%.3fKB", bytes / 1024d);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.getDefault(), "%.3fMB", bytes / (1024d * 1024));
        return String.format(Locale.getDefault(), "%.3fGB", bytes / (1024d * 1024 * 1024));
    }
}
