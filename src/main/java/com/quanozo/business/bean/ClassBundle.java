/*
 * Bundles a weekly course count with lists of course books and class entries.
 */
package com.quanozo.business.bean;

import com.quanozo.sdk.util.DataUtil;

import java.util.List;

public class ClassBundle {
    private int weekCourseCount;
    private List<Book> course;
    private List<ClassInfo> classInfo;

    public int getWeekCourseCount() {
        return weekCourseCount;
    }

    public List<Book> getCourse() {
        return course;
    }

    public List<ClassInfo> getClassInfo() {
        return classInfo;
    }

    /**
     * Returns null when course is null or empty according to DataUtil.isEmpty; otherwise returns
     * the first book's code.
     */
    public String getFirstBookCode() {
        return DataUtil.isEmpty(this.course) ? null : this.course.get(0).getBookCode();
    }
}
