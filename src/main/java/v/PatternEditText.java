/*
 * Formats a numeric input field by inserting '-' wherever the pattern has a space or comma, so
 * with the default pattern 11 digits become groups of 3, 4 and 4. onTextChanged watches each edit.
 * When the text is shorter than 12 characters and holds 10 or 11 digits, it posts delayCheck,
 * which runs checkPattern later on the view's queue. checkPattern strips old separators, reinserts
 * them at the positions initView collected from the pattern, writes the text back and moves the
 * cursor to the end. setPatternString must rebuild those positions before reformatting, so it
 * calls initView first.
 */
package v;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import debug.LogDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatternEditText extends AppCompatEditText implements TextWatcher {
    public static final String TAG = "PatternEditText";
    //分隔符的替补
    private char separatorChar = '-';
    /**
     * Indexes in patternString of every space or comma; for the default pattern these are 3 and 8,
     * where checkPattern inserts separators.
     */
    private List<Integer> separatorPosition;
    /**
     * Deferred formatting step posted by onTextChanged, so checkPattern runs outside the
     * text-change callback that triggered it.
     */
    Runnable delayCheck = new Runnable() {
        @Override
        public void run() {
            checkPattern();
        }
    };
    private String patternString = "###,####,####";
    /**
     * Pattern characters treated as separator slots; all other pattern characters are never
     * inspected.
     */
    private List<Character> splitList = Arrays.asList(' ', ',');

    public PatternEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Also called from setPatternString, so the position list is cleared and refilled rather than
     * replaced; an empty pattern leaves it empty and no separators are inserted.
     */
    private void initView() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(this);
        if (separatorPosition == null) {
            separatorPosition = new ArrayList<>();
        } else {
            separatorPosition.clear();
        }
        if (!TextUtils.isEmpty(patternString)) {
            for (int i = 0; i < patternString.length(); i++) {
                if (splitList.contains(patternString.charAt(i))) {
                    separatorPosition.add(i);
                }
            }
        }
    }

    public void setPatternString(String patternString) {
        this.patternString = patternString;
        initView();
        checkPattern();
    }

    private void checkPattern() {
        StringBuffer rawText = new StringBuffer(getText());
        synchronized (rawText) {
            try {
                int size = rawText.length();
                // Text longer than 12 characters is left alone; a formatted 11-digit value is 13
                // characters, so formatting never reruns on its own output.
                if (size > 12) {
                    return;
                }
                // index follows where the cursor would move as separators shift, but it is only
                // logged; the cursor is placed below from the final length.
                int index = getSelectionStart();
                // size keeps the original length, so the loop does not reach indices added by
                // insertions. Example: "12345678901" gets '-' at 3 and 8, giving "123-4567-8901";
                // "123-4567890" deletes the '-' at 3, steps i back, reinserts it before '4' and
                // ends as "123-4567-890".
                for (int i = 0; i < size; i++) {
                    if (i < size) {
                        if (rawText.charAt(i) == separatorChar) {
                            rawText.delete(i, i + 1);
                            if (i < index) {
                                index--;
                            }
                            i--;
                        } else if (isKeyPosition(i)) {
                            rawText.insert(i, separatorChar);
                            if (i < index) {
                                index++;
                            }
                        }
                    }
                }
                // setText fires onTextChanged again; 10 or 11 digits format to 12 or 13
                // characters, so that callback posts no further check.
                setText(rawText);
                LogDebug.d("201803231132", "定位 = " + index + "-->size = " + size + "-->rawText.length() = " + rawText.length());
                // Cursor goes to the end, capped at 12, so a 13-character result leaves it just
                // before the last digit.
                if(rawText.length() > 12) {
                    setSelection(12);
                } else {
                    setSelection(rawText.length());
                }
            } catch (Exception e) {
                // On failure the buffer, possibly half edited, is still written back and the
                // cursor placed with the same cap.
                LogDebug.e("201803231049", e.toString(), e);
                setText(rawText);
                if(rawText.length() <= 12) {
                    setSelection(rawText.length());
                } else {
                    setSelection(12);
                }
            }
        }
    }

    private boolean isKeyPosition(int position) {
        return separatorPosition.contains(position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Only texts shorter than 12 characters are inspected, which excludes the 12- and
        // 13-character results of formatting.
        if (s.length() < 12) {
            // '-' is literal in this regex, so every separator is removed before the digits are
            // counted.
            str = str.replaceAll(separatorChar + "", "");
            LogDebug.d("201803231132", "长度 = " + s.length() + "-->str = " + str);
            // The check runs only when the text holds exactly 10 or 11 digits after separators are
            // removed. Removing the pending run first leaves at most one delayed check, which
            // fires after the short animation time.
            if (str.length() == "##########".length() || str.length() == "###########".length()) {
                removeCallbacks(delayCheck);
                postDelayed(delayCheck, getResources().getInteger(android.R.integer.config_shortAnimTime));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
