/*
 * Adds spacing around the items of a three-column grid RecyclerView whose first layout position is
 * a header. Each item's column comes from (layout position − 1) mod 3. The left column gets a
 * fixed left gap, the right column a fixed right gap, and the middle column splits the leftover
 * screen width between its two sides. Every non-header item gets a 36dp bottom gap.
 */
package parent.home.v;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.BaseActivity;

import com.quanozo.business.util.BaseUtils;

import debug.LogDebug;

import other.fitscreen.PhoneInfo;

/**
 * 首页课程列表的间距
 * 每行3个，左列留左边距，右列留右边距，中间列两侧平分剩余宽度
 */

public class CourseDecoration extends RecyclerView.ItemDecoration{
    private static final int COLUMNS = 3;
    private static final String TAG = "CourseDecoration";
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int screenWidth = PhoneInfo.INSTANCE.getScreenWidth();
        float child_width = BaseActivity.getSizeWidth(208) ;
        float left_right_white = BaseActivity.getSizeWidth(32);

        // Width left over after three children and the two outer margins. The middle item gets
        // half of it on each side.
        float middle_white = screenWidth - child_width * 3 - left_right_white * 2 ;

            // The minus one shifts past the header, so layout position 1 becomes pos 0 and column
            // 0, and position 4 becomes pos 3 and column 0 again.
            int pos = parent.getChildLayoutPosition(view) - 1;
            int picColumn = pos % 3;
            LogDebug.d(TAG, "pos = " + pos + "-->pos % columns = " + picColumn);

        int left, right;
        switch (picColumn) {
            case 0:
                //左边
                left = (int) Math.floor(left_right_white);
                right = 0;
                break;

            case 1:
                left = (int) Math.floor(middle_white / 2);
                right = (int) Math.floor(middle_white / 2);
                break;
            default:
                left = 0;
                right = (int) Math.floor(left_right_white);
        }

        // The header gives pos -1. The switch above sends it to the default branch, but those
        // values are never applied because outRect is left untouched.
        if (pos < 0) {
            //头部不设间距
        } else {
            // The bottom gap is 36dp turned into pixels for the current context and rounded.
            outRect.set(left, 0, right, Math.round(BaseUtils.dp2px(parent.getContext(), 36)));
        }
    }
}
