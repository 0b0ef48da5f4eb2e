/*
 * Draws a circular progress indicator: a translucent filled disc, a full white ring and a teal arc
 * whose sweep follows the last setProgress value. onMeasure works out the drawing bounds and
 * radius that onDraw then uses, so a draw needs a measure pass first.
 */
package parent.home.v.bookroomfragment.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyCProgress extends View {

    private int progress;
    private Paint paint = new Paint();
    private int width = 7;
    private RectF rectf_head;
    private float radius;

    private int widthSize;
    private int heightSize;

    public MyCProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyCProgress(Context context) {
        this(context, null);
    }

    public MyCProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (specModeWidth == MeasureSpec.EXACTLY) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (specModeHeight == MeasureSpec.EXACTLY) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = getMeasuredWidth();
        heightSize = getMeasuredHeight();

        // The bounds are inset by the stroke width on every side so that the ring's stroke stays
        // inside the view. For example, a 100×100 view with width 7 gives a rect from 7 to 93 and
        // a radius of 43.
        rectf_head = new RectF(width, width, widthSize - width, heightSize - width);
        radius = rectf_head.right / 2 - rectf_head.left / 2;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(width);

        // The background disc is filled and also stroked, so it covers the same area that the ring
        // is drawn over.
        paint.setColor(0x4F000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(rectf_head.left + radius, rectf_head.top + radius, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
// 设置未完成部分颜色
        paint.setColor(0xFFFFFFFF);
        // The full 360° white ring is drawn first, and the progress arc is painted over it. The
        // arc starts at 0°, which is the 3 o'clock position, and sweeps clockwise.
        canvas.drawArc(rectf_head, 0, (float) 360, false, paint);
// 设置完成部分的颜色
        paint.setColor(0xFF40D8B0);
// 画出完成部分的弧线来
        canvas.drawArc(rectf_head, 0, progress, false, paint);
    }

    public void setProgress(int progress) {
        // Converts a percentage to degrees using integer arithmetic. For example, 50 becomes 180
        // and 33 becomes 11880/100 = 118, so the fraction is dropped.
        this.progress = progress * 360 / 100;
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
