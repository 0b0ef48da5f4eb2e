/*
 * Mutable settings for a rationale dialog: default title, message and button labels, an
 * autoRational flag, and the Context that builds it.
 */
package com.quanozo.sdk.permission.helper;

import android.content.Context;

public class RationaleDialogConfig {
    public String title = "请求权限";
    public String content = "拒绝之后可能会导致一些模块无法正常工作";
    public String positiveText = "重新请求";
    public String negativeText = "拒绝";
    public boolean autoRational;
    public Context mContext;

    public RationaleDialogConfig(Context context) {
        mContext = context;
    }

}
