/*
 * Activities that implement this marker are not entered as pages by WatchDog.
 */
package com.quanozo.business.watchdog;

public interface NonInspectActivity {
}
