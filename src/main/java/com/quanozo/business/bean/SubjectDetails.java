/*
 * Read-only topic record with titles, content, images, publish flags and position hints, handed to
 * a list component through the Idable interface. None of its fields can be changed through its own
 * methods. Its list identity comes from topicCode, not from the id field.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.Idable;

public class SubjectDetails implements Idable{
    private String     id;
    private String     topicCode;
    private String     topicTitle;
    private String     topicSubTitle;
    private String     topicDesc;
    private String     topicContent;
    private String     topicImg;
    private String     insertImg;
    /**
     * Unlike the long update times in Kindergarten and Wiki, this one is kept as a String.
     */
    private String     updateTime;
    private String     targetPage;
    private String     publishFlag;
    private String     status;
    private String authorName;
    private String bookCode;
    private String type;
    private int    idx;
    /**
     * first and last are stored flags, not computed from idx.
     */
    private boolean first;
    private boolean last;


    public String getId() {
        return id;
    }

    public String getTopicCode() {
        return topicCode;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicSubTitle() {
        return topicSubTitle;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public String getInsertImg() {
        return insertImg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public String getPublishFlag() {
        return publishFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getType() {
        return type;
    }

    public int getIdx() {
        return idx;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    @Override
    public int getUniqueId() {
        // Hash of topicCode: items with equal codes share an id, distinct codes can still collide,
        // and a null topicCode throws NullPointerException here.
        return topicCode.hashCode();
    }
}
