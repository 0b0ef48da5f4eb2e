/*
 * Form checks that return true when the input passes, and otherwise show a toast with the given
 * tip and return false. A caller can chain them with && and stop at the first failure. The phone,
 * string-number, length, password and SMS-code checks run the empty check first, so a null or
 * blank input shows the empty tip rather than the format tip.
 */
package com.quanozo.sdk.util;

import android.text.TextUtils;

import com.quanozo.sdk.helper.ToastHelper;

/**
 * 添加一些简单的表单验证方法，验证失败Toast提示用户，主要处的是表单检测。
 */

public class Validator {

    public static boolean isPhone(String data, String emptyTip, String errorTip) {
        if (!isNotNull(data, emptyTip)) {
            return false;
        }
        if (!StringUtil.isPhoneNumber(data)) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    public static boolean isPhone(String data) {
        return isPhone(data, "请输入手机号", "请输入正确的手机号");
    }

    /**
     * errorTip is shown for empty input and notNumErrorTip for a value at or below zero. Text that
     * does not parse as a double shows a fixed message instead. For example, "abc" fails parsing,
     * while "0" parses and then fails the above-zero check.
     */
    public static boolean isAboveZero(String data, String errorTip, String notNumErrorTip) {
        if (!isNotNull(data, errorTip)) {
            return false;
        }
        try {
            return isAboveZero(Double.parseDouble(data), notNumErrorTip);
        } catch (NumberFormatException e) {
            ToastHelper.showToast("输入的内容格式不正确");
            return false;
        }
    }

    public static boolean isAboveZero(double num, String errorTip) {
        if (num <= 0) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    /**
     * A non-null object that is not a String always passes. A String also fails when it is only
     * whitespace, such as "  ".
     */
    public static boolean isNotNull(Object data, String tip) {
        if (data == null) {
            ToastHelper.showToast(tip);
            return false;
        }
        if (data instanceof String && ((String) data).trim().length() == 0) {
            ToastHelper.showToast(tip);
            return false;
        }
        return true;
    }

    public static boolean isSame(String s1, String s2, String errorTip) {
        if (!TextUtils.equals(s1, s2)) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    public static boolean isNotSame(String s1, String s2, String errorTip) {
        if (TextUtils.equals(s1, s2)) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    /**
     * Fails when s1 equals or exceeds s2, so only a strictly smaller s1 passes. isNoLargerThan
     * below also lets equal values through.
     */
    public static <T> boolean isSmallerThan(Comparable<T> s1, Comparable<T> s2, String errorTip){
        if (s1.compareTo((T) s2) >= 0) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    public static <T> boolean isNoLargerThan(Comparable<T> s1, Comparable<T> s2, String errorTip) {
        if (s1.compareTo((T) s2) > 0) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    public static boolean isLength(String sms, int l, String emptyTip, String errorTip) {
        return isLengthInRange(sms, l, l, emptyTip, errorTip);
    }

    /**
     * Length counts the chars of the untrimmed string, and both bounds are inclusive. With min 6
     * and max 16, a 16-char input passes and a 17-char input shows errorTip.
     */
    public static boolean isLengthInRange(String sms, int min, int max, String emptyTip, String errorTip) {
        if (!isNotNull(sms, emptyTip)) {
            return false;
        }
        if (sms.length() < min || sms.length() > max) {
            ToastHelper.showToast(errorTip);
            return false;
        }
        return true;
    }

    /**
     * Only the length, 6 to 16 chars, is checked here.
     */
    public static boolean isPassword(String sms) {
        return isLengthInRange(sms, 6, 16, "密码不能为空", "密码应由6-16个由大小写英文、数字组成");
    }

    /**
     * Accepts exactly four chars, because min and max are both 4.
     */
    public static boolean isSmsCode(String sms) {
        return isLength(sms, 4, "请输入验证码", "验证码输入有误");
    }
}
