// Stand-in for Umeng share's WeChat callback screen
// (com.umeng.socialize.weixin.view.WXCallbackActivity): WeChat opens it to report a share. No
// share is ever sent from here, so there is nothing to report: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
