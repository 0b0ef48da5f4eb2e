/*
 * Makes an image view whose measured height follows its drawable's aspect ratio at the width given
 * by the parent, and which measures normally while no drawable is set.
 */
package com.quanozo.books.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ResizeableImageView extends AppCompatImageView {

    public ResizeableImageView(Context context) {
        super(context);
    }

    public ResizeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 and an 800×600 drawable give a height of ceil(1080 ×
            // 600 / 800) = 810. The height mode and height size from the parent are not used.
            setMeasuredDimension(width, (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() /
                    (float) drawable.getIntrinsicWidth()));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
