/*
 * Static logging helpers. d and w discard their arguments; only e writes, to Log.e, using the tag
 * plus "switchShowMode", the exception text and the process id.
 */
package debug;

import android.text.TextUtils;
import android.util.Log;

public class LogDebug {

    public static void d(String t1, String t2){
    }

    public static void w(String t1,String t2){
    }

    public static void e(String t1,String Message,Exception t2){
        TextUtils.isEmpty(Message);
        Log.e(t1 + "switchShowMode", t2.toString() + " (pid = " + android.os.Process.myPid() + ") ");
    }

    public static void d(String string) {
    }
}
