/*
 * A ViewPager for calendar month pages whose adapter must be a CalendarViewAdapter. Every page
 * selection is forwarded to the adapter, and getRowIndex reads the current page's cell from it.
 * Once set, viewHeight forces the pager's height, and swiping can be turned off while
 * setCurrentItem still pages.
 */
package v.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import v.course.view.CalendarCell;
import v.course.view.CalendarViewAdapter;

/**
 * Pages a CalendarViewAdapter's months; CURRENT_DAY_INDEX is the month it opened on. Its height is
 * the view height given, six week rows of getCellHeight() each.
 */
public class MonthPager extends ViewPager {
    /**
     * Leaves a thousand positions before the opening page, so the user can page back as well as
     * forward.
     */
    public static final int CURRENT_DAY_INDEX = 1000;

    private int viewHeight;
    private boolean scrollable = true;

    public MonthPager(@NonNull Context context) {
        this(context, null);
    }

    public MonthPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((CalendarViewAdapter) getAdapter()).onPageSelected(position);
            }
        });
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCellHeight() {
        // Six rows fit any month: a 31-day month that starts in the last column spans six weeks. A
        // height of 600 gives cells of 100, and any remainder is dropped.
        return viewHeight / 6;
    }

    /**
     * The week row of the shown month's selected day.
     */
    public int getRowIndex() {
        CalendarViewAdapter adapter = (CalendarViewAdapter) getAdapter();
        // The adapter's page views are reused in turn, so the position is taken modulo their
        // count: with 3 views, position 1000 maps to view 1.
        CalendarCell cell = adapter.getPagers().get(getCurrentItem() % adapter.getPagers().size());
        return cell.getRowIndex();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    /**
     * False stops swiping; setCurrentItem still pages.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setViewHeight gives a positive value, the parent's normal measure spec applies.
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
