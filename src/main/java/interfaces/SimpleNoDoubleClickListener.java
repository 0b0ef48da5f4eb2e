/*
 * Listener whose click does nothing and whose long-click always reports unhandled, so callers
 * override only what they need; setTime returns the same instance so it can be chained.
 */
package interfaces;

import android.view.View;

public class SimpleNoDoubleClickListener extends NoDoubleClickListener {

    @Override
    public void onNoDoubleClick(View view) {

    }

    @Override
    public boolean onNoDoubleLongClick(View view) {
        return false;
    }

    public SimpleNoDoubleClickListener setTime(int time) {
        setMinClickDelayTime(time);
        return this;
    }
}
