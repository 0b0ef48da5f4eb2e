/*
 * Creates a presenter once per activity instance and drives it by hand from the activity
 * callbacks. onCreate resets it, start follows onPostCreate and onRestart, and stop follows
 * onStop. When the activity is finishing, destroy is sent in onPause and the later onStop skips
 * stop, so a finishing activity never sends stop after destroy.
 */
package com.quanozo.sdk.architecture.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quanozo.sdk.architecture.BaseActivity;

/**
 * 基于MVP的ActivityBase类
 */

public abstract class MvpBaseActivity<T extends MvpPresenter> extends BaseActivity {

    private T mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter is called only while mPresenter is null. It may return null; then every
        // presenter call is skipped and getPresenter returns null.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPresenter != null) {
            mPresenter.onLifecycleStart();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Start is sent from onPostCreate once after creation, and from onRestart each time
        // the activity returns to the foreground after being stopped.
        if (mPresenter != null) {
            mPresenter.onLifecycleStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在pause 时就确定页面是否即将死亡，优先分发,onStop 处可能就被回收了
        if (mPresenter != null && isFinishing()) {
            mPresenter.onLifecycleDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在这强行处理了系统回收的情况，inFinish为True,禁止再次发送停止、摧毁指令
        if (mPresenter != null && !isFinishing()) {
            mPresenter.onLifecycleStop();
        }
    }

    public T getPresenter() {
        return mPresenter;
    }


    /**
     * 创建Presenter
     */
    protected abstract T createPresenter();
}
