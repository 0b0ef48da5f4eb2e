/*
 * Runs tasks on one lazily created background thread shared by the whole process, so tasks execute
 * one at a time in submission order.
 */
package com.quanozo.sdk.util;

import java.util.concurrent.Executor;

/**
 * Executors
 *
 */

public class Executors {

    private static Executors executors;

    private Executor mExecutor;

    private Executors() {
        mExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    }

    /**
     * synchronized ensures racing first calls create only one instance.
     */
    public static synchronized void exec(Runnable r) {
        if (executors == null) {
            executors = new Executors();
        }
        executors.mExecutor.execute(r);
    }
}
