/*
 * Plain holder whose fields are set one by one through setters. Local photo paths or a recording
 * path sit beside the addresses they get after upload, and isHttpFail records whether sending
 * worked. Being Serializable, the whole object can travel in an intent. The public no-argument
 * constructor with getter and setter pairs lets a JSON library rebuild it from a draft.
 * Serializing fails unless TasksInfo.TaskBean, when taskBean is set, is serializable too.
 */
package com.quanozo.business.book.reader;

import com.quanozo.business.bean.TasksInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A parent's homework for one task while it is being done: what was read, the photos or the voice
 * recording, and whether it has been sent. It travels between screens in intents and is kept in
 * drafts as JSON.
 */
public class HomeWorkModel implements Serializable {
    /**
     * The task this homework answers.
     */
    private String taskCode;
    /**
     * "photo" or "voice".
     */
    private String taskType;
    private String teacherHeadUrl;
    private String teacherName;
    /**
     * The teacher's task text.
     */
    private String content;
    /**
     * Taken as given; 0 until set, as are readTime and taskWorth.
     */
    private int readPages;
    /**
     * Minutes.
     */
    private int readTime;
    /**
     * Flowers the task is worth.
     */
    private int taskWorth;
    /**
     * Kept as text exactly as set; no format is checked here, nor for endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * Local photos chosen for the answer.
     */
    private ArrayList<String> photosPath = new ArrayList<>();
    /**
     * The photos' addresses after upload.
     */
    private ArrayList<String> photosUrl = new ArrayList<>();
    /**
     * A count kept apart from the lists; nothing here keeps it equal to the size of photosPath.
     */
    private int pictureNum;
    /**
     * The uploaded photos' addresses joined by commas.
     */
    private String pictureUrl;
    /**
     * Local voice recording.
     */
    private String recordPath;
    /**
     * Seconds.
     */
    private long recordTime;
    /**
     * The recording's address after upload.
     */
    private String voiceUrl;
    /**
     * Text, unlike recordTime; the two are set separately and nothing here converts one into the
     * other.
     */
    private String voiceDuration;
    private String answerInfo;
    private String answerText;
    /**
     * 0 not sent yet, 1 sent, 2 sending failed.
     */
    private int isHttpFail;
    /**
     * Serialized with the rest of the model, so its class must be Serializable for intents; null
     * when never set.
     */
    private TasksInfo.TaskBean taskBean;

    /**
     * For JSON parsing.
     */
    public HomeWorkModel() {
    }

    /**
     * Both constructors start with empty photo lists from the field initialisers, so a new model
     * can take photos at once.
     */
    public HomeWorkModel(String taskCode, String taskType) {
        this.taskCode = taskCode;
        this.taskType = taskType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTeacherHeadUrl() {
        return teacherHeadUrl;
    }

    public void setTeacherHeadUrl(String teacherHeadUrl) {
        this.teacherHeadUrl = teacherHeadUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadPages() {
        return readPages;
    }

    public void setReadPages(int readPages) {
        this.readPages = readPages;
    }

    public int getReadTime() {
        return readTime;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public int getTaskWorth() {
        return taskWorth;
    }

    public void setTaskWorth(int taskWorth) {
        this.taskWorth = taskWorth;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored list itself, so adding to it changes the model without a setter call.
     */
    public ArrayList<String> getPhotosPath() {
        return photosPath;
    }

    /**
     * Stores the given list as it is; a null passed here replaces the empty default.
     */
    public void setPhotosPath(ArrayList<String> photosPath) {
        this.photosPath = photosPath;
    }

    public ArrayList<String> getPhotosUrl() {
        return photosUrl;
    }

    public void setPhotosUrl(ArrayList<String> photosUrl) {
        this.photosUrl = photosUrl;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getIsHttpFail() {
        return isHttpFail;
    }

    /**
     * Values 0, 1 and 2 as listed on the field; anything else is stored unchecked.
     */
    public void setIsHttpFail(int isHttpFail) {
        this.isHttpFail = isHttpFail;
    }

    public TasksInfo.TaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(TasksInfo.TaskBean taskBean) {
        this.taskBean = taskBean;
    }
}
