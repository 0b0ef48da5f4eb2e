/*
 * Commits an add transaction on the activity's support FragmentManager; the overload without a tag
 * adds with a null tag.
 */
package com.quanozo.sdk.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Adds a fragment to a container of the activity unless it is already added.
 */
public class ActivityUtil {

    public static void addFragmentToActivity(final FragmentActivity desActivity, final int container,
                                             final Fragment fragment, final String tag) {
        // Skips a second add of the same instance once it is already attached.
        if(fragment.isAdded()){
            return;
        }
        FragmentManager fm = desActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(container, fragment, tag);
        // commit() schedules the transaction rather than running it, so the fragment counts as
        // added only after the manager executes it.
        transaction.commit();
    }

    public static void addFragmentToActivity(FragmentActivity desActivity, int container,
                                             Fragment fragment) {
        addFragmentToActivity(desActivity, container, fragment, null);
    }
}
