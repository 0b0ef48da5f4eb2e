/*
 * Maps animation progress to eased progress: bisection finds the curve parameter whose x equals
 * the input, and the method returns the y at that parameter.
 */
package com.quanozo.business.eyeprotect;

import android.view.animation.Interpolator;

/**
 * Easing along the cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2),
 * as in CSS cubic-bezier().
 */
public class CubicBezierInterpolator implements Interpolator {

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        // x grows with t on [0, 1] for control x values in [0, 1], so halving finds the t of x.
        double low = 0;
        double high = 1;
        double t = input;
        // Thirty halvings narrow t to within 2^-30, which is finer than a float can show. For CSS
        // ease (x1 = x2 = 0.25) and input 0.5, the first t of 0.5 gives x 0.3125, so low becomes
        // 0.5.
        for (int i = 0; i < 30; i++) {
            t = (low + high) / 2;
            if (bezier(t, x1, x2) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return (float) bezier(t, y1, y2);
    }

    private static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        // Bernstein form: the start point 0 drops out, and the end point 1 leaves t cubed.
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
