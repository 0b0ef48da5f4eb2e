// Stand-in for an Alipay SDK internal (com.alipay.b.a.a.a.a.c_2) that com/alipay/b/a/a/d/a.java
// calls to seal and open stored values. Plain stand-in: NO cipher is written here. There is no
// key (a() is empty) and both a(key, value) and b(key, value) return the value unchanged.
package com.alipay.b.a.a.a.a;

public class c_2 {
    /** The key: none. */
    public static String a() {
        return "";
    }

    /** Returns value unchanged (no cipher). */
    public static String a(String key, String value) {
        return value;
    }

    /** Returns value unchanged (no cipher). */
    public static String b(String key, String value) {
        return value;
    }
}
