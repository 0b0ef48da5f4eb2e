package com.quanozo.business.watchdog;

/**
 * Fragment which need tracking open-close thought WatchDog
 */
public interface InspectFragment {
}
