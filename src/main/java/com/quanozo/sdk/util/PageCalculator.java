/*
 * Paging helpers for lists that load pageSize items at a time.
 */
package com.quanozo.sdk.util;

import java.util.List;

public class PageCalculator {

    public static final int PAGE_SIZE = 15;

    public static int getNextPage(int size,int pageSize) {
        if(size == 0)return 0;
        // E.g. 30 items with page size 15 gives 2; 31 gives -1, marking a partial last page; 0
        // items gives 0.
        if(size%pageSize ==0) {
            return size / pageSize;
        }
        return -1;
    }

    public static boolean isLastPage(List<?> data ,int pageSize) {
        return DataUtil.isEmpty(data) || data.size() <pageSize;
    }
}
