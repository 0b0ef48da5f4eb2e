/*
 * Robolectric shadow of Toast.makeText(Context, CharSequence, int) that swaps a null text for an
 * empty string and hands on to ShadowToast.makeText; it applies only in tests that list it among
 * their shadows.
 */
package testsupport;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Lets Toast.makeText take a null text, as a device does (it shows an empty toast); Robolectric's
 * own shadow refuses it, and the app's ToastHelper passes server messages that may be null.
 */
@Implements(Toast.class)
public class ShadowNullTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        return ShadowToast.makeText(context, text == null ? "" : text, duration);
    }
}
