/*
 * Thin subclass of the SDK's FileUtils that restates the two cache methods as its own statics.
 * Each one forwards straight to the superclass method with the same arguments.
 */
package util;

import android.content.Context;

/**
 * The O screens' name for com.quanozo.sdk.util.FileUtils: small text caches as files, folder sizes
 * and deletion. writeCache and readCache are declared here too because Kotlin callers can't reach
 * a Java superclass's statics through this class's name.
 */
public class FileUtils extends com.quanozo.sdk.util.FileUtils {

    public static void writeCache(Context context, String dir, String name, String content) {
        com.quanozo.sdk.util.FileUtils.writeCache(context, dir, name, content);
    }

    public static String readCache(Context context, String dir, String name) {
        return com.quanozo.sdk.util.FileUtils.readCache(context, dir, name);
    }
}
