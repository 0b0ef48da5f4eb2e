/*
 * Carries the display mode for NothingDataView, one of five int constants; setMode returns this so
 * calls can be chained.
 */
package teacher.v.nodata;

/*
* 空白数据显示结构包
* */

public class NothingDataViewData
{

    //模式定义
    public final static int NOTHING = 0;
    public final static int SERVICEERROR = 1;
    public final static int NETERROR = 2;//无互联网
    public final static int NotFindH5 = 3;//无网页
    public final static int RefershFail = 4;//刷新失败

    private int mode;


    public int getMode()
    {
        return mode;
    }

    public NothingDataViewData setMode(int mode)
    {
        this.mode = mode;
        return this;
    }
}
