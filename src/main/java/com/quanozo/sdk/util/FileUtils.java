package com.quanozo.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small text caches kept as files. A cache directory is either absolute or relative to the app's
 * files directory, so "u1/temp" and the full path of files/u1/temp name the same place.
 */
public class FileUtils {

    /**
     * Replaces the named cache in dir, creating dir when needed. Failures are only printed.
     */
    public static void writeCache(Context context, String dir, String name, String content) {
        File folder = resolve(context, dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            out.write(content == null ? new byte[0] : content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(out);
        }
    }

    /**
     * The text written by writeCache, or "" when there is none.
     */
    public static String readCache(Context context, String dir, String name) {
        File file = new File(resolve(context, dir), name);
        if (!file.isFile()) {
            return "";
        }
        String content = readFromFile(file);
        return content == null ? "" : content;
    }

    /**
     * The whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFromFile(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return IOUtil.readString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.close(in);
        }
    }

    /**
     * Bytes of a file, or of every file under a folder; 0 for a missing path.
     */
    public static long getFolderSize(File file) {
        if (file.isFile()) {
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

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    private static File resolve(Context context, String dir) {
        File folder = new File(dir);
        return folder.isAbsolute() ? folder : new File(context.getFilesDir(), dir);
    }
}
