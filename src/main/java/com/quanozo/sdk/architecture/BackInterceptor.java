/*
 * Lets a fragment claim a back press before its BaseActivity handles it.
 */
package com.quanozo.sdk.architecture;

public interface BackInterceptor {
    /**
     * 当Activity调用onBackPressed()时，首先调用此方法（onBackPressed()由Fragment所在的Activity调用）
     *
     * @return 如果返回true，则消耗（拦截）此onBackPressed事件，不再通知其它层级的BackInterceptor，不子去回调onBackPressed()
     */
    boolean onBackPressed();
}
