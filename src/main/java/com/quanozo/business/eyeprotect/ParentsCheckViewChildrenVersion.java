/*
 * A parent-check panel: three boxes each show a number as a word, and the user must tap the
 * matching digits in order. The digit buttons and the close button share one onClick, which tells
 * them apart by tag. Each digit tap goes through updateInput, which writes the digit into the
 * current box and calls verifyProcess to check it. A wrong digit shakes the boxes, deals new
 * numbers and restarts at the first box. A match on the last box calls the listener's checkRight.
 * Every size and margin is a multiple of mDevHeight.
 */
package com.quanozo.business.eyeprotect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanozo.business.R;
import com.quanozo.business.util.BaseUtils;
import com.quanozo.sdk.AppInfo;

import java.util.ArrayList;

public class ParentsCheckViewChildrenVersion extends RelativeLayout implements View.OnClickListener {

    /**
     * Number of boxes and answer digits; verifyProcess reports success once the box at index
     * MAX_INPUT_NUM - 1 matches.
     */
    private static final int MAX_INPUT_NUM = 3;
    /**
     * One button per digit 0-9, laid out five per row; each button's tag is its digit.
     */
    private static final int MAX_BUTTON_NUM = 10;
    /**
     * Kept outside the digit tags 0-9 so onClick can tell the close button from a number.
     */
    private static final int TAG_CLOSE = 1000;
    private BackgroundView mBg;
    private Context mContext;
    /**
     * Boxes in display order; mInputCount indexes into this list.
     */
    private ArrayList<TextView> mInputList = new ArrayList<>();
    private ArrayList<TextView> mInputBtnList = new ArrayList<>();
    /**
     * Maps box index to its answer digit as a string, so it can be compared with the box text.
     */
    private SparseArray<String> mAnswerArray = new SparseArray<>();
    /**
     * Index of the box the next digit tap fills; set back to 0 on a wrong digit or on reset.
     */
    private int mInputCount;
    /**
     * mDevHeight is the layout unit for every size, margin, text size and pivot; mDevWidth is read
     * only when placing the tap animation's pivot.
     */
    private int mDevWidth;
    private int mDevHeight;
    private OnCheckDialogClickListener mListener;
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_INPUT_RECT = 1;
    private static final int TYPE_BUTTON = 2;
    private static final int TYPE_CLOSE = 3;
    /**
     * Measured from the background's visible rect on the first tap and reused by the tap
     * animation.
     */
    private int mDialogW, mDialogH;
    /*
     * 弹框宽高
     */

    private int[] mNumArray = new int[]{R.string.question_num_zero,
            R.string.question_num_one, R.string.question_num_two,
            R.string.question_num_three, R.string.question_num_four,
            R.string.question_num_five, R.string.question_num_six,
            R.string.question_num_seven, R.string.question_num_eight,
            R.string.question_num_nine};

    public ParentsCheckViewChildrenVersion(Context context) {
        this(context, null);
    }

    public ParentsCheckViewChildrenVersion(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both dimension fields must be set before initView, because every generate method reads
     * mDevHeight.
     */
    public ParentsCheckViewChildrenVersion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mDevHeight = BackgroundView.unit(getResources().getDisplayMetrics());
        mDevWidth = AppInfo.getScreenHeight();
        initView();
    }

    /**
     * Children are added in this order, so the background sits under everything and the close
     * button on top; generateQuestion runs last because it fills the boxes built just before.
     */
    private void initView() {
        generateBgView();
        generateTitle();
        generateInputRect();
        generateButton();
        generateCloseButton();
        generateQuestion();
    }

    private void generateTitle() {
        TextView title = new TextView(mContext);
        title.setText(R.string.please_input_num);
        //noinspection ResourceType
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(mDevHeight * 0.053f));
        title.setTextColor(Color.parseColor("#444444"));
        title.setGravity(Gravity.CENTER);
        posCtrl(title, TYPE_TITLE);
        addView(title);

    }


    private void generateBgView() {
        mBg = new BackgroundView(mContext);
        mBg.setSrc(R.drawable.parent_check_bg, 0.87f, false);
        addView(mBg);
    }

    private void generateInputRect() {
        for (int i = 0; i < MAX_INPUT_NUM; i++) {
            final TextView inputRect = new TextView(mContext);
            inputRect.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(mDevHeight * 0.083f));
            inputRect.setTextColor(Color.parseColor("#8DC2BD"));
            inputRect.setGravity(Gravity.CENTER);
            inputRect.setBackgroundResource(R.drawable.line_input);
            // The index i makes posCtrl place each box one step further to the right.
            posCtrl(inputRect, TYPE_INPUT_RECT, i);
            addView(inputRect);
            mInputList.add(inputRect);
        }
    }


    private void generateButton() {
        for (int i = 0; i < MAX_BUTTON_NUM; i++) {
            TextView btn = new TextView(mContext);
            btn.setText(String.valueOf(i));
            //noinspection ResourceType
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(mDevHeight * 0.069f));
            btn.setTextColor(getResources().getColor(R.color.white));
            btn.setGravity(Gravity.CENTER_VERTICAL);
            // The left padding, with the text centred only vertically, shifts the digit toward the
            // button's inner side.
            btn.setPadding(Math.round(mDevHeight * 0.056f), 0, 0, 0);
            btn.setBackgroundResource(R.drawable.ic_check_btn_bg);
            btn.setTag(i); //用tag来标识是哪一个btn
            btn.setOnClickListener(this);
            posCtrl(btn, TYPE_BUTTON, i);
            addView(btn);
            mInputBtnList.add(btn);
        }
    }


    private void generateCloseButton() {
        BackgroundView closeBtn = new BackgroundView(mContext);
        closeBtn.setSrc(R.drawable.icon_delete_children, 0.0625f, false);
        closeBtn.setTag(TAG_CLOSE);
        closeBtn.setOnClickListener(this);
        posCtrl(closeBtn, TYPE_CLOSE);
        addView(closeBtn);
    }

    /**
     * Passes position -1; for the box and button types that makes posCtrl return without setting
     * any params.
     */
    private void posCtrl(View view, int type) {
        posCtrl(view, type, -1);
    }

    /**
     * Builds RelativeLayout params from a size, one rule and left/top margins, all derived from
     * mDevHeight; types without a case keep wrap_content, zero margins and ALIGN_PARENT_LEFT.
     */
    private void posCtrl(View view, int type, int position) {
        int left = 0;
        int top = 0;
        int width = FrameLayout.LayoutParams.WRAP_CONTENT;
        int height = FrameLayout.LayoutParams.WRAP_CONTENT;
        int rule = RelativeLayout.ALIGN_PARENT_LEFT;
        RelativeLayout.LayoutParams params = null;
        switch (type) {
            case TYPE_TITLE:
                // The title is centred across the panel, and only its top margin is set.
                rule = RelativeLayout.CENTER_HORIZONTAL;
                left = 0;
                top = Math.round(mDevHeight * 0.17f);
                break;
            case TYPE_INPUT_RECT:
                // A box needs its index to be placed; without one the view keeps its default
                // params.
                if (position == -1) {
                    return;
                }
                rule = RelativeLayout.ALIGN_PARENT_LEFT;
                width = Math.round(mDevHeight * 0.16f);
                height = Math.round(mDevHeight * 0.16f);
                top = Math.round(mDevHeight * 0.275f);
                // With a unit of 600: size 96, gap 32 and first left 231, so box 2 gets a left
                // margin of 231 + 2 * 128 = 487.
                left = Math.round(mDevHeight * 0.385f) + position * (width + Math.round(mDevHeight * 0.053f));
                break;
            case TYPE_BUTTON:
                if (position == -1) {
                    return;
                }
                width = Math.round(mDevHeight * 0.171f);
                height = Math.round(mDevHeight * 0.132f);
                // position % 5 picks the column and position < 5 the row; with a unit of 600,
                // button 7 gets left 130 + 2 * (103 + 13) = 362 and top 392.
                left = Math.round(mDevHeight * 0.217f) + (position % 5) * (width + Math.round(mDevHeight * 0.021f));
                top = position < 5 ? Math.round(mDevHeight * 0.493f) : Math.round(mDevHeight * 0.653f);
                break;
            case TYPE_CLOSE:
                left = Math.round(mDevHeight * 1.23f);
                top = Math.round(mDevHeight * 0.12f);
                break;
        }
        params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        params.setMargins(left, top, 0, 0);
        // A null view gets nothing; the params built above are dropped.
        if (view == null) {
            return;
        }
        view.setLayoutParams(params);
    }

    /**
     * 生成题目
     */
    public void generateQuestion() {
        // Deals a new digit for each box, shows it through the matching word resource and stores
        // the digit string as the answer; it also resets the colour that updateInput changed for
        // typed digits.
        for (int i = 0; i < MAX_INPUT_NUM; i++) {
            final TextView inputRect = mInputList.get(i);
            int num = BaseUtils.generateRandom(1, 10);
            inputRect.setTextColor(Color.parseColor("#8DC2BD"));
            inputRect.setText(mNumArray[num]);
            mAnswerArray.put(i, String.valueOf(num));
        }
    }

    private void updateInput(int i) {
        // Clamps the index to the last box, so a tap after all three matched refills box 2 and
        // checks it again; tapping the right digit there calls checkRight once more.
        mInputCount = mInputCount > mInputList.size() - 1 ? mInputList.size() - 1 : mInputCount;
        TextView inputRect = mInputList.get(mInputCount);
        if (inputRect == null) {
            return;
        }
        // The typed digit replaces the word in the highlight colour, and verifyProcess reads this
        // text back.
        inputRect.setTextColor(getResources().getColor(R.color.ella));
        inputRect.setText(String.valueOf(i));
        boolean success = verifyProcess();
        if (!success) {
            shakeAnim();
            generateQuestion();
            mInputCount = 0;
        } else {
            mInputCount++;
        }
    }


    private void shakeAnim() {
        Animation shakeAnim = AnimationUtils.loadAnimation(mContext, R.anim.shake_anim);
        for (TextView inputRect : mInputList) {
            if (inputRect != null) {
                inputRect.startAnimation(shakeAnim);
            }
        }
    }

    /**
     * 校验过程
     */
    private boolean verifyProcess() {
        // Compares the text just written into the current box with its stored answer. Example:
        // with answers 3, 7, 1, taps 3, 7, 1 each return true, and only the third calls
        // checkRight.
        TextView inputRect = mInputList.get(mInputCount);
        if (inputRect == null) {
            return false;
        }
        CharSequence inputNum = inputRect.getText();
        if (!TextUtils.equals(inputNum.toString(), mAnswerArray.get(mInputCount))) {
            return false;
        }
        // Boxes before the last return true without a callback; with no listener a full match
        // still returns true.
        if (mListener != null && mInputCount == MAX_INPUT_NUM - 1) {
            mListener.checkRight();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every clickable child carries an Integer tag set when it was built, so the unboxing cast
        // holds for them.
        int index = (int) v.getTag();
        if (index == TAG_CLOSE) { //点击叉叉关闭dialog
            if (mListener == null) {
                return;
            }
            mListener.closeDialog();
        } else {  //点击数字
            btnClickAnim(index);
            updateInput(index);
        }
    }


    /**
     * Deals new numbers and answers and starts again from the first box.
     */
    public void resetCheckView() {
        // Resetting the count is needed as well, because generateQuestion alone leaves mInputCount
        // where it was.
        generateQuestion();
        mInputCount = 0;
    }

    /*
    点击数字的按钮效果
     */
    private void btnClickAnim(int position) {
        // Guards the tag value against the list size before the lookup.
        if (mInputBtnList != null && mInputBtnList.size() > position) {
            TextView view = mInputBtnList.get(position);
            if (view == null) return;
            // The size is measured again on later taps while both values are still zero or below,
            // for example if the background had no visible size yet.
            if (mDialogW <= 0 && mDialogH <= 0) {
                Rect rect = new Rect();
                mBg.getGlobalVisibleRect(rect);
                mDialogW = rect.right - rect.left;
                mDialogH = rect.bottom - rect.top;
            }
            // Pivot is the button position plus half of 0.2 and 0.15 units (60 and 45 for a unit
            // of 600), moved by half the gap between the screen values and the dialog size.
            float pivotX = mDevHeight * 0.2f / 2;
            float pivotY = mDevHeight * 0.15f / 2;
            float toScaleX = 1.02f;
            float toScaleY = 1.1f;
            float curX = view.getX();
            float curY = view.getY();
            float extraX = (mDevWidth - mDialogW) * 1.0f / 2;
            float extraY = (mDevHeight - mDialogH) * 1.0f / 2;
            // Grows the tapped button to 102% width and 110% height over 50 ms, eased by a cubic
            // Bezier curve.
            ScaleAnimation anim = new ScaleAnimation(1.0f, toScaleX, 1.0f, toScaleY, curX + extraX + pivotX, curY + extraY + pivotY);
            CubicBezierInterpolator cubicInterpolator = new CubicBezierInterpolator(0.68, 0.08, 0.35, 0.98);
            anim.setInterpolator(cubicInterpolator);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setDuration(50);
            view.startAnimation(anim);
        }
    }

    /**
     * May be null; closing and success are then ignored.
     */
    public void setCheckDialogClickListener(OnCheckDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * checkRight fires when the last box matches; closeDialog fires when the close button is
     * tapped.
     */
    public interface OnCheckDialogClickListener {
        void checkRight();

        void closeDialog();
    }

}
