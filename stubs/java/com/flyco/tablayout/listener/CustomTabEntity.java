// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.CustomTabEntity): one tab's title and
// its selected / unselected icon resources (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
