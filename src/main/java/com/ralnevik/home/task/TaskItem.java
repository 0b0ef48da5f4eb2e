/*
 * Holds one row of the task list: a type constant plus only the fields that type uses. Each type
 * is created through its own static factory. The type doubles as the adapter view type and, for
 * every non-course row, as the stable id.
 */
package com.ralnevik.home.task;

import com.quanozo.business.bean.Book;
import com.jalrefen.uicomponent.list.TypeData;

public class TaskItem implements TypeData {

    public static final int BANNER = 1;
    public static final int INTRO = 2;
    public static final int TASKS = 3;
    public static final int COURSE_HEAD = 4;
    public static final int COURSE = 5;
    public static final int COURSE_EMPTY = 6;

    private String taskCount;
    private String courseCount;
    private Book course;
    private int type;
    private String banner;

    public String getTaskCount() {
        return taskCount;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public Book getCourse() {
        return course;
    }

    public String getBanner() {
        return banner;
    }

    @Override
    public int getAdapterViewType() {
        return type;
    }

    /**
     * Course rows take their id from the book code's hash, so distinct courses differ. Every other
     * type returns its constant, so each of those types may appear at most once in a list to keep
     * ids unique. A COURSE row needs a non-null course with a book code.
     */
    @Override
    public long getAdapterStableId() {
        if (type == TaskItem.COURSE){
            return course.getBookCode().hashCode();
        }
        return type;
    }

    public static TaskItem BANNER(String banner) {
        TaskItem item = new TaskItem();
        item.type = TaskItem.BANNER;
        item.banner = banner;
        return  item;
    }

    public static TaskItem INTRO() {
        TaskItem item = new TaskItem();
        item.type = TaskItem.INTRO;
        return  item;
    }

    public static TaskItem TASKS(String taskCount, String courseCount) {
        TaskItem item = new TaskItem();
        item.type = TaskItem.TASKS;
        item.taskCount = taskCount;
        item.courseCount = courseCount;
        return  item;
    }

    public static TaskItem COURSE_HEAD() {
        TaskItem item = new TaskItem();
        item.type = TaskItem.COURSE_HEAD;
        return  item;
    }

    public static TaskItem COURSE(Book course) {
        TaskItem item = new TaskItem();
        item.type = TaskItem.COURSE;
        item.course = course;
        return  item;
    }

    public static TaskItem COURSE_EMPTY() {
        TaskItem item = new TaskItem();
        item.type = TaskItem.COURSE_EMPTY;
        return  item;
    }
}
