/*
 * Draws a circular progress ring. onMeasure builds a drawing rectangle inset by the stroke width,
 * and onDraw paints a translucent disk, a white full ring and a colored arc inside it. setProgress
 * turns a 0–100 value into sweep degrees and asks for a redraw, so onDraw relies on onMeasure
 * having set rectF first.
 */
package teacher.home.v.bookroomfragment.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MyCProgress extends View {

    /**
     * Stroke width in pixels, and also the inset of rectF from each edge, so the stroke stays
     * inside the view.
     */
    private int width = 7;// 圆环的宽度
    /**
     * Sweep angle in degrees, already converted from percent by setProgress.
     */
    private int progress;// 进度
    private RectF rectF;
    private Paint paint = new Paint();
    private int widthSize;
    private int heightSize;
    private float r ;

    public MyCProgress(Context context) {
        this(context,null);
    }

    public MyCProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyCProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 父容器传过来的宽度方向上的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 父容器传过来的高度方向上的模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Sizes are read from EXACTLY specs, then taken from the measured dimensions below.
        if (widthMode == MeasureSpec.EXACTLY){
            // 精确
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode == MeasureSpec.EXACTLY){
            // 精确
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthSize = getMeasuredWidth();
        heightSize = getMeasuredHeight();


        rectF = new RectF(width,width,widthSize-width,heightSize-width);
        // r is half the rectangle's width. For example, a 200×200 view with width 7 gives rectF
        // (7,7,193,193) and r = 96.5 − 3.5 = 93, centered at (100,100).
        r = rectF.right / 2 - rectF.left / 2;

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {


        // 设置画笔相关属性
        paint.setAntiAlias(true);
        paint.setStrokeWidth(width);// 设置画笔的宽度
        paint.setColor(0x4f000000);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(rectF.left+r, rectF.top+r, r, paint);
        paint.setStyle(Paint.Style.STROKE);


        paint.setColor(0xFFffffff);
        canvas.drawArc(rectF, 0, 360, false, paint);// 外层圆
        paint.setColor(0xFF40D8B0);
        // The arc starts at 0°, the 3 o'clock position, and sweeps clockwise by progress degrees
        // over the white ring.
        canvas.drawArc(rectF, 0, progress, false, paint);

    }

    public void setProgress(int progress) {
        // 将0---100之间的进度约束在0--360之间
        progress = (360 * progress) / 100;
        this.progress = progress;
        // 发出绘制消息
        invalidate();
    }

    /**
     * 设置圆环的宽度
     *
     */
    public void setWidth(int width) {

        // The stroke width takes the new value at the next draw, but rectF keeps its old inset
        // until the next onMeasure, and no redraw is requested here.
        this.width = width;
    }


}
