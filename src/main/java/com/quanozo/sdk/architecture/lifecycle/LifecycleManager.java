/*
 * Fans lifecycle events out to a set of listeners while tracking one of three states: started,
 * stopped or destroyed. A listener added later is told the current state at once. Destroy first
 * sends stop if the manager is not already stopped, then sends destroy, then empties the set.
 * onCreate clears all three flags.
 */
package com.quanozo.sdk.architecture.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 简单实现生命周期的管理器
 *
 * 注意: 请记住在{@link #onLifecycleDestroy()}时移除所有的监听
 */

public final class LifecycleManager implements Lifecycle, LifecycleListener {

    /**
     * Copy-on-write set: duplicates are ignored and each loop iterates a snapshot, so a callback
     * may add or remove listeners without breaking the loop.
     */
    private final Set<LifecycleListener> mLifecycleListeners = new CopyOnWriteArraySet<>();

    private static final int STATE_STARTED = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_DESTROYED = 3;

    /**
     * After changeState at most one flag is true. After onCreate all three are false, and a newly
     * added listener then gets no replayed event.
     */
    private boolean isStarted;
    private boolean isStopped;
    private boolean isDestroyed;


    @Override
    public void addListener(LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mLifecycleListeners) {
            mLifecycleListeners.add(listener);
        }
        if (isStarted) {
            // 正在启动
            listener.onLifecycleStart();
        } else if (isDestroyed) {
            // 正要销毁
            if (!isStopped) {
                // changeState(STATE_DESTROYED) clears isStopped, so a listener added after destroy
                // receives stop followed by destroy.
                listener.onLifecycleStop();
            }
            listener.onLifecycleDestroy();
        } else if (isStopped) {
            // 停止
            listener.onLifecycleStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        if (listener != null) {
            synchronized (mLifecycleListeners) {
                mLifecycleListeners.remove(listener);
            }
        }
    }


    /**
     * 这是一个自定义的实现，需要手动执行
     */
    public void onCreate() {
        isDestroyed = false;
        isStarted = false;
        isStopped = false;
    }

    @Override
    public void onLifecycleStart() {
        changeState(STATE_STARTED);
        synchronized (mLifecycleListeners) {
            for (LifecycleListener listener : mLifecycleListeners) {
                listener.onLifecycleStart();
            }
        }
    }

    @Override
    public void onLifecycleStop() {
        // Stop after destroy is dropped, so an onStop that arrives after an early destroy never
        // reaches listeners.
        if (isDestroyed) {
            return;
        }
        changeState(STATE_STOPPED);
        synchronized (mLifecycleListeners) {
            for (LifecycleListener listener : mLifecycleListeners) {
                listener.onLifecycleStop();
            }
        }
    }

    @Override
    public void onLifecycleDestroy() {
        if (isDestroyed) {
            return;
        }
        if (!isStopped) {
            onLifecycleStop();
        }
        changeState(STATE_DESTROYED);
        synchronized (mLifecycleListeners) {
            for (LifecycleListener listener : mLifecycleListeners) {
                listener.onLifecycleDestroy();
            }
            mLifecycleListeners.clear();
        }
    }

    private void changeState(int state) {
        isStarted = state == STATE_STARTED;
        isStopped = state == STATE_STOPPED;
        isDestroyed = state == STATE_DESTROYED;
    }
}
