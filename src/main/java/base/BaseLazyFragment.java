/*
 * Runs a page's loading only when it is both visible and has a view, whichever of the two happens
 * last. Both onViewCreated and setUserVisibleHint lead to show(), which uses up the first-show
 * flag before calling the subclass. onDestroyView resets both flags, so a recreated view counts as
 * new.
 */
package base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page of a ViewPager that loads only when the user sees it. onShowToScreen runs each time the
 * page becomes visible while it has a view; isFirst is true the first time after its view was
 * (re)created, so a subclass builds its list once per view and only refreshes later.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * True from onViewCreated until onDestroyView; a visibility hint that arrives outside that
     * window is not passed on.
     */
    private boolean mViewCreated;
    private boolean mFirstShow = true;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        if (getUserVisibleHint()) {
            show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mViewCreated) {
            show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mFirstShow = true;
    }

    private void show() {
        // The flag is cleared before the callback, so a show set off from inside onShowToScreen is
        // not reported as first again.
        boolean first = mFirstShow;
        mFirstShow = false;
        onShowToScreen(first);
    }

    /**
     * The page has become visible; isFirst is true on the first show of the current view.
     */
    protected abstract void onShowToScreen(boolean isFirst);
}
