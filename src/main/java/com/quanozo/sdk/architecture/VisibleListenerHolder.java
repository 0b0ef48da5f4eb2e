/*
 * Accepts a FragmentVisibleListener, which BaseFragment notifies when its visibility hint changes.
 */
package com.quanozo.sdk.architecture;

public interface VisibleListenerHolder {
    void setListener(FragmentVisibleListener listener);
}
