/*
 * One row of the class home list, tagged with a type that picks its layout in ClassAdapter. Rows
 * are built only through the static factories. Each factory sets the type and just the fields that
 * type uses: a banner URL, a course Book, or an action's icon, label and enabled state.
 */
package com.ralnevik.home.classes;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.jalrefen.uicomponent.list.TypeData;

public class ClassItem implements TypeData {

    public static final int BANNER = 1;
    public static final int COURSE_HEAD = 2;
    public static final int COURSE = 3;
    public static final int COURSE_EMPTY = 4;
    public static final int ACTION = 5;
    public static final int NO_SCHEDULE = 6;

    private Book course;
    private String banner;
    private int type;

    private String name;
    private int icon;
    private boolean enable;

    public Book getCourse() {
        return course;
    }

    public String getBanner() {
        return banner;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public int getAdapterViewType() {
        return type;
    }

    @Override
    public long getAdapterStableId() {
        // Course rows take their stable id from the hash of the book code. Action rows use their
        // icon resource, which differs for each of the six actions the presenter adds. Other rows
        // use their type, since the presenter adds at most one of each.
        if (type == COURSE) {
            return course.getBookCode().hashCode();
        } else if (type == ACTION) {
            return icon;
        }
        return type;
    }

    public static ClassItem BANNER(String banner) {
        ClassItem data = new ClassItem();
        data.type = BANNER;
        data.banner = banner;
        return data;
    }

    public static ClassItem COURSE_HEAD() {
        ClassItem data = new ClassItem();
        data.type = COURSE_HEAD;
        return data;
    }

    public static ClassItem COURSE(Book course) {
        ClassItem data = new ClassItem();
        data.type = COURSE;
        data.course = course;
        return data;
    }

    public static ClassItem COURSE_EMPTY() {
        ClassItem data = new ClassItem();
        data.type = COURSE_EMPTY;
        return data;
    }

    public static ClassItem ACTION(int icon, String name) {
        ClassItem data = new ClassItem();
        data.type = ACTION;
        data.icon = icon;
        data.name = name;
        // The two labels listed are always enabled; every other action is enabled only when
        // courses are enabled for the user.
        data.enable = "班级管理".equals(name) || "邀请家长".equals(name) || UserControl.isCourseEnabled();
        return data;
    }

    public static ClassItem NO_SCHEDULE() {
        ClassItem data = new ClassItem();
        data.type = NO_SCHEDULE;
        return data;
    }
}
