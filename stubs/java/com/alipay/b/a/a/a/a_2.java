// Stand-in for an Alipay SDK internal (com.alipay.b.a.a.a.a_2) that com/alipay/b/a/a/d/a.java
// calls: a blank-string check.
package com.alipay.b.a.a.a;

public class a_2 {
    /** True for null, empty or whitespace only. */
    public static boolean a(String s) {
        return s == null || s.trim().isEmpty();
    }
}
