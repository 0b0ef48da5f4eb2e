/*
 * Mutable pair of an unfinished value kept as text and a list of Book items; the setter keeps the
 * caller's list reference rather than a copy.
 */
package com.quanozo.business.bean;

import java.util.List;

public class NoticeNum {

    private String unfinished;
    private List<Book> unfinishedList;

    public String getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(String unfinished) {
        this.unfinished = unfinished;
    }

    public List<Book> getUnfinishedList() {
        return unfinishedList;
    }

    public void setUnfinishedList(List<Book> unfinishedList) {
        this.unfinishedList = unfinishedList;
    }
}
