// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.OnTabSelectListener): told when the
// user taps a tab (a new one, or the one already selected).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
