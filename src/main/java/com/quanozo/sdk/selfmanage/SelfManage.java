/*
 * Base for listeners that register and unregister themselves in step with a host's lifecycle. The
 * constructor checks the host and adds this object to LifecycleRegistry, whose callbacks then
 * drive register() and unregister(). With expand set the registration lasts until destroy and,
 * unless lazy, starts at construction; without it, registration starts on lifecycle start and ends
 * on stop. Subclasses must call super.register() so isRegistered is set; with oneShot, the first
 * unregister also removes the object from the registry.
 */
package com.quanozo.sdk.selfmanage;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;

import com.quanozo.sdk.architecture.lifecycle.LifecycleListener;
import com.quanozo.sdk.architecture.lifecycle.LifecycleRegistry;

public abstract class SelfManage implements LifecycleListener {

    private final Handler mHandler          = new Handler(Looper.getMainLooper());
    private       boolean oneShot           = false;
    private       boolean expand            = false;
    private       boolean isRegistered      = false;
    private       Object  host;

    /**
     * self manage
     *
     * @param host     lifecycle host
     * @param expand   expand lifecycle
     * @param lazy     whether lazy
     * @param oneShot  one time execute
     */
    public SelfManage(Object host, boolean expand, boolean lazy, boolean oneShot) {
        this.host = host;
        this.expand = expand;
        this.oneShot = oneShot;

        LifecycleRegistry.assertHost(host);
        LifecycleRegistry.register(host, this);

        if (expand && !lazy) {
            register();
        }
    }

    public SelfManage(Object host, boolean expand, boolean lazy) {
        this(host, expand, lazy, false);
    }

    @Override
    public final void onLifecycleStart() {
        if (!isRegistered) {
            // register() is posted to the main-thread handler, so it runs after the current start
            // callback returns and always on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    register();
                }
            });
        }
    }

    @Override
    public final void onLifecycleStop() {
        // Without expand, stop ends the registration and the next start renews it; with expand,
        // only destroy ends it.
        if (!expand && isRegistered) {
            unregisterInternal();
        }
    }

    @Override
    public final void onLifecycleDestroy() {
        if (expand && isRegistered) {
            unregisterInternal();
        }
    }

    public boolean isExpand() {
        return expand;
    }

    private void unregisterInternal() {
        if (oneShot) {
            LifecycleRegistry.unregister(host, this);
        }
        unregister();
        isRegistered = false;
    }

    @CallSuper
    protected void register() {
        isRegistered = true;
    }

    protected abstract void unregister();
}
