/*
 * Holds one static ExpiredBitmapLoader tied to a host's lifecycle. initialize registers a listener
 * instance with the host and creates a fresh loader, and the host's destroy event clears it.
 * getBitmapLoader throws until initialize has run; isInitialized lets callers check first.
 */
package com.quanozo.business.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.quanozo.sdk.architecture.lifecycle.LifecycleRegistry;
import com.quanozo.sdk.architecture.lifecycle.SimpleLifecycleListener;

public class ExpiredBitmapLoadManager extends SimpleLifecycleListener {

    private static ExpiredBitmapLoader bitmapLoader;

    /**
     * 初始化
     * @param host Activity 或者 Fragment
     */
    public static void initialize(Context context, Object host){
        // Only Activity or support Fragment hosts pass; anything else, including null, throws
        // before anything is registered.
        if (!(host instanceof Activity || host instanceof Fragment)){
            throw new IllegalArgumentException("host can only be fragment or activity");
        }
        LifecycleRegistry.register(host , new ExpiredBitmapLoadManager());

        // Each call replaces any earlier loader, which discards its cached bitmap and its pending
        // callbacks.
        bitmapLoader = new ExpiredBitmapLoader(context);
    }

    @Override
    public void onLifecycleDestroy() {
        bitmapLoader = null;
    }

    /**
     * 获取 bitmap Loader
     */
    public static ExpiredBitmapLoader getBitmapLoader(){
        if (bitmapLoader == null){
            throw new IllegalStateException("manager is not initialized");
        }
        return bitmapLoader;
    }

    static boolean isInitialized(){
        return bitmapLoader != null;
    }
}
