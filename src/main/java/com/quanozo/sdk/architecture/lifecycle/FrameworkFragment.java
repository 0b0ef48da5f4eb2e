/*
 * Relays a framework Fragment's lifecycle into a LifecycleManager: onCreate resets its state, and
 * onStart, onStop and onDestroy send start, stop and destroy to every registered listener. When
 * the host activity is finishing, destroy is sent as early as onPause. addListener and
 * removeListener only delegate to the manager.
 */
package com.quanozo.sdk.architecture.lifecycle;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 这是一个代替{@link Fragment}的{@link android.app.Fragment}, 它持有一个{@link LifecycleManager}将帮助
 * 我们管理生命周期, <p>
 * 更多生命周期请查看{@link LifecycleManager}
 *
 * @see SupportFragment
 */
public class FrameworkFragment extends Fragment implements Lifecycle {

    private LifecycleManager mManager = new LifecycleManager();


    @Override
    public void addListener(LifecycleListener listener) {
        mManager.addListener(listener);
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        mManager.removeListener(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mManager.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mManager.onLifecycleStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 在pause 时就确定页面是否即将死亡，优先分发,onStop 处可能就被回收了
        if (getActivity() != null && getActivity().isFinishing()) {
            // Trace when the activity is finishing: listeners get stop then destroy here and the
            // set is cleared. The later onStop and onDestroy return early inside the manager, so
            // nothing is sent twice.
            mManager.onLifecycleDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mManager.onLifecycleStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mManager.onLifecycleDestroy();
    }
}
