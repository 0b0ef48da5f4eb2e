/*
 * Decides for each answer whether its business code is swallowed. On the first such answer, it
 * schedules sign-out and a task-clearing jump to a router page.
 */
package com.quanozo.business.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quanozo.business.UserControl;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.ApplicationHolder;

import java.util.Map;

/**
 * Catches the server's answer that the session is no longer valid (HA90000001): the user is
 * signed out and every screen gives way to the login page (104). Only the first such answer leads
 * there; later ones are swallowed until HomeActivity, reached again by logging in, clears
 * intercepting. A request sent with disableIntercept() gets the answer itself.
 */
public class ResponseInterceptor {

    /**
     * Volatile, so a value set on a network thread is seen by the main thread and by later checks.
     */
    public static volatile boolean intercepting;

    public static boolean shouldIntercept(Map<String, String> extras, String busiCode) {
        // Any other code, or the extra set by disableIntercept, lets the answer through unchanged.
        if (!"HA90000001".equals(busiCode) || extras.get(EllaParam.DISABLE_INTERCEPT_KEY) != null) {
            return false;
        }
        if (!intercepting) {
            intercepting = true;
            // Sign-out and navigation run on the main thread after this call has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    UserControl.logout();
                    // NEW_TASK is needed to start a page from the application context; CLEAR_TASK
                    // removes every screen under the new one.
                    Router.with(ApplicationHolder.getContext())
                            .page(104)
                            .flag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .go();
                }
            });
        }
        // Returns true even while already intercepting, so later answers are swallowed without a
        // second jump.
        return true;
    }
}
