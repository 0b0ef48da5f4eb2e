/*
 * Shows short and long toasts from any thread through a process-wide singleton holding the
 * application context. INITIALIZE must run before any show method, since those dereference sToast
 * directly. One ToastRunnable per duration is created lazily and reused, so repeated calls update
 * and re-show the same Toast rather than queuing new ones; off the main thread the runnable is
 * posted to a main-looper Handler.
 */
package com.quanozo.sdk.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * ToastUtil
 */
public class ToastHelper {

    private static ToastHelper sToast;
    private static Handler HANDLER;

    private ToastRunnable mShortToast;
    private ToastRunnable mLongToast;

    private Context mContext;

    private ToastHelper(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            // Only the application context is kept, so the singleton does not keep an Activity
            // reachable.
            mContext = context.getApplicationContext();
        }
        HANDLER = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化, 必须先初始化，才能使用
     *
     * @param context 上下文对象
     */
    public static void INITIALIZE(Context context) {
        // Double-checked locking: only the first call builds the instance; contexts passed later
        // are ignored.
        if (sToast == null) {
            synchronized (ToastHelper.class) {
                if (sToast == null) {
                    sToast = new ToastHelper(context);
                }
            }
        }
    }

    /**
     * 显示短土司
     *
     * @param text 文本
     */
    @SuppressLint("ShowToast")
    public static void showToast(String text) {
        if (sToast.mShortToast == null) {
            sToast.mShortToast = new ToastRunnable(Toast.LENGTH_SHORT);
        }
        // The text is stored before posting, so if another call changes it before a posted run
        // executes, that run shows the later text.
        sToast.mShortToast.setText(text);
        show(sToast.mShortToast);
    }

    /**
     * 显示短土司
     *
     * @param id 资源id
     */
    @SuppressLint("ShowToast")
    public static void showToast(@StringRes int id) {
        showToast(sToast.mContext.getString(id));
    }

    /**
     * 显示长土司
     *
     * @param text 文本
     */
    @SuppressLint("ShowToast")
    public static void showLongToast(String text) {
        if (sToast.mLongToast == null) {
            sToast.mLongToast = new ToastRunnable(Toast.LENGTH_LONG);
        }
        sToast.mLongToast.setText(text);
        show(sToast.mLongToast);
    }

    /**
     * 显示长土司
     *
     * @param id 资源id
     */
    @SuppressLint("ShowToast")
    public static void showLongToast(@StringRes int id) {
        showLongToast(sToast.mContext.getString(id));
    }

    private static void show(Runnable r) {
        // On the main looper the toast runs inline; from other threads it is posted, since Toast
        // needs a Looper thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    @SuppressLint("ShowToast")
    private static class ToastRunnable implements Runnable {
        private String text;
        private int duration;
        private Toast mToast;

        public ToastRunnable(int duration) {
            this.duration = duration;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            if (sToast == null) {
                throw new RuntimeException("ToastUtil has not been initialized");
            }
            if (mToast == null) {
                // Created once per runnable with null text and the application context; later runs
                // only change its text.
                mToast = Toast.makeText(sToast.mContext, null, duration);
            }
            mToast.setText(text);
            mToast.show();
        }
    }
}
