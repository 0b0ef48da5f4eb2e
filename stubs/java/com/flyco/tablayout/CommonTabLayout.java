// Stand-in for FlycoTabLayout (com.flyco.tablayout.CommonTabLayout): a row of tabs, each an icon
// above a title, with a line under the selected tab. Tapping a tab selects it and tells the
// listener; given fragments, the selected tab's fragment is the one shown in the container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    static final int SELECTED_COLOR = 0xFF333333;
    static final int NORMAL_COLOR = 0xFF999999;

    private final LinearLayout mTabs;
    private final Paint mIndicatorPaint = new Paint();
    private ArrayList<CustomTabEntity> mEntities = new ArrayList<>();
    private int mCurrentTab;
    private float mTextsize = 13f; // sp
    private float mIconWidth; // dp, 0 = the icon's own size
    private float mIconHeight; // dp, 0 = the icon's own size
    private float mIconMargin = 2.5f; // dp between icon and title
    private float mIndicatorHeight = 2f; // dp
    private OnTabSelectListener mListener;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // This stub does not read the tl_ attributes in attrs, so XML cannot change colors, sizes
        // or indicator style; only the setters can. FlycoTabLayout reads those attributes.
        super(context, attrs);
        setWillNotDraw(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // This stub takes a null list as an empty one and shows no tabs. FlycoTabLayout throws
        // IllegalStateException when the list is null or empty.
        mEntities = tabEntities == null ? new ArrayList<CustomTabEntity>() : tabEntities;
        build();
    }

    /**
     * Adds every fragment to the container hidden, then shows the selected tab's one, so that one
     * is told it became shown (onHiddenChanged(false)), as when a tab is selected later.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(containerViewId, fragments.get(i));
            ft.hide(fragments.get(i));
        }
        ft.commit();
        setTabData(tabEntities);
        setCurrentTab(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateState();
        if (mFragmentManager != null && mFragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == currentTab) ft.show(mFragments.get(i));
                else ft.hide(mFragments.get(i));
            }
            ft.commitAllowingStateLoss();
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setTextsize(float textsize) {
        mTextsize = textsize;
        build();
    }

    public void setIconWidth(float iconWidth) {
        mIconWidth = iconWidth;
        build();
    }

    public float getIconWidth() {
        return mIconWidth;
    }

    public void setIconHeight(float iconHeight) {
        mIconHeight = iconHeight;
        build();
    }

    public float getIconHeight() {
        return mIconHeight;
    }

    public void setIconMargin(float iconMargin) {
        mIconMargin = iconMargin;
        build();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void build() {
        mTabs.removeAllViews();
        for (int i = 0; i < mEntities.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LinearLayout.LayoutParams(
                    mIconWidth > 0 ? dp(mIconWidth) : LinearLayout.LayoutParams.WRAP_CONTENT,
                    mIconHeight > 0 ? dp(mIconHeight) : LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(getContext());
            title.setText(mEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextsize);
            title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLp.topMargin = dp(mIconMargin);
            tab.addView(title, titleLp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) mListener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) mListener.onTabSelect(position);
                    }
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateState();
    }

    private void updateState() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabs.getChildAt(i);
            CustomTabEntity entity = mEntities.get(i);
            boolean selected = i == mCurrentTab;
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            ImageView icon = (ImageView) tab.getChildAt(0);
            icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
            if (iconRes != 0) icon.setImageResource(iconRes);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIndicatorHeight <= 0 || mCurrentTab < 0 || mCurrentTab >= mTabs.getChildCount()) return;
        View tab = mTabs.getChildAt(mCurrentTab);
        canvas.drawRect(tab.getLeft(), getHeight() - dp(mIndicatorHeight), tab.getRight(), getHeight(), mIndicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
