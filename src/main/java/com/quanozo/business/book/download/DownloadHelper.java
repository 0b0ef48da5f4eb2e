/*
 * Checks the network before a download. With no network it only shows a toast and never calls
 * back; otherwise it reports a Boolean that callers use as isWifiOnly. The preference is read with
 * default false and negated, so by default a non-WiFi connection shows a confirm dialog whose
 * confirm button passes false and whose cancel calls back nothing, while WiFi passes true. With
 * the preference stored as true, false is passed at once.
 */
package com.quanozo.business.book.download;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quanozo.business.R;
import com.quanozo.business.dialog.AlertDialog;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.util.NetworkHelper;
import com.quanozo.sdk.util.SPManager;

public class DownloadHelper {

    private FragmentActivity mFragmentActivity;
    private Callback<Boolean> mCallback;


    public DownloadHelper(FragmentActivity fragmentActivity, Callback<Boolean> callback) {
        mFragmentActivity = fragmentActivity;
        mCallback = callback;
    }

    public void start() {
        boolean networkAvailable = NetworkHelper.isNetworkAvailable(mFragmentActivity);

        if (!networkAvailable) {
            ToastHelper.showToast(R.string.blank_page_broken_network);
            return;
        }

        // Example: preference unset gives downloadWithMobileData true; on WiFi the callback gets
        // true, so the queued download then requires WiFi.
        boolean downloadWithMobileData = !SPManager.sGetBoolean(DownloadManager.DOWNLOAD_WITH_MOBILE_DATA, false);
        boolean wifiConnected = NetworkHelper.isWifiConnected(mFragmentActivity);
        if (downloadWithMobileData) {
            if (!wifiConnected) {
                new AlertDialog.Builder()
                        .title("下载确认")
                        .content("当前处于非WiFi状态，\n确认使用流量下载吗？")
                        .cancel("取消")
                        .confirm("确定")
                        .confirmColor(Color.parseColor("#40d8b0"))
                        .confirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallback.callback(false);
                            }
                        })
                        .show(mFragmentActivity.getSupportFragmentManager());
            } else {
                mCallback.callback(true);
            }
        } else {
            mCallback.callback(false);
        }

    }
}
