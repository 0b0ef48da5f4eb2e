/*
 * Returns the PermissionDeliver for a host by finding or adding a headless fragment tagged
 * FRAGMENT_TAG in the host's fragment manager. The support manager is used for FragmentActivity
 * and support Fragment hosts, and the framework manager for Activity and framework Fragment hosts.
 * Because commit() runs later, a fragment that was just added cannot yet be found by tag. The
 * pending maps hold it in the meantime, so repeated calls return one instance instead of adding a
 * second. A message queued on HANDLER after the commit removes the pending entry.
 */
package com.quanozo.sdk.permission;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.quanozo.sdk.permission.helper.FrameworkPermissionFragment;
import com.quanozo.sdk.permission.helper.PermissionDeliver;
import com.quanozo.sdk.permission.helper.PermissionFragment;

import java.util.HashMap;

/**
 * PermissionDeliver 工厂类
 */
class PermissionHelper {
    private static final String FRAGMENT_TAG = "permission.permission_helper";

    private static final int REMOVE_FRAGMENT = 1;
    private static final int REMOVE_SUPPORT_FRAGMENT = 2;


    private static HashMap<FragmentManager, PermissionFragment> pendingSupportFragment = new HashMap<FragmentManager, PermissionFragment>();
    private static HashMap<android.app.FragmentManager, FrameworkPermissionFragment> pendingFragment = new HashMap<android.app.FragmentManager, FrameworkPermissionFragment>();

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that first loads
     * this class; its only job is to drop pending map entries.
     */
    private static Handler HANDLER = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REMOVE_FRAGMENT:
                    pendingFragment.remove((android.app.FragmentManager) msg.obj);
                    break;
                case REMOVE_SUPPORT_FRAGMENT:
                    pendingSupportFragment.remove((FragmentManager) msg.obj);
                    break;
            }
            return true;
        }
    });

    /**
     * 获取 PermissionDeliver
     */
    public static PermissionDeliver get(Object host) {
        if (host == null) {
            throw new IllegalArgumentException("host can not be null");
        }
        // FragmentActivity must be tested before Activity, since it is an Activity subclass and
        // would otherwise be routed to the framework manager.
        if (host instanceof FragmentActivity) {
            return getSupportDeliver(((FragmentActivity) host).getSupportFragmentManager());
        }
        if (host instanceof Activity) {
            return getDeliver(((Activity) host).getFragmentManager());
        }
        if (host instanceof Fragment) {
            return getSupportDeliver(((Fragment) host).getChildFragmentManager());
        }
        if (host instanceof android.app.Fragment) {
            return getDeliver(((android.app.Fragment) host).getChildFragmentManager());
        }

        throw new IllegalArgumentException("host is not supported");
    }

    /**
     * 通过非Framework Fragment获取PermissionDeliver
     */
    private static PermissionFragment getSupportDeliver(
            FragmentManager fragmentManager) {
        // A fragment added in this same pass is not yet visible to findFragmentByTag, so the
        // pending map is checked first.
        PermissionFragment permisionDeliver = pendingSupportFragment.get(fragmentManager);
        if (permisionDeliver != null) {
            return permisionDeliver;
        }
        // Found when an earlier commit has already been executed; that fragment is reused and
        // nothing new is queued.
        permisionDeliver = (PermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);

        if (permisionDeliver == null) {
            permisionDeliver = new PermissionFragment();
            pendingSupportFragment.put(fragmentManager, permisionDeliver);
            fragmentManager.beginTransaction().add(permisionDeliver, FRAGMENT_TAG).commit();

            // Queued after commit(), so when it runs the entry is removed and later lookups fall
            // through to findFragmentByTag.
            HANDLER.sendMessage(Message.obtain(HANDLER, REMOVE_SUPPORT_FRAGMENT, fragmentManager));
        }
        return permisionDeliver;
    }

    /**
     * 通过Framework Fragment获取PermissionDeliver
     */
    private static FrameworkPermissionFragment getDeliver(
            android.app.FragmentManager fragmentManager) {
        // Same lookup order as the support path: the pending map, then the tag, then a new
        // fragment.
        FrameworkPermissionFragment permisionDeliver = pendingFragment.get(fragmentManager);
        if (permisionDeliver != null) {
            return permisionDeliver;
        }

        permisionDeliver = (FrameworkPermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);

        if (permisionDeliver == null) {
            permisionDeliver = new FrameworkPermissionFragment();
            pendingFragment.put(fragmentManager, permisionDeliver);
            fragmentManager.beginTransaction().add(permisionDeliver, FRAGMENT_TAG).commit();

            HANDLER.sendMessage(Message.obtain(HANDLER, REMOVE_FRAGMENT, fragmentManager));
        }
        return permisionDeliver;
    }

}
