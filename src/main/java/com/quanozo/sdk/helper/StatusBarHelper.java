/*
 * Adjusts views and windows for drawing under the status bar, each method acting only when
 * VersionUtil.hasMarshmallow() is true. pretend2BeStatus grows a view by the status bar height and
 * pads its content below it.
 */
package com.quanozo.sdk.helper;

import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.util.Converter;
import com.quanozo.sdk.util.VersionUtil;

public class StatusBarHelper {

    /**
     * 设置 View 好像是状态栏一样。
     * 比如一个好像 Toolbar 其实根本就不是的东西,
     * 因为状态栏浸入所以要加上状态栏高度并以此 padding
     */
    public static void pretend2BeStatus(View view) {
        if (VersionUtil.hasMarshmallow()) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only a fixed pixel height grows, e.g. 168 plus a 72-pixel status bar gives 240; a
            // second call adds the height again.
            if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT
                    && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height += AppInfo.getStatusBarHeight();
            }
            view.setLayoutParams(lp);
            // All four sides are set, so existing padding becomes zero except the top.
            view.setPadding(0, AppInfo.getStatusBarHeight(), 0, 0);
        }
    }

    public static void toolbarStatusWithElevation(View view) {
        view.setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(view, Converter.dip2px(4f));
        pretend2BeStatus(view);
    }

    public static int getToolbarHeight(View view) {
        // Returns the raw layout value, negative for MATCH_PARENT or WRAP_CONTENT.
        return view.getLayoutParams().height;
    }

    /**
     * 把 window 变成真真正正的沉浸式
     */
    public static void makeWindowFullScreenWithLightStatus(Window window) {
        if (VersionUtil.hasMarshmallow()) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flag);
        }
    }

    /**
     * 把状态栏变成透明色
     */
    public static void makeStatusBarTransparent(Window window) {
        if (VersionUtil.hasMarshmallow()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
