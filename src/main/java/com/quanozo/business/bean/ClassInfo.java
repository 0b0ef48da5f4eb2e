/*
 * Describes one class for list display, with its identity taken from the class code.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.TypeData;

import java.io.Serializable;

public class ClassInfo implements TypeData, Serializable {
    private int parentNum;//	班级家长数量
    private String className;//	班级名称
    private String classGrade;//	班级年级
    private String kindergartenCode;//	幼儿园编号
    private String classCode;

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassGrade() {
        return classGrade;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getKindergartenCode() {
        return kindergartenCode;
    }

    public String getClassName() {
        return className;
    }

    public int getParentNum() {
        return parentNum;
    }

    /**
     * Hashes classCode, so classCode must be non-null, and two entries with the same code get the
     * same stable id. The int hash is widened to long.
     */
    @Override
    public long getAdapterStableId() {
        return classCode.hashCode();
    }

    /**
     * Every class shares view type 0.
     */
    @Override
    public int getAdapterViewType() {
        return 0;
    }
}
