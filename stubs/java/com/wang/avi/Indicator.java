// Stand-in for AVLoadingIndicatorView (com.wang.avi.Indicator): draws one frame of a loading
// animation; phase runs from 0 to 1 over a cycle.
package com.wang.avi;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Indicator {
    public abstract void draw(Canvas canvas, Paint paint, int width, int height, float phase);
}
