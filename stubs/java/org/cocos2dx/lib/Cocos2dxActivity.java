// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity, the engine's host activity (no
// Maven artifact exists). It loads the engine library named by the manifest's
// android.app.lib_name, gives the subclass the mFrameLayout its views go into, and tells the
// engine (stubs/native) when the activity pauses and resumes. It draws nothing.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    private static native void nativeOnPause();

    private static native void nativeOnResume();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String libName = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("android.app.lib_name");
            System.loadLibrary(libName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Cocos2dxHelper.init(this);
        init();
    }

    public void init() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public void setKeepScreenOn(boolean value) {
        // The flag is set directly on the calling thread, so call this on the UI thread. The
        // engine's version posts the change to the UI thread.
        mFrameLayout.setKeepScreenOn(value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeOnResume();
    }

    @Override
    protected void onPause() {
        nativeOnPause();
        super.onPause();
    }
}
