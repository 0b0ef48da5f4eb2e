/*
 * Holds a class name, a kindergarten name and teacher names, and can join the teachers into one
 * display string.
 */
package com.quanozo.business.bean;

import com.quanozo.sdk.util.DataUtil;

import java.util.List;

public class ClassDetails {
    private String className;
    private List<String> teacherNames;
    private String kindergartenName;

    public String getClassName() {
        return className;
    }

    public List<String> getTeacherNames() {
        return teacherNames;
    }

    public String getKindergartenName() {
        return kindergartenName;
    }

    /**
     * Appends each name plus a full-width comma, then cuts the last char: ["A","B"] becomes "A，B，"
     * and then "A，B". An empty list gives "".
     */
    public String getTeacherName() {
        if (!DataUtil.isEmpty(this.teacherNames)) {
            StringBuilder sb = new StringBuilder();
            for (String name : this.teacherNames) {
                sb.append(name).append("，");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return "";
    }
}
