/*
 * Opens or closes the input method for one field. Both calls do nothing when the activity or the
 * field is null, or when no input method service is returned.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for one input field.
 */
public class KeyboardUtil {

    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) return;
        // The field must hold focus, or showSoftInput has no view to attach the keyboard to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
