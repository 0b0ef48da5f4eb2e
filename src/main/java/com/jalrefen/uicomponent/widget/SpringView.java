/*
 * Moves the whole frame with scrollTo rather than moving the content. A negative scroll shows the
 * header laid out above; a positive one shows the footer below. One mState field drives
 * everything: touches move it from IDLE to PULL_DOWN or PULL_UP. Letting go then either starts
 * REFRESHING or LOADING or animates back to IDLE, and only onFinishFreshAndLoad leaves the working
 * states. The handlers are told of each step, and the OnFreshListener hears only when work starts.
 */
package com.jalrefen.uicomponent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame around one content view, its first child. Pulling the content down past
 * the header's height refreshes; pulling it up past the footer's height, or with auto load-more
 * scrolling a RecyclerView to its end, loads more. Header or footer then stays out until
 * onFinishFreshAndLoad().
 */
public class SpringView extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    /**
     * In REFRESHING and LOADING no touch starts a pull, because startsPull only leaves IDLE.
     */
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private OnFreshListener mListener;
    private DragHandler mHeader;
    private DragHandler mFooter;
    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private boolean mManualDisabled;
    private boolean mEnableFooter = true;
    private boolean mAutoLoadMore;
    private int mState = IDLE;
    /**
     * The Y of the last ACTION_DOWN, seen by startsPull or onTouchEvent; pull distances are
     * measured from it.
     */
    private float mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SpringView(@NonNull Context context) {
        this(context, null);
    }

    public SpringView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken once, after inflation, so the content must be the first child declared in XML.
        mContent = getChildAt(0);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls while idle, so neither a load under way nor a pull in
                    // progress is started again. canPullUp also needs the footer enabled and the
                    // list at its end.
                    if (dy > 0 && mAutoLoadMore && mState == IDLE && canPullUp()) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(DragHandler header) {
        // Removes the old view when a header is replaced, so only one header is laid out above the
        // frame.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeader = header;
        mHeaderView = header.getView(this);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DragHandler footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooter = footer;
        mFooterView = footer.getView(this);
        // A footer set while footers are disabled starts hidden.
        mFooterView.setVisibility(mEnableFooter ? VISIBLE : GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * True stops the user's pull-down; callFresh() still refreshes.
     */
    public void setManualDisabled(boolean disabled) {
        mManualDisabled = disabled;
    }

    public void setEnableFooter(boolean enable) {
        mEnableFooter = enable;
        if (mFooterView != null) {
            mFooterView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * Opens the header and refreshes, as a full pull would.
     */
    public void callFresh() {
        // Ignored while already refreshing, so onRefresh is not heard twice for one refresh.
        if (mHeader != null && mState != REFRESHING) {
            startRefresh();
        }
    }

    /**
     * Closes the header or footer after a refresh or load.
     */
    public void onFinishFreshAndLoad() {
        // Resets both handlers, whichever one was working, then scrolls back to 0; the listener is
        // not called.
        mState = IDLE;
        if (mHeader != null) {
            mHeader.onPull(false);
        }
        if (mFooter != null) {
            mFooter.onPull(false);
        }
        animateTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Header above the frame, footer below it; scrolling the frame brings them in.
        int width = right - left;
        int height = bottom - top;
        if (mHeaderView != null) {
            // super has already placed every child. Header and footer are then moved outside the
            // frame's bounds, so they are out of sight at scroll 0, and a scroll of -h shows a
            // header h pixels tall.
            mHeaderView.layout(0, -mHeaderView.getMeasuredHeight(), width, 0);
        }
        if (mFooterView != null) {
            mFooterView.layout(0, height, width, height + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the content once startsPull turns it into a pull; until then the
        // content scrolls as normal.
        return startsPull(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Reached when no child took the DOWN; returning true keeps the following moves
                // coming here.
                return mContent != null;
            case MotionEvent.ACTION_MOVE:
                // Still deciding: the move is used up, but nothing scrolls until startsPull picks
                // a direction.
                if (mState == IDLE && !startsPull(ev)) {
                    return true;
                }
                // Half the finger's way, so the pull feels heavy.
                int offset = (int) ((ev.getY() - mDownY) / 2);
                if (mState == PULL_DOWN) {
                    // Clamped so that a pull-down reversed past its start does not become a
                    // pull-up. For example, a finger 300 px down gives offset 150 and scroll -150.
                    offset = Math.max(offset, 0);
                    mHeader.onPull(offset >= heightOf(mHeaderView));
                    scrollTo(0, -offset);
                } else if (mState == PULL_UP) {
                    offset = Math.min(offset, 0);
                    // The footer's offset is negative, so it is ready once its size reaches the
                    // footer's height.
                    mFooter.onPull(-offset >= heightOf(mFooterView));
                    scrollTo(0, -offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // getScrollY is negative while the header shows, so its size is compared with the
                // header's height. For example, a 120 px header at scroll -130 starts the refresh.
                if (mState == PULL_DOWN && -getScrollY() >= heightOf(mHeaderView)) {
                    startRefresh();
                } else if (mState == PULL_UP && getScrollY() >= heightOf(mFooterView)) {
                    startLoadMore();
                } else if (mState == PULL_DOWN || mState == PULL_UP) {
                    mState = IDLE;
                    animateTo(0);
                }
                return true;
            default:
                // Every other action, such as a second finger, is used up without effect.
                return true;
        }
    }

    /**
     * Watches a gesture from its DOWN and turns it into a pull once it has moved past the touch
     * slop towards a side that can open.
     */
    private boolean startsPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        // Once a direction is set, the rest of the gesture, UP included, is intercepted; in
        // REFRESHING or LOADING none of it is.
        if (mState != IDLE || ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return mState == PULL_DOWN || mState == PULL_UP;
        }
        float dy = ev.getY() - mDownY;
        // The slop keeps taps and small jitters with the content. A move must pass it towards a
        // side that can open, so a downward drag on a list that can still scroll up stays with the
        // list.
        if (dy > mTouchSlop && canPullDown()) {
            mState = PULL_DOWN;
        } else if (dy < -mTouchSlop && canPullUp()) {
            mState = PULL_UP;
        }
        return mState != IDLE;
    }

    private boolean canPullDown() {
        return mHeader != null && !mManualDisabled && mContent != null && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mFooter != null && mEnableFooter && mContent != null && !mContent.canScrollVertically(1);
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.onWork();
        // Scrolls to minus the header's height, so the header shows in full while work goes on.
        animateTo(-heightOf(mHeaderView));
        // The state changes before the listener is called. So a listener that calls
        // onFinishFreshAndLoad at once leaves the view idle, and that call cancels this opening
        // animation.
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        mFooter.onWork();
        animateTo(heightOf(mFooterView));
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /**
     * Before the first layout (a refresh called while the screen is built) the view is measured
     * here.
     */
    private int heightOf(View view) {
        if (view.getMeasuredHeight() == 0) {
            // With UNSPECIFIED the view measures to the size it asks for, and that becomes its
            // measured height until the next layout.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return view.getMeasuredHeight();
    }

    private void animateTo(int scrollY) {
        // Cancelling first keeps two animations from fighting over the scroll; each new animation
        // starts from where the frame is now.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), scrollY);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A header or footer: the view it shows and how that view follows the pull.
     */
    public interface DragHandler {
        /**
         * Called once per setHeader or setFooter; the view it returns is added to the frame.
         */
        View getView(ViewGroup parent);

        /**
         * Pulled out; ready is true once letting go starts the refresh or load.
         */
        void onPull(boolean ready);

        /**
         * The refresh or load has started.
         */
        void onWork();
    }
}
