// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.
// indicators.LinePagerIndicator): a line at the bottom under the current title, sliding with the
// pager. MODE_EXACTLY draws it lineWidth long; otherwise it spans the title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> mTitles = new ArrayList<>();
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mPaint.setColor(0xFF40D8B0);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        // Only the first colour is kept here. The library blends between the listed colours as the
        // pager moves from page to page.
        if (colors != null && colors.length > 0) mPaint.setColor(colors[0]);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    @Override
    public void setTitleViews(List<View> titleViews) {
        mTitles = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPosition < 0 || mPosition >= mTitles.size()) return;
        View from = mTitles.get(mPosition);
        View to = mPosition + 1 < mTitles.size() ? mTitles.get(mPosition + 1) : from;
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * mOffset;
        float right = from.getRight() + (to.getRight() - from.getRight()) * mOffset;
        // Every other mode spans the whole title view, so the library's text-width mode draws like
        // its edge mode here.
        if (mMode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            left = center - mLineWidth / 2;
            right = center + mLineWidth / 2;
        }
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
