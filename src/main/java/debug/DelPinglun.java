/*
 * Holder-based singleton over BaseDebug. changeDebug returns its argument and leaves the flag
 * alone.
 */
package debug;

public class DelPinglun extends BaseDebug{


    public static DelPinglun getInstance(){
        return DelPinglunHolder.INSTANCE;
    }


    public boolean changeDebug(boolean b) {
        return  b;
    }


    private static class DelPinglunHolder{
        static DelPinglun INSTANCE = new DelPinglun();
    }

}
