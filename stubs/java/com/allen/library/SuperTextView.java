// Stand-in for SuperTextView (com.allen.library.SuperTextView): a row with a text at the centre
// bottom (taken from android:text in the layout) and a divider line along its bottom edge.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperTextView extends RelativeLayout {
    private final TextView mCenterBottomTextView;
    private final View mBottomDivider;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterBottomTextView = new TextView(context);
        mCenterBottomTextView.setGravity(Gravity.CENTER);
        // Only android:text is read, where the library takes its texts, divider colour and height
        // from its own attributes; here the colour and 2 dp height are fixed.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mCenterBottomTextView.setText(a.getText(0));
        a.recycle();
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.addRule(CENTER_IN_PARENT);
        addView(mCenterBottomTextView, textLp);
        mBottomDivider = new View(context);
        mBottomDivider.setBackgroundColor(0xFF40D8B0);
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.max(1, (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f)));
        lineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomDivider, lineLp);
    }

    public TextView getCenterBottomTextView() {
        return mCenterBottomTextView;
    }

    public SuperTextView setBottomDividerLineVisibility(int visibility) {
        mBottomDivider.setVisibility(visibility);
        return this;
    }
}
