// Stand-in for zxing-library (com.uuzuche.lib_zxing.activity.ZXingLibrary): the library's set-up
// of its scanning screen. The app only draws QR codes (CodeUtils), which needs no set-up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
