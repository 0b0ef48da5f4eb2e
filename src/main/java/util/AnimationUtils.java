/*
 * Starts and stops an endless spin on an image view, and the two calls work as a pair: the spin
 * ends only when stopVoiceRotation clears the view's animation. A null view makes either call do
 * nothing.
 */
package util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The turning ring around the record / play button while a voice is recorded or played.
 */
public class AnimationUtils {

    /**
     * Turns the image around its centre, once every two seconds, until stopVoiceRotation.
     */
    public static void startVoiceRotation(ImageView imageView) {
        if (imageView == null) return;
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed constant, so there is no slowdown where one turn
        // ends and the next begins.
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }

    public static void stopVoiceRotation(ImageView imageView) {
        if (imageView == null) return;
        imageView.clearAnimation();
    }
}
