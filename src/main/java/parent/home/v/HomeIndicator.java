/*
 * Shows a row of small dots for the home banner: generateIndicator rebuilds one 5dp ImageView per
 * page, then init gives the dot at ParentHomeControl's start position the focused look. Each look
 * is applied with view animations that use fillAfter, so alpha and scale stay at the animation's
 * end values. mCurFocus holds the focused index and is shared by init, setFocus and focusAnim.
 * setFocus animates the old dot out and the new dot in, so generateIndicator must run first to
 * fill the list and set mCurFocus.
 */
package parent.home.v;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import parent.home.c.ParentHomeControl;

/**
 * 首页指示器
 */
public class HomeIndicator extends LinearLayout {

    /**
     * Context kept from the constructor, used to create the dot views and to convert dp to pixels.
     */
    private Context mContext;
    /**
     * Dots in layout order; an index here is the same page position that init and setFocus take.
     */
    private List<ImageView> mIndicatorList = new ArrayList<>();
    /**
     * Index of the focused dot, -1 until init runs; focusAnim reads -1 to choose its alpha values.
     */
    private int mCurFocus = -1;

    public HomeIndicator(Context context) {
        this(context, null);
    }

    public HomeIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * 生成n个indicator
     *
     * @param size 指示器个数
     */
    public void generateIndicator(int size) {
        // Clearing both the child views and the list keeps them index-aligned when the dots are
        // rebuilt, for example after the page count changes.
        removeAllViews();
        mIndicatorList.clear();
        for (int i = 0; i < size; i++) {
            ImageView v = new ImageView(mContext);
            v.setImageResource(R.drawable.p_indicator);
            addToView(v, i);
            mIndicatorList.add(v);
        }
        // Focus is placed only after every dot exists, so init can reach the dot at the start
        // position.
        init(ParentHomeControl.getHomeBannerInitPos());
    }

    private void addToView(ImageView v, int pos) {
        // Each dot is a 5dp square, with the size rounded to whole pixels.
        LinearLayout.LayoutParams params = new LayoutParams(Math.round(BaseUtils.dp2px(mContext, 5)),
                Math.round(BaseUtils.dp2px(mContext, 5)));
        params.setLayoutDirection(LayoutDirection.LTR);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The first dot gets no margin; every other dot ends with the 10dp left-only margin set by
        // the last setMargins call, giving a 10dp gap between neighbours.
        if (pos != 0) {
            if (pos == (mIndicatorList.size() - 1)) {
                // 最后一个
                params.setMargins(Math.round(BaseUtils.dp2px(mContext, 10)), 0, Math.round
                        (BaseUtils.dp2px(mContext, 6)), 0);
            }
            // 中间
            params.setMargins(Math.round(BaseUtils.dp2px(mContext, 10)), 0, 0, 0);
        }
        v.setLayoutParams(params);
        addView(v);
    }

    /**
     * 通过位置设置焦点
     *
     * @param position 设置焦点的index
     */
    public void setFocus(int position) {
        // Positions past the last dot are ignored and focus stays where it was; with 3 dots,
        // position 3 returns here.
        if (position > mIndicatorList.size() - 1) {
            return;
        }
        // The old dot fades from 0.4 to 0.2 and shrinks from 1.2 to 1 while the new dot does the
        // reverse; mCurFocus changes only afterwards because focusAnim reads it.
        focusAnim(mIndicatorList.get(mCurFocus), false);
        focusAnim(mIndicatorList.get(position), true);
        mCurFocus = position;
    }

    /**
     * 通过位置初始化
     */
    private void init(int position) {
        // Each dot gets its resting look, and only the dot at position gets the focused one.
        for (int i = 0; i < mIndicatorList.size(); i++) {
            if (i != position) {
                initAnim(mIndicatorList.get(i), false);
            } else {
                initAnim(mIndicatorList.get(i), true);
            }
        }
        mCurFocus = position;
    }

    /**
     * 设置indicator透明度及大小
     *
     * @param view    需要修改的view
     * @param isFocus 是否是需要focus的indicator
     */
    private void initAnim(ImageView view, boolean isFocus) {
        // Both animations last 16 ms, roughly one frame at 60 fps, so the state appears almost at
        // once; fillAfter keeps the end values.
        AnimationSet set = new AnimationSet(true);
        // Alpha goes from 1 to 0.4 for the focused dot or to 0.2 for the others, so the focused
        // dot stays brighter.
        float sAlpha = isFocus ? 0.4f : 0.2f;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, sAlpha);
        alphaAnimation.setDuration(16);
        set.addAnimation(alphaAnimation);
        if (isFocus) {
            // The pivot is half the 5dp size in pixels, the dot's centre, so the dot grows to 1.2
            // in place.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1,
                    1.2f, Math.round(BaseUtils.dp2px(mContext, 5) / 2f),
                    Math.round(BaseUtils.dp2px(mContext, 5) / 2f));
            scaleAnimation.setDuration(16);
            set.addAnimation(scaleAnimation);
        }
        set.setFillAfter(true);
        view.startAnimation(set);
    }

    /**
     * 带有修改透明度及大小的动画
     *
     * @param view    需要修改的view
     * @param isFocus 是否focus，true为需要focus，false为失去focus
     */
    private void focusAnim(ImageView view, boolean isFocus) {
        AnimationSet set = new AnimationSet(true);
        float sAlpha;
        float tAlpha;
        // Before any dot has been focused, the gaining dot stays at 0.4 throughout and the losing
        // dot is held at alpha 0.
        if (mCurFocus == -1) {
            if (isFocus) {
                sAlpha = tAlpha = 0.4f;
            } else {
                sAlpha = 0f;
                tAlpha = 0f;
            }
        } else {
            // In the normal case a gaining dot goes from 0.2 to 0.4 and a losing dot from 0.4 to
            // 0.2, matching init's resting values.
            sAlpha = isFocus ? 0.2f : 0.4f;
            tAlpha = isFocus ? 0.4f : 0.2f;
        }
        // Scale follows alpha: 1 to 1.2 when gaining focus and 1.2 to 1 when losing it, pivoted at
        // the centre, and both run 150 ms together.
        float sScale = isFocus ? 1 : 1.2f;
        float tScale = isFocus ? 1.2f : 1;
        AlphaAnimation alphaAnimation = new AlphaAnimation(sAlpha, tAlpha);
        alphaAnimation.setDuration(150);
        ScaleAnimation scaleAnimation = new ScaleAnimation(sScale, tScale, sScale, tScale, Math.round(BaseUtils.dp2px
                (mContext, 5) / 2f), Math.round(BaseUtils.dp2px(mContext, 5) / 2f));
        scaleAnimation.setDuration(150);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
        view.startAnimation(set);
    }
}
