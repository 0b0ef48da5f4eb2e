// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Billing stand-in: nothing is paid and
// nothing is sent. payV2 answers as the Alipay app does when the user backs out of paying:
// resultStatus "6001" (cancelled by the user). Only a test may make it answer otherwise, through
// setResultStatusForTest; no app code calls that. lastOrderInfoForTest tells a test which order the
// user was asked to pay (as the Alipay app would show it), so the test can report it paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sTestResultStatus;
    private static volatile String sLastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 calls answer; null restores "6001". */
    public static void setResultStatusForTest(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    /** For tests only: the order string of the last payV2 call, null before any. */
    public static String lastOrderInfoForTest() {
        return sLastOrderInfo;
    }

    /**
     * Returns at once without opening anything, where the SDK's payV2 blocks until the user leaves
     * the Alipay payment; isShowPayLoading is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        sLastOrderInfo = orderInfo;
        String status = sTestResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", status == null ? "用户取消" : "");
        return result;
    }
}
