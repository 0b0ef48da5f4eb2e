/*
 * Draws a circular progress indicator: a translucent dark disc, a white ring and a green arc whose
 * sweep follows the percent given to setProgress. Sizes come only from EXACTLY measure specs, and
 * the ring's bounds are inset by the stroke width.
 */
package com.ralnevik.home.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownLoadProgress extends View {
    private Paint paint;
    private RectF rectf_head;//空心圆
    private float r;//进度条的内圈
    /**
     * Stored in degrees, not percent.
     */
    private int progress=0;
    /**
     * Stroke width in pixels, also used as the ring's inset from each edge. Set it before
     * measuring, because the bounds are computed in onMeasure.
     */
    private int width = 7;
    //初始化宽高
    private int widthSize;
    private int heightSize;

    public void setProgress(int progress) {
        // Percent to degrees with integer division: 50 gives 180, 33 gives 118.
        this.progress = 360 * progress / 100;
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public DownLoadProgress(Context context) {
        this(context, null);
    }

    public DownLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        // Without EXACTLY specs the sizes keep earlier values, starting at 0. For 100 by 100 with
        // width 7, the bounds run from 7 to 93 and r is 43, half the rect width, so the centre is
        // at 50.
        rectf_head = new RectF(width, width, widthSize - width, heightSize - width);
        r = rectf_head.right / 2 - rectf_head.left / 2;

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        //设置抗锯齿
        paint.setAntiAlias(true);
        //设置画笔画的宽度
        paint.setStrokeWidth(width);
        //设置画笔颜色（灰色，透明）
        paint.setColor(0x4f000000);
        //设置填充
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //绘制圆（填充）
        canvas.drawCircle((rectf_head.left + r), (rectf_head.top + r), r, paint);
        //设置空心
        paint.setStyle(Paint.Style.STROKE);
        // -1 is 0xFFFFFFFF, opaque white, used for the full ring under the progress arc. The arc
        // starts at 0 degrees on the right-hand side and sweeps progress degrees.
        paint.setColor(-1);
        //绘制白色底环
        canvas.drawArc(rectf_head, 0, 360, false, paint);
        //设置画笔颜色
        paint.setColor(0xff40D8B0);
        //给其进行上色
        canvas.drawArc(rectf_head, 0, progress, false, paint);
    }
}
