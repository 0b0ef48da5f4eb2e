// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper (no Maven artifact exists): the
// current engine activity and process exit.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    // The last Cocos2dxActivity created; kept after it is destroyed, as the engine does.
    private static Activity sActivity;

    static void init(Activity activity) {
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static void terminateProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
