// Stand-in for an Alipay SDK internal (com.alipay.b.a.a.d.e) that com/alipay/b/a/a/d/a.java calls:
// named key/value storage, kept in the app's SharedPreferences file of that name.
package com.alipay.b.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class e {
    /** The value stored under key in the file name, or defValue. */
    public static String a(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** Stores every entry of values in the file name. */
    public static void a(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
