package v.course.interact;

import android.graphics.Canvas;

import v.course.model.Day;

/**
 * Draws the calendar's days, one after another, each onto its cell of the page.
 */
public interface IDayRenderer {
    /**
     * Draws day in a width x height cell at the canvas origin.
     */
    void drawDay(Canvas canvas, Day day, int width, int height);

    /**
     * A renderer of the same kind for another page.
     */
    IDayRenderer copy();
}
