package com.quanozo.sdk.architecture;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows a dialog fragment after removing it if it is already added. Has overloads for support and
 * framework fragments.
 */
public class DialogFragmentHelper {

    /**
     * 显示Fragment
     *
     * @param manager        FragmentManager
     * @param dialogFragment DialogFragment
     * @param tag            唯一的tag
     */
    public static void show(FragmentManager manager, DialogFragment dialogFragment, String tag) {
        if (dialogFragment.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Uses commit(), so this throws if called after the activity has saved its state.
            transaction.remove(dialogFragment).commit();
        }
        dialogFragment.show(manager, tag);
    }

    /**
     * 显示Fragment
     *
     * @param manager        FragmentManager
     * @param dialogFragment DialogFragment
     */
    public static void show(FragmentManager manager, DialogFragment dialogFragment) {
        // With a null tag, the fragment cannot be found again by tag later.
        show(manager, dialogFragment, null);
    }

    /**
     * 显示Fragment
     *
     * @param manager        FragmentManager
     * @param dialogFragment DialogFragment
     * @param tag            唯一的tag
     */
    public static void show(android.app.FragmentManager manager, android.app.DialogFragment dialogFragment, String tag) {
        if (dialogFragment.isAdded()) {
            android.app.FragmentTransaction transaction = manager.beginTransaction();
            // Uses commit(), so this throws if called after the activity has saved its state.
            transaction.remove(dialogFragment).commit();
        }
        dialogFragment.show(manager, tag);
    }

    /**
     * 显示Fragment
     *
     * @param manager        FragmentManager
     * @param dialogFragment DialogFragment
     */
    public static void show(android.app.FragmentManager manager, android.app.DialogFragment dialogFragment) {
        show(manager, dialogFragment, null);
    }
}
