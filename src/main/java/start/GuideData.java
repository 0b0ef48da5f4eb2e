/*
 * Plain holder for two swipe time values and a callback counter that can only be raised, one at a
 * time, through addCallbackcount.
 */
package start;

public class GuideData {

    /*
    * 滑动的时间
    */
    private int press;
    private int up;

    /*
    * 回调的次数
    */
    private int callbackcount;

    public int getPress() {
        return press;
    }

    public void setPress(int press) {
        this.press = press;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getCallbackcount() {
        return callbackcount;
    }

    public void addCallbackcount() {
        callbackcount++;
    }
}
