package com.quanozo.sdk.architecture;

import android.support.v4.app.Fragment;

/**
 * Receives a fragment's visibility hint changes through VisibleListenerHolder.setListener.
 */
public interface FragmentVisibleListener {
    /**
     * Fragment是否可见改变回调
     *
     * @param fragment  目标Fragment
     * @param isVisible fragment是否可见，true：可见
     */
    void onFragmentVisibleHintChanged(Fragment fragment, boolean isVisible);
}
