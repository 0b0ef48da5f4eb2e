/*
 * Holds one task of a book as read-only fields; id is the only numeric one, and both timestamps
 * are strings that callers must parse themselves.
 */
package com.quanozo.business.bean;

public class BookTask {
    private int id;
    private String bookCode;
    private String status;
    private String taskType;
    private String taskContent;
    private String createTime;
    private String updateTime;


    public int getId() {
        return id;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
