/*
 * Bundles one homework answer with the flowers and comments it received, as three nested read-only
 * beans. The outer getters return the stored object and lists as they are, so null means the data
 * was absent. Most values, counts and times included, are kept as strings, so callers must parse
 * them before doing arithmetic on them.
 */
package com.quanozo.business.bean;

import java.util.List;

public class HomeworkInfo {

    private AnswerBean answer;
    private List<FlowersBean> flowers;
    private List<CommentsBean> comments;

    public AnswerBean getAnswer() {
        return answer;
    }

    public List<FlowersBean> getFlowers() {
        return flowers;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * Describes the submitted answer: who answered, its timing, its text, voice and picture data,
     * and its answerCode. Only voiceDuration is numeric; pictureNum, flowerNum and readPage are
     * strings, so parsing them with Integer.parseInt throws on null or on non-digits.
     */
    public static class AnswerBean {

        private String icon;
        private String startTime;
        private String endTime;
        private String readTime;
        private String answerInfo;
        private String voiceUrl;
        private int voiceDuration;
        private String pictureNum;
        private String flowerNum;
        private String pictureUrl;
        private String nickName;
        private String answerCode;
        private String readPage;
        private String completeTime;
        private String taskType;


        public String getAnswerCode() {
            return answerCode;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAnswerInfo() {
            return answerInfo;
        }

        public String getIcon() {
            return icon;
        }

        public String getPictureNum() {
            return pictureNum;
        }

        public String getFlowerNum() {
            return flowerNum;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getReadTime() {
            return readTime;
        }

        public String getReadPage() {
            return readPage;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public int getVoiceDuration() {
            return voiceDuration;
        }

        public String getTaskType() {
            return taskType;
        }
    }

    /**
     * One flower entry: a teacher's name, a flower count kept as a string, and its own answerCode
     * string.
     */
    public static class FlowersBean {

        private String teacherName;
        private String flowerNum;
        private String answerCode;


        public String getAnswerCode() {
            return answerCode;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getFlowerNum() {
            return flowerNum;
        }
    }

    /**
     * One teacher comment, identified by commentCode, with the teacher's name, icon, text and a
     * creation time kept as a string.
     */
    public static class CommentsBean {

        private String icon;
        private String commentContent;
        private String createTime;
        private String commentCode;
        private String teacherName;

        public String getCommentCode() {
            return commentCode;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getIcon() {
            return icon;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
