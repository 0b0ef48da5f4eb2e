// Stand-in for AVLoadingIndicatorView (com.wang.avi.indicators.BallSpinFadeLoaderIndicator):
// eight balls on a circle, the bright one going round and the others fading behind it.
package com.wang.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

public class BallSpinFadeLoaderIndicator extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint, int width, int height, float phase) {
        int alpha = paint.getAlpha();
        float size = Math.min(width, height);
        float ball = size / 10f;
        float radius = size / 2f - ball;
        int lead = (int) (phase * 8);
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2 * i / 8;
            int behind = (lead - i + 8) % 8;
            // Only the alpha falls behind the lead here; the library's indicator also shrinks each
            // trailing ball.
            paint.setAlpha(alpha * (8 - behind) / 8);
            canvas.drawCircle(width / 2f + (float) (radius * Math.cos(angle)),
                    height / 2f + (float) (radius * Math.sin(angle)), ball, paint);
        }
        paint.setAlpha(alpha);
    }
}
