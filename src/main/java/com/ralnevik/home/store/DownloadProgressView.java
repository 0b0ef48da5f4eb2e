/*
 * Circular download indicator. It draws a translucent dark disc, a white ring, a green arc for the
 * percentage and the percentage text centred in the middle. Sizes come only from EXACTLY measure
 * specs, and setProgress redraws with the new value.
 */
package com.ralnevik.home.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.quanozo.sdk.util.Converter;

public class DownloadProgressView extends View {

    private Paint mProgressPaint, mBackgroundPaint;
    private TextPaint mTextPaint;
    private RectF mRectF = new RectF();
    private float radius;
    /**
     * Converted once per instance. Half of it insets the ring so the stroke stays inside the view.
     */
    private int strokeWidth = Converter.dip2px(2);
    private int widthSize;
    private int heightSize;
    private int progress;
    private int progressColor = Color.parseColor("#40D8B0");

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressPaint = new Paint();
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(Converter.sp2px(10));
        mTextPaint.setColor(Color.WHITE);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#74000000"));
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        //高度
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without EXACTLY specs the sizes keep earlier values, starting at 0. Halving uses integer
        // division, so a 5 px stroke gives an inset of 2.
        mRectF.set(strokeWidth / 2, strokeWidth / 2, widthSize - strokeWidth / 2, heightSize - strokeWidth / 2);
        // The radius is taken from the width only; the disc is centred on the rect.
        radius = mRectF.width() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), radius, mBackgroundPaint);
        mProgressPaint.setColor(Color.WHITE);
        canvas.drawArc(mRectF, 0, 360, false, mProgressPaint);
        mProgressPaint.setColor(progressColor);
        // Progress is a percentage: 25 sweeps 90 degrees clockwise from the right-hand side.
        canvas.drawArc(mRectF, 0, progress * 3.6f, false, mProgressPaint);
        String s = String.valueOf(progress + "%");
        // Horizontal centring subtracts half the text width. Ascent is negative, so subtracting
        // half of descent plus ascent moves the baseline down to centre the glyphs vertically.
        canvas.drawText(s, mRectF.centerX() - mTextPaint.measureText(s) / 2, mRectF.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    public void setProgress(int progress) {
        // Taken as a percentage as given; invalidate schedules onDraw to draw it.
        this.progress = progress;
        invalidate();
    }
}
