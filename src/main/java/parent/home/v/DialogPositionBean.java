/*
 * Public, mutable size and position values that DialogHelper.setDialogAttr applies after
 * setDialogDimenParams. Width and height wrap content by default, gravity is centered, and the
 * bottom-sheet width matches the parent.
 */
package parent.home.v;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 对话框宽高bean类
 */

public class DialogPositionBean {
    public int posX;
    public int posY;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;   //宽高默认
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;  //宽高默认
    public int peekHeight = -2;
    public int bottomDialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public int gravity = Gravity.CENTER;
}
