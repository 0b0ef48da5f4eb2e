/*
 * Same relay as FrameworkFragment, but for support-library fragments. onCreate resets the
 * LifecycleManager, and onStart, onStop and onDestroy forward start, stop and destroy.
 * LifecycleRegistry adds it as the container for a FragmentActivity or a support Fragment.
 */
package com.quanozo.sdk.architecture.lifecycle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * 这是一个代替{@link Fragment}的{@link Fragment}, 它持有一个{@link LifecycleManager}将帮助
 * 我们管理生命周期, <p>
 * 更多生命周期请查看{@link LifecycleManager}
 *
 * @see FrameworkFragment
 */

public class SupportFragment extends Fragment implements Lifecycle {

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
            // Trace when the activity is finishing: listeners get stop then destroy here and are
            // cleared. The manager then ignores onStop and onDestroy, so no event repeats.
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
