/*
 * Plain data holder for a reading session tied to homework: book code, user id, play mode, tip
 * flag, start, end and read times, and a HomeWorkModel. write turns the whole object into JSON
 * with fastjson and stores it as the ReadingHomeworkModel cache entry in the user temp directory,
 * and read loads that entry back. fastjson builds and fills the object through the no-argument
 * constructor and the public getters and setters.
 */
package com.quanozo.business.book.reader;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;
import com.quanozo.sdk.util.FileUtils;

public class ReadingHomeworkModel {

    private byte readMode=0;
    private boolean isShowTip=false;
    private long startTime;
    private long endTime;
    private long readTime;
    private String bookcode;
    private String uid;
    private HomeWorkModel homeWorkModel;

    public ReadingHomeworkModel() {
    }

    /**
     * startTime, endTime and readTime stay 0 and isShowTip false until their setters are called.
     */
    public ReadingHomeworkModel(String bookcode, String uid, byte readMode,  HomeWorkModel homeWorkModel) {
        this.bookcode = bookcode;
        this.uid=uid;
        this.readMode=readMode;
        this.homeWorkModel=homeWorkModel;
    }

    /*****************************
     * 写入文件缓存
     *****************************/
    public void write(Context context) {
        // Always uses the same cache name, so every write targets the one entry that read loads.
        FileUtils.writeCache(
                context,
                FileControl.getFullPath(context, FileControl.getDir_UserTemp()),
                "ReadingHomeworkModel",
                JSON.toJSONString(this));
    }

    /*****************************
     * 从文件缓存读取
     *****************************/
    public static ReadingHomeworkModel read(Context context) {
        ReadingHomeworkModel model;
        try {
            String json = FileUtils.readCache(
                    context,
                    FileControl.getFullPath(context, FileControl.getDir_UserTemp()),
                    "ReadingHomeworkModel");
            // A missing or empty cache returns null; any read or parse exception is printed and
            // also yields null, so callers must handle null.
            if (json != null && !json.isEmpty())
                model = JSON.parseObject(json, ReadingHomeworkModel.class);
            else
                return null;
        } catch (Exception e) {
            model = null;
            e.printStackTrace();
        }
        return model;
    }


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public HomeWorkModel getHomeWorkModel() {
        return homeWorkModel;
    }

    public void setHomeWorkModel(HomeWorkModel homeWorkModel) {
        this.homeWorkModel = homeWorkModel;
    }

    public byte getReadMode() {
        return readMode;
    }

    public void setReadMode(byte readMode) {
        this.readMode = readMode;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }
}
