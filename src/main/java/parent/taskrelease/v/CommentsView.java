/*
 * Builds a wrapping row layout of name labels, each followed by a red "+N" flower label, inside a
 * RelativeLayout. setData resets all state and calls add for each item in list order, and add
 * creates the name label and then its flower label. A new item stays on the current row, to the
 * right of the previous flower label, until its estimated width would pass the available width;
 * then it starts a new row below the first name of the current row. mTotalLength, mLineNum and
 * mLineFirstArray hold the current row's state, and both label lists are indexed by item index, so
 * items must arrive in index order from 0.
 */
package parent.taskrelease.v;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanozo.business.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_TaskAnswerInfo;

import other.fitscreen.PhoneInfo;

public class CommentsView extends RelativeLayout {

    private Context mContext;
    /**
     * Running pixel width of the current row: the name and flower label widths plus their left
     * margins, set back to 0 when a row wraps.
     */
    private int mTotalLength; // comment text + flower num

    /**
     * Position i holds item i's name label, which serves as an anchor for its flower label and for
     * rows placed below it.
     */
    private List<TextView> mNameTextList = new ArrayList<>();
    private List<TextView> mFlowerNumTextList = new ArrayList<>();

    /**
     *  标志目前是第几行，自添加时为1
     */
    private int mLineNum = 1;

    /**
     * map--《line number，first text index》
     */
    private SparseIntArray mLineFirstArray = new SparseIntArray();

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * commentsSize is the sp size given to each name label; a null or empty list leaves the view
     * empty after the reset.
     */
    public void setData(List<NetBean_TaskAnswerInfo.DataBean.FlowersBean> list, int commentsSize){
        // A new list is laid out from the first row again.
        removeAllViews();
        mNameTextList.clear();
        mFlowerNumTextList.clear();
        mLineFirstArray.clear();
        mLineNum = 1;
        mTotalLength = 0;
        if (list == null || list.size() <= 0){
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            add(list.get(i).getTeacherName(), list.get(i).getFlowerNum(), i, commentsSize);
        }

    }

    /**
     * Adds the teacher name and flower text of item index of the list being shown.
     */
    public void add(String teacherName, String flowerNum, int index, int commentsSize) {
        // The name must come first, because the flower label looks up the name label at the same
        // index.
        generateNameText(teacherName, index, commentsSize);
        generateFlowerNumText(flowerNum, index);
    }

    private void generateNameText(String text, int index, int CommentsSize){
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(CommentsSize);
        textView.setTextColor(Color.parseColor("#A3C3C3"));
        textView.setId(generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 在适当的地方，换行
        int leftMargin = 0;
        // Any item but the first can start a new row.
        if (index != 0 && isTextOutOfEdge(text, CommentsSize)){
            // 多一行需要把line number加1，须将一行第一个text的索引存入集合：mLineFirstArray
            // 需要新增接在上一行开头，需要同步改变mTotalLength
            // 将总宽度置零
            params.addRule(RelativeLayout.BELOW, mNameTextList.get(mLineFirstArray.get(mLineNum)).getId());
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.setMargins(0, Math.round(BaseUtils.dp2px(mContext, 4)), 0, 0);
            mTotalLength = 0;
            mLineNum++;
            // The row number goes up only after the anchor lookup, then records this item as the
            // first of the new row.
            mLineFirstArray.put(mLineNum, index);
        }
        else if (index == 0){
            // 置于开头
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Row 1 always starts with item 0.
            mLineFirstArray.put(mLineNum, index);
        }
        else{
            // 中间地带，放在对应flowerText的末尾，记得要和对应的nameText排在同一水平线上
            if (mFlowerNumTextList.size() > index - 1 ){
                // Following the previous flower label and aligning its top with the last name
                // keeps this item on the current row.
                params.addRule(RelativeLayout.RIGHT_OF, mFlowerNumTextList.get(index - 1).getId());
                params.addRule(RelativeLayout.ALIGN_TOP, mNameTextList.get(mNameTextList.size() - 1).getId());
                // The 8dp gap is only added in this branch, so a row's first item adds no margin
                // to mTotalLength.
                leftMargin = Math.round(BaseUtils.dp2px(mContext, 8));
                params.setMarginStart(leftMargin);
            }
        }

        textView.setLayoutParams(params);
        addView(textView);
        mNameTextList.add(textView);
        mTotalLength += leftMargin;
        // The width is estimated at px2sp of 12, not at the size the label was given.
        mTotalLength += BaseUtils.getStringWidthByTextSize(text, BaseUtils.px2sp(mContext, 12));
    }

    private void generateFlowerNumText(String num, int index){
        TextView flowers = new TextView(mContext);
        flowers.setText("+".concat(num));
        flowers.setTextSize(10f);
        flowers.setTextColor(Color.parseColor("#FF0200"));
        flowers.setId(generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index < mNameTextList.size()){
            params.addRule(RelativeLayout.RIGHT_OF, mNameTextList.get(index).getId());
        }

        // The name label for index must already exist, which holds when add created it just
        // before.
        params.addRule(RelativeLayout.ALIGN_TOP, mNameTextList.get(index).getId());
        int leftMargin = Math.round(BaseUtils.dp2px(mContext, 2));
        // The 2dp left margin is also counted in the row width, and the 2dp top margin sets the
        // label a little lower than the name.
        params.setMargins(leftMargin, Math.round(BaseUtils.dp2px(mContext, 2)), 0 ,0);
        flowers.setLayoutParams(params);
        addView(flowers);
        mFlowerNumTextList.add(flowers);
        mTotalLength += leftMargin;
        mTotalLength += BaseUtils.getStringWidthByTextSize("+".concat(num), BaseUtils.px2sp(mContext, 10));
    }

    private boolean isTextOutOfEdge(String commentText, int textSize){
        // Available width is the screen width minus 81dp and 42dp; for example, on a 1080px screen
        // where 1dp is 3px this is 1080 - 243 - 126 = 711px.
        float width = PhoneInfo.INSTANCE.getScreenWidth() - BaseUtils.dp2px(mContext,81) - BaseUtils.dp2px(mContext,42);
        Log.d("edwin", "available display width is: " + width);
        // With 711px available, mTotalLength at 650 and an 80px name, 730 > 711, so the item
        // wraps.
        if(BaseUtils.getStringWidthByTextSize(commentText, BaseUtils.px2sp(mContext, textSize)) + mTotalLength > width){
            return true;
        }
        return false;
    }
}
