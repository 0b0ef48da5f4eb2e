/*
 * Dims a window by putting a black ColorDrawable into the root view's overlay and setting its
 * alpha, optionally animated with a ValueAnimator. The drawable and any running animator are
 * stored as tags on the root view under R.id.overlay and R.id.animator, so later calls find and
 * reuse them. Clearing either removes the drawable at once or animates alpha to 0 and removes it
 * when the animation ends.
 */
package com.quanozo.sdk.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.ViewGroup;

import com.quanozo.sdk.R;
import com.quanozo.sdk.simple.SimpleAnimatorListener;

public class DimHelper {
    /**
     * Read when an animator is created, so a new duration affects later animations, not one
     * already running.
     */
    private static int ANIMATION_DURATION = 300;

    public static void setAnimationDuration(int duration) {
        ANIMATION_DURATION = duration;
    }

    public static void applyDim(Context context, @FloatRange(from = 0.0, to = 1.0) float dimAmount, boolean withAnimation) {
        // Goes through ContextHelper.getActivity, so a non-Activity context throws.
        ViewGroup rootView = (ViewGroup) ContextHelper.getActivity(context).getWindow().getDecorView().getRootView();
        applyDim(rootView, dimAmount, withAnimation);
    }

    public static void applyDim(ViewGroup rootView, @FloatRange(from = 0.0, to = 1.0) float dimAmount, boolean withAnimation) {
        applyDim(rootView, dimAmount, withAnimation, false);
    }

    private static void applyDim(final ViewGroup rootView, @FloatRange(from = 0.0, to = 1.0) float dimAmount, boolean withAnimation, final boolean clearWhenFinish) {
        if (withAnimation) {
            // A non-null tag means an animation is already running on this root; the call is then
            // ignored, so a second request during a fade has no effect.
            ValueAnimator animator = (ValueAnimator) rootView.getTag(R.id.animator);
            if (animator == null) {
                Drawable dim = (Drawable) rootView.getTag(R.id.overlay);
                // Animates from the current overlay alpha, or 0 if there is none, to dimAmount
                // scaled to 0–255; e.g. 0.5 gives (int) 127.5 = 127.
                animator = ValueAnimator.ofInt((dim == null ? 0 : DrawableCompat.getAlpha(dim)), (int) (dimAmount * 255));
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Log.sd(String.valueOf(animation.getAnimatedValue()));
                        applyDim(rootView, (int) animation.getAnimatedValue());
                    }
                });
                animator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dropping the tag lets the next animated call start a new animator.
                        rootView.setTag(R.id.animator, null);
                        if (clearWhenFinish) {
                            clearDim(rootView, false);
                        }
                    }
                });
                rootView.setTag(R.id.animator, animator);
                animator.start();
            }
        } else {
            applyDim(rootView, (int) (255 * dimAmount));
        }
    }

    private static void applyDim(@NonNull final ViewGroup rootView, int alpha) {
        Drawable dim = (Drawable) rootView.getTag(R.id.overlay);
        if (dim == null) {
            dim = new ColorDrawable(Color.BLACK);
            // Bounds come from the root's size when the drawable is first created and are not
            // updated afterwards.
            dim.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            rootView.setTag(R.id.overlay, dim);
            rootView.getOverlay().add(dim);
        }
        dim.setAlpha(alpha);
    }

    public static void clearDim(@NonNull Context context, boolean withAnimation) {
        ViewGroup rootView = (ViewGroup) ContextHelper.getActivity(context).getWindow().getDecorView().getRootView();
        clearDim(rootView, withAnimation);
    }

    public static void clearDim(@NonNull final ViewGroup rootView, boolean withAnimation) {
        if (withAnimation) {
            applyDim(rootView, 0, true, true);
        } else {
            Drawable dim = (Drawable) rootView.getTag(R.id.overlay);
            // Removing both tags resets the root so the next applyDim creates a fresh overlay.
            if (dim != null) rootView.getOverlay().remove(dim);
            rootView.setTag(R.id.overlay, null);
            rootView.setTag(R.id.animator, null);
        }
    }
}
