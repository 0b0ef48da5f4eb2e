package com.quanozo.sdk.util;

import java.util.Collection;

public class DataUtil {

    /**
     * True for null and for a collection with no elements.
     */
    public static boolean isEmpty(Collection<?> data) {
        return data == null || data.isEmpty();
    }
}
