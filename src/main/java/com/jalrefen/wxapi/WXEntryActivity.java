/*
 * An empty activity whose whole behaviour is inherited from WXCallbackActivity.
 */
package com.jalrefen.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
