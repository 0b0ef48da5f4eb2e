/*
 * Two counters read from the answer; only parentNum can be changed afterwards, and both default to
 * 0.
 */
package com.quanozo.business.bean;

/**
 * Numbers of parents and teachers in a class.
 */
public class ClassMemberCount {
    private int parentNum;
    private int teacherNum;

    public int getParentNum() {
        return parentNum;
    }

    public void setParentNum(int parentNum) {
        this.parentNum = parentNum;
    }

    public int getTeacherNum() {
        return teacherNum;
    }
}
