// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView): a view that animates
// its Indicator (BallSpinFadeLoaderIndicator unless set) while shown; hide() makes it GONE.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

public class AVLoadingIndicatorView extends View {
    private static final long CYCLE_MS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Indicator mIndicator = new BallSpinFadeLoaderIndicator();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF999999);
    }

    public void setIndicator(Indicator indicator) {
        mIndicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * This stub hides at once; the library's hide() can wait until the indicator has shown for a
     * minimum time before making it GONE.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /** 30dp square unless the layout gives a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mIndicator == null || w <= 0 || h <= 0) return;
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        mIndicator.draw(canvas, mPaint, w, h, phase);
        canvas.restore();
        if (getVisibility() == VISIBLE) postInvalidateDelayed(CYCLE_MS / 16);
    }
}
