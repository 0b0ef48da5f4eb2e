/*
 * Holder-idiom singleton on top of BaseDebug. The holder class loads on the first getInstance
 * call, and the single instance is created at that point.
 */
package debug;

public class JumpToDebug extends BaseDebug {


    public static JumpToDebug getInstance(){
        return JumpToDebugHolder.INSTANCE;
    }



    /**
     * 是否强制跳转到父版本
     * @param needforce 传入的强制跳转标记
     * @return 直接返回传入的标记
     */
    public boolean needForceJumpToParentVersion( boolean needforce) {
        return needforce;
    }


    private static class JumpToDebugHolder{
        static JumpToDebug INSTANCE = new JumpToDebug();
    }

}
