/*
 * Attaches listeners to an Activity or Fragment by adding a headless container fragment to the
 * host's fragment manager. The container is a SupportFragment or a FrameworkFragment and is found
 * again by a fixed tag. Its LifecycleManager then relays the host's lifecycle. Hosts that
 * implement Lifecycle are used directly. Fragment transactions commit later, so a just-created
 * container sits in a per-manager pending map until a main-thread message removes it. Calls made
 * in between reuse it instead of adding a second container.
 */
package com.quanozo.sdk.architecture.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import java.util.HashMap;

/**
 * 是一个桥梁让{@link Activity},{@link Fragment}和{@link android.app.Fragment}(如果容器存在并且支持)
 * 绑定，将帮助库不具有生命周期组件的容易注册和取消注册
 */

public class LifecycleRegistry {

    private static final String TAG = "LifecycleRegistry";

    /**
     * The same tag is used for add and for findFragmentByTag, so every register and unregister on
     * one fragment manager reaches the same container.
     */
    private static final String FRAGMENT_TAG = "com.ddq.net.request.manager.LifecycleRegistry";

    private static final int REMOVE_FRAGMENT = 1;
    private static final int REMOVE_SUPPORT_FRAGMENT = 2;


    /**
     * Keyed by fragment manager. An entry lives only from the moment a container is created until
     * its REMOVE message runs. Access is guarded by synchronizing on the map itself.
     */
    private static final HashMap<android.app.FragmentManager, FrameworkFragment> pendingFragment = new HashMap<>();
    private static final HashMap<FragmentManager, SupportFragment> pendingSupportFragment = new HashMap<>();

    /**
     * 在主线程上移除待添加的fragment，事务提交完成前避免重复创建
     */
    private static Handler HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REMOVE_FRAGMENT: {
                    // msg.obj is the fragment manager that the entry was stored under.
                    pendingFragment.remove(msg.obj);
                    break;
                }
                case REMOVE_SUPPORT_FRAGMENT: {
                    pendingSupportFragment.remove(msg.obj);
                    break;
                }
            }
            return true;
        }
    });


    /**
     * 判定上下文对象是否支持
     *
     * @param host 上下文对象
     */
    public static void assertHost(Object host) {
        // Any Activity subclass, either kind of Fragment, or a Lifecycle passes. Every other type
        // throws IllegalArgumentException.
        if (host instanceof FragmentActivity
                || host instanceof Activity
                || host instanceof android.support.v4.app.Fragment
                || host instanceof android.app.Fragment
                || host instanceof Lifecycle) {
            return;
        }
        throw (new IllegalArgumentException("host type in not supported"));
    }

    /**
     * 注册这个上下文对象，如果对象是Lifecycle对象，对象应当自己处理弱引用，将提供{@link #unregister}方法取消
     *
     * @param host     宿主对象
     * @param listener 生命周期监听器
     * @see LifecycleListener
     */
    public static void register(Object host, LifecycleListener listener) {
        // A null host is ignored, and the listener gets no callback at all.
        if (host == null) {
            return;
        }

        // A finishing or destroyed Activity gets no container. The listener is told destroy
        // straight away.
        if (isGoing2Die(host)) {
            listener.onLifecycleDestroy();
            return;
        }

        // Order matters: FragmentActivity is tested before Activity, and the support Fragment
        // before the framework one. A FragmentActivity host therefore uses its support fragment
        // manager.
        if (host instanceof FragmentActivity) {
            addLifecycle(((FragmentActivity) host).getSupportFragmentManager(), listener);
        } else if (host instanceof Activity) {
            addLifecycle(((Activity) host).getFragmentManager(), listener);
        } else if (host instanceof android.support.v4.app.Fragment) {
            addLifecycle(((android.support.v4.app.Fragment) host).getChildFragmentManager(),
                    listener);
        } else if (host instanceof android.app.Fragment) {
            // Framework fragments have getChildFragmentManager only from API 17 on. Below that,
            // the listener is never attached and only a warning is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                addLifecycle(((android.app.Fragment) host).getChildFragmentManager(), listener);
            } else {
                Log.w(TAG, "child fragment is not supported in api level " + Build.VERSION.SDK_INT);
            }
        } else if (host instanceof Lifecycle) {
            ((Lifecycle) host).addListener(listener);
        } else {
            Log.w(TAG, "register:context not supported, you should cancel requests bounded to " +
                    "the host manually when host is destroyed");
        }

    }

    /**
     * 取消注册这个上下文对象，如果对象是Lifecycle对象，对象应当自己处理弱引用
     *
     * @param host     宿主对象
     * @param listener 生命周期监听器
     * @see LifecycleRegistry#register
     */
    public static void unregister(Object host, LifecycleListener listener) {
        // Removal uses the same container lookup, so a host without a container gets one created
        // and added. A null host matches no branch and only logs.
        try {
            if (host instanceof FragmentActivity) {
                removeLifecycle(((FragmentActivity) host).getSupportFragmentManager(), listener);
            } else if (host instanceof Activity) {
                removeLifecycle(((Activity) host).getFragmentManager(), listener);
            } else if (host instanceof android.support.v4.app.Fragment) {
                removeLifecycle(((android.support.v4.app.Fragment) host).getChildFragmentManager(),
                        listener);
            } else if (host instanceof android.app.Fragment) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    removeLifecycle(((android.app.Fragment) host).getChildFragmentManager(), listener);
                } else {
                    Log.w(TAG, "child fragment is not supported in api level " + Build.VERSION.SDK_INT);
                }
            } else if (host instanceof Lifecycle) {
                ((Lifecycle) host).removeListener(listener);
            } else {
                Log.w(TAG, "unregister: context not supported, you should cancel requests bounded to " +
                        "the host manually when host is destroyed");
            }
        } catch (IllegalStateException e) {
            // If a fragment manager call throws IllegalStateException, the listener is treated as
            // destroyed so it still gets a final callback.
            listener.onLifecycleDestroy();
            e.printStackTrace();
        }

    }

    /**
     * 添加生命周期监听进入{@link FragmentManager}添加或取回fragment
     */
    private static void addLifecycle(FragmentManager fm, LifecycleListener listener) {
        getSupportFragment(fm).addListener(listener);
    }

    private static void addLifecycle(android.app.FragmentManager fm, LifecycleListener listener) {
        getFrameworkFragment(fm).addListener(listener);
    }

    private static void removeLifecycle(FragmentManager fm, LifecycleListener listener) {
        getSupportFragment(fm).removeListener(listener);
    }

    private static void removeLifecycle(android.app.FragmentManager fm, LifecycleListener listener) {
        getFrameworkFragment(fm).removeListener(listener);
    }

    /**
     * 创建寄宿{@link FragmentManager}的fragment，作为生命周期管理的承载
     */
    private static SupportFragment getSupportFragment(FragmentManager fm) {
        synchronized (pendingSupportFragment) {
            // A container created earlier but not yet committed is found here. findFragmentByTag
            // does not see it until the transaction runs.
            SupportFragment fragment = pendingSupportFragment.get(fm);
            if (fragment != null) {
                return fragment;
            }
            fragment = (SupportFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                System.out.println("create container support fragment:" + fm.toString());
                fragment = new SupportFragment();
                pendingSupportFragment.put(fm, fragment);
                // commitAllowingStateLoss lets the add go through even after the host's state was
                // saved. The transaction itself runs later on the main thread.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                // This removal is queued after the commit was scheduled. When it runs, the
                // container can be found by tag and the pending entry is no longer needed.
                HANDLER.sendMessage(Message.obtain(HANDLER, REMOVE_SUPPORT_FRAGMENT, fm));
            }
            return fragment;
        }
    }

    private static FrameworkFragment getFrameworkFragment(android.app.FragmentManager fm) {
        synchronized (pendingFragment) {
            // Same pending-then-tag lookup as getSupportFragment, for framework fragment managers.
            FrameworkFragment fragment = pendingFragment.get(fm);
            if (fragment != null) {
                return fragment;
            }
            fragment = (FrameworkFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new FrameworkFragment();
                pendingFragment.put(fm, fragment);
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                HANDLER.sendMessage(Message.obtain(HANDLER, REMOVE_FRAGMENT, fm));
            }
            return fragment;
        }

    }

    private static boolean isGoing2Die(Object host) {
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            // Only Activity hosts are checked here. Fragments and Lifecycle hosts are always
            // registered.
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }
}
