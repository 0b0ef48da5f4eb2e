/*
 * Works as an IDayRenderer by reusing one inflated layout for every day. drawDay stores the day
 * and cell size. refreshContent lets a subclass update its views and then measures and lays out
 * the layout at exactly that size. draw then paints it onto the canvas, which the caller has
 * already translated to the cell.
 */
package v.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import v.course.interact.IDayRenderer;
import v.course.model.Day;

/**
 * Renders days with a layout: subclasses fill its views from day in refreshContent() and call
 * super, which lays it out at the cell's size; the layout is then drawn into the cell.
 */
public abstract class DayView extends RelativeLayout implements IDayRenderer {
    protected Day day;
    protected Context context;
    protected int layoutResource;
    private int width;
    private int height;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void refreshContent() {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
    }

    @Override
    public void drawDay(Canvas canvas, Day day, int width, int height) {
        this.day = day;
        this.width = width;
        this.height = height;
        // Must run before draw: without this explicit measure and layout, the views would keep the
        // size of the previously drawn day, or have no size before the first one.
        refreshContent();
        draw(canvas);
    }
}
