/*
 * Fluent builder for GradientDrawable backgrounds: a static factory fixes the shape, setters
 * record fill, corners, stroke, gradient and size in fields, and make() turns those fields into a
 * new drawable. into() calls make() once per view, so every view receives its own drawable
 * instance. Unset fields keep their defaults: fill 0 (transparent), radius 0, stroke width 0 and
 * size -1 by -1.
 */
package com.quanozo.sdk.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShapeHelper {
    /**
     * The values 0 to 3 match GradientDrawable's RECTANGLE, OVAL, LINE and RING constants, which
     * lets make() pass them straight to setShape.
     */
    @IntDef({RECTANGLE, OVAL, LINE, RING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {
    }

    /**
     * flag = true lets callers OR corner bits together; CORNER_ALL is 0, not the OR of all four
     * bits, and make() treats it as its own case.
     */
    @IntDef(flag = true, value = {CORNER_ALL, CORNER_LEFT_TOP, CORNER_RIGHT_TOP, CORNER_TOP, CORNER_RIGHT_BOTTOM, CORNER_RIGHT, CORNER_LEFT_BOTTOM, CORNER_LEFT, CORNER_BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Corner {
    }

    public static final int RECTANGLE = 0;

    public static final int OVAL = 1;

    public static final int LINE = 2;

    public static final int RING = 3;
    /**
     * 全部圆角
     */
    public static final int CORNER_ALL = 0;

    /**
     * 左上角
     */
    public static final int CORNER_LEFT_TOP = 1;

    /**
     * 右上角
     */
    public static final int CORNER_RIGHT_TOP = 2;

    /**
     * 上面两个角
     */
    public static final int CORNER_TOP = CORNER_LEFT_TOP | CORNER_RIGHT_TOP;

    /**
     * 右下角
     */
    public static final int CORNER_RIGHT_BOTTOM = 4;

    /**
     * 右面两个角
     */
    public static final int CORNER_RIGHT = CORNER_RIGHT_TOP | CORNER_RIGHT_BOTTOM;

    /**
     * 左下角
     */
    public static final int CORNER_LEFT_BOTTOM = 8;

    /**
     * 左面两个角
     */
    public static final int CORNER_LEFT = CORNER_LEFT_TOP | CORNER_LEFT_BOTTOM;

    /**
     * 下面两个角
     */
    public static final int CORNER_BOTTOM = CORNER_LEFT_BOTTOM | CORNER_RIGHT_BOTTOM;


    /**
     * -1 is passed to setSize unchanged, and a drawable with an intrinsic size of -1 has none, so
     * the view's bounds decide.
     */
    private int width = -1;
    private int height = -1;
    private int solid;
    @Shape
    private int shape;
    @Corner
    private int corner;
    private float radius;

    private int stroke;
    private int strokeColor;
    private int dashWidth;
    private int dashGap;

    private int[] gradients;
    private GradientDrawable.Orientation mOrientation;

    private ShapeHelper(@Shape int shape) {
        this.shape = shape;
    }

    /**
     * @param shape {@link ShapeHelper#RECTANGLE}
     * @return ShapeHelper
     */
    public static ShapeHelper shape(@Shape int shape) {
        return new ShapeHelper(shape);
    }

    /**
     * @return ShapeHelper
     */
    public static ShapeHelper rectangle() {
        return new ShapeHelper(RECTANGLE);
    }

    /**
     * @return ShapeHelper
     */
    public static ShapeHelper oval() {
        return new ShapeHelper(OVAL);
    }

    /**
     * @return ShapeHelper
     */
    public static ShapeHelper ring() {
        return new ShapeHelper(RING);
    }

    /**
     * 图形的背景色
     *
     * @param color the background color
     * @return ShapeHelper
     */
    public ShapeHelper color(@ColorInt int color) {
        solid = color;
        return this;
    }

    /**
     * 图形的背景色
     *
     * @param color the background color
     * @return ShapeHelper
     */
    public ShapeHelper color(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise.
        solid = Color.parseColor(color);
        return this;
    }


    /**
     * @param corner make sure one or more {@link ShapeHelper.Corner CORNER}
     * @return ShapeHelper
     */
    public ShapeHelper corner(@Corner int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * 圆角半径
     *
     * @param radius 0 means a square
     * @return ShapeHelper
     */
    public ShapeHelper radius(float radius) {
        this.radius = radius;
        return this;
    }

    public ShapeHelper stroke(int width) {
        stroke = width;
        return this;
    }

    /**
     * 边框颜色
     *
     * @return ShapeHelper
     */
    public ShapeHelper strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public ShapeHelper dashWidth(int width) {
        dashWidth = width;
        return this;
    }

    public ShapeHelper dashGap(int gap) {
        dashGap = gap;
        return this;
    }

    /**
     * gradients
     *
     * @param colors      colors
     * @param orientation ori
     * @return ShapeHelper
     */
    public ShapeHelper gradient(@ColorInt int[] colors, GradientDrawable.Orientation orientation) {
        gradients = colors;
        mOrientation = orientation;
        return this;
    }

    /**
     * gradients
     *
     * @param orientation ori
     * @param colors      colors
     * @return ShapeHelper
     */
    public ShapeHelper gradient(GradientDrawable.Orientation orientation, String... colors) {
        // Each entry is parsed with Color.parseColor in order, so the gradient runs from the first
        // string to the last along the orientation.
        gradients = new int[colors.length];
        mOrientation = orientation;
        for (int i = 0; i < gradients.length; i++) {
            gradients[i] = Color.parseColor(colors[i]);
        }
        return this;
    }

    /**
     * 图形大小
     *
     * @param size width hei size
     * @return ShapeHelper
     */
    public ShapeHelper size(int size) {
        return size(size, size);
    }

    /**
     * 图形大小
     *
     * @param width  Drawable’s width
     * @param height Drawable’s height
     * @return ShapeHelper
     */
    public ShapeHelper size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }


    public Drawable make() {
        GradientDrawable drawable;
        // A set orientation selects the gradient constructor and the solid colour is not used;
        // without one the drawable is filled with solid.
        if (mOrientation != null) {
            drawable = new GradientDrawable(mOrientation, gradients);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(solid);
        }
        drawable.setShape(shape);
        // A stroke width of 0, the default, draws no border; a dash width of 0 draws a continuous
        // line.
        drawable.setStroke(stroke, strokeColor, dashWidth, dashGap);
        drawable.setSize(width, height);
        if (corner == CORNER_ALL) {
            drawable.setCornerRadius(radius);
        } else {
            // The eight values are x and y radii per corner in GradientDrawable's order top-left,
            // top-right, bottom-right, bottom-left, the same order as the corners array. For
            // corner = CORNER_TOP (1|2 = 3), bits 1 and 2 match, so radii[0..3] get radius and the
            // bottom four stay 0.
            float[] radii = new float[8];
            int[] corners = new int[]{CORNER_LEFT_TOP, CORNER_RIGHT_TOP, CORNER_RIGHT_BOTTOM, CORNER_LEFT_BOTTOM};
            for (int i = 0; i < corners.length; i++) {
                // Each flag is a single bit, so the test is true only when that bit is set in
                // corner.
                if ((corner & corners[i]) == corners[i]) {
                    radii[i * 2] = radius;
                    radii[i * 2 + 1] = radius;
                }
            }
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    /**
     * 直接设置给 views
     *
     * @param views views
     */
    public void into(View... views) {
        if (views != null)
            for (View view : views) {
                // make() runs once per view so no two views share one drawable and its state.
                view.setBackground(make());
            }
    }
}
