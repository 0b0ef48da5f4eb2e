/*
 * Holds a static process-wide debug flag, on by default.
 */
package debug;

public class BaseDebug {
    static boolean debug_2=true;

    public static boolean isDebug() {
        return debug_2;
    }

    public static void setDebug(boolean debug) {
        BaseDebug.debug_2 = debug;
    }
}
