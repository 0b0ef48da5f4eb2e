/*
 * The only state is one Matrix and the zoom factor mScale, measured relative to the fitted
 * picture. fit() resets both when the drawable or the view size changes, or on a double tap. Pinch
 * and drag gestures from the two detectors post scales and translations onto the matrix, and each
 * one is followed by keepInView(), which shifts the picture back so it stays centred or covers the
 * view edge to edge.
 */
package v.seeimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A picture to look at closely: it fits the view, pinching zooms it up to MAX_SCALE times, a
 * zoomed picture is dragged around, and a double tap fits it again. While zoomed it keeps the
 * touches from the pager it sits in.
 */
public class SeeImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /**
     * Zoom relative to the fitted picture, kept within 1..MAX_SCALE, where 1 means fitted;
     * onTouchEvent reads it to decide whether the parent may take touches.
     */
    private float mScale = 1f;

    public SeeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running zoom and posts only its ratio to the old zoom, about the
                // fingers' focus point. At mScale 2, a factor of 2 asks for 4, is clamped to 3,
                // and posts 1.5.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                keepInView();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to move the picture with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fit();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Stops the parent from intercepting while zoomed or while more than one finger is
            // down, so drags pan and pinches zoom instead of paging. At mScale 1 with one finger,
            // the parent may take the swipe.
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of each gesture
        // coming to this view.
        return true;
    }

    /**
     * The whole picture, centred.
     */
    private void fit() {
        Drawable drawable = getDrawable();
        // mMatrix is null while the super constructor runs.
        if (mMatrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales the picture uniformly to fit inside the view and centres it, replacing any
        // zoom and pan the matrix held.
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    /**
     * Centres a side of the picture smaller than the view; a larger side may not leave a gap at
     * either edge.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        // Maps the picture's bounds through the current matrix, then posts the correction that
        // shift() computes for each axis.
        mMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private static float shift(float start, float end, int size) {
        // Examples with a 1000-pixel view: a picture spanning 100..700 fits, and (1000-700-100)/2
        // = 100 moves it to 200..800, centred. A picture spanning 50..1550 gets -50, which closes
        // the left gap. One spanning -600..900 gets 100, so its right edge meets the view's.
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
