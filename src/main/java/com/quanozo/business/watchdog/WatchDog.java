/*
 * Turns activity and fragment lifecycle events into Logger enter and leave calls. mPageArray holds
 * the hash codes of live activities and resumed InspectFragments. If the set is empty when an
 * activity is created with a non-null user id, the app counts as returning. Emptying the set when
 * an activity is destroyed ends the session. Fragments count as pages only while their
 * user-visible hint is true, and hint changes are acted on after a short delay.
 */
package com.quanozo.business.watchdog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.quanozo.business.UserControl;
import com.quanozo.sdk.architecture.FragmentVisibleListener;
import com.quanozo.sdk.architecture.VisibleListenerHolder;
import com.quanozo.sdk.helper.Log;

import java.util.HashSet;
import java.util.Set;

class WatchDog extends FragmentManager.FragmentLifecycleCallbacks implements
        Application.ActivityLifecycleCallbacks, FragmentVisibleListener {

    private Set<Integer> mPageArray = new HashSet<>();
    private Handler mHandler = new Handler();
    private Log mLog = Log.DEFAULT("WatchDog");

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // Registering as the listener routes this fragment's visible-hint changes to
        // onFragmentVisibleHintChanged.
        if (f instanceof VisibleListenerHolder)
            ((VisibleListenerHolder) f).setListener(this);
        fragmentEnter(f);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        // Only fragments in this set have their hint changes handled.
        if (f instanceof InspectFragment)
            mPageArray.add(f.hashCode());
        fragmentEnter(f);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        if (f instanceof InspectFragment) {
            mPageArray.remove(f.hashCode());
            Logger.leave(f);
        }
    }

    @Override
    public void onFragmentVisibleHintChanged(final Fragment f, boolean isVisibleToUser) {
        // The 100 ms delay lets rapid toggles settle. For example, if the hint goes false then
        // true within 100 ms, the first runnable sees the hint no longer false and does nothing,
        // and the second enters the page.
        if (mPageArray.contains(f.hashCode()))
            mHandler.postDelayed(new VisibleChanged(f, isVisibleToUser), 100);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (mPageArray.isEmpty() && UserControl.getInstance().getUid() != null)
            Logger.active();
        mPageArray.add(activity.hashCode());
        activityEnter(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume, but Logger ignores pages already entered, so only a page that
        // left on pause is entered again.
        activityEnter(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.leave(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mPageArray.remove(activity.hashCode());
        if (mPageArray.isEmpty()) Logger.exit();
    }

    private void activityEnter(Activity activity) {
        // Fragment callbacks are registered recursively, so nested child fragments are reported
        // too.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
        if (activity instanceof NonInspectActivity) return;
        Logger.enter(activity);
    }

    private void fragmentEnter(Fragment fragment) {
        if (!(fragment instanceof InspectFragment)) return;
        // Fragments that are not visible at creation or resume are entered later through the
        // hint-change path.
        if (fragment.getUserVisibleHint()) Logger.enter(fragment);
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    private class VisibleChanged implements Runnable {

        private Fragment mFragment;
        private boolean mVisible;

        public VisibleChanged(Fragment fragment, boolean isVisible) {
            mFragment = fragment;
            mVisible = isVisible;
        }

        @Override
        public void run() {
            // A hint that changed again within the delay no longer matches, so the stale change is
            // dropped.
            if (mVisible == mFragment.getUserVisibleHint()) {
                if (mVisible) {
                    fragmentEnter(mFragment);
                } else {
                    Logger.leave(mFragment);
                }
            }
        }
    }
}
