/*
 * Shows a looping frame animation while the view is on screen: the constructor loads the waiting
 * drawable, and the window and visibility callbacks start or stop it.
 */
package com.jalrefen.uicomponent.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.jalrefen.uicomponent.R;

public class LoadingView extends AppCompatImageView {

    public LoadingView(Context context) {
       this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_INSIDE);
        // Both animation helpers cast this drawable, so the image must stay an AnimationDrawable;
        // setting any other drawable makes them throw ClassCastException.
        setImageResource(R.drawable.waiting);
    }

    private void startAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.start();
    }

    private void stopAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.stop();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Any value other than VISIBLE, that is INVISIBLE or GONE, stops the frames so they do not
        // keep advancing while hidden.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts on every attach, because detaching stops the animation.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
