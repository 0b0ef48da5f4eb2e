/*
 * Click and long-click listener that drops any click arriving within a set gap after the last
 * accepted one, then calls the abstract handlers. Both paths share one timestamp, so a click can
 * block a following long-click and the reverse.
 */
package interfaces;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener, View.OnLongClickListener {

    // 两次点击按钮之间的点击间隔不能少于600毫秒
    private int MIN_CLICK_DELAY_TIME = 600;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View view);

    public abstract boolean onNoDoubleLongClick(View view);

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        long currentTime = System.currentTimeMillis();
        // With the 600 ms default, a click accepted at 1000 ms blocks a long-click at 1600 ms,
        // because the gap must be greater than the delay, not equal to it.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return onNoDoubleLongClick(view);
        }

        return false;
    }

    public int getMinClickDelayTime() {
        return MIN_CLICK_DELAY_TIME;
    }

    public void setMinClickDelayTime(int threshold) {
        this.MIN_CLICK_DELAY_TIME = threshold;
    }
}
