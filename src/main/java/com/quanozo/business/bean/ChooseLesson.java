/*
 * Splits books into released and unreleased lists, each returned as stored, possibly null.
 */
package com.quanozo.business.bean;

import java.util.List;

public class ChooseLesson{
    private List<Book> Release;
    private List<Book> unRelease;

    public List<Book> getRelease() {
        return Release;
    }

    public List<Book> getUnRelease() {
        return unRelease;
    }
}
