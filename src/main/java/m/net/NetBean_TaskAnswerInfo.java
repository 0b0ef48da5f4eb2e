/*
 * Holds getTaskAnswerInfo's data: the answer itself, then the flowers and comments teachers gave
 * it, each as its own list. Readers take the content from answer (answerInfo, pictureUrl,
 * voiceUrl) and the feedback from flowers and comments. Fields are filled by JSON key. A missing
 * key leaves an object null and voiceDuration at 0.
 */
package m.net;

import java.util.List;

/**
 * Reply of getTaskAnswerInfo: one child's answer with the flowers and comments it got. Counts and
 * times are text; only voiceDuration is a number.
 */
public class NetBean_TaskAnswerInfo extends NetBean_base1 {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * answer, flowers and comments are set independently; readers handle both a null and an empty
     * list, since either leaves nothing to show.
     */
    public static class DataBean {

        private AnswerBean answer;
        private List<FlowersBean> flowers;
        private List<CommentsBean> comments;

        public AnswerBean getAnswer() {
            return answer;
        }

        public void setAnswer(AnswerBean answer) {
            this.answer = answer;
        }

        public List<FlowersBean> getFlowers() {
            return flowers;
        }

        public void setFlowers(List<FlowersBean> flowers) {
            this.flowers = flowers;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        /**
         * One child's answer; nickName and icon identify the child the same way as the rows of
         * NetBean_Task.
         */
        public static class AnswerBean {

            private String nickName;
            private String icon;
            /**
             * "voice" or "photo".
             */
            private String taskType;
            /**
             * Text of the answer, the same field HttpTask.completeHomeTask sends as answerInfo.
             */
            private String answerInfo;
            /**
             * Comma separated picture addresses.
             */
            private String pictureUrl;
            /**
             * voiceUrl and voiceDuration go together; when the answer has no voiceDuration key,
             * the int stays 0.
             */
            private String voiceUrl;
            /**
             * The only int among the answer's fields, so it needs no parse, while completeHomeTask
             * sends it as text.
             */
            private int voiceDuration;
            /**
             * startTime, endTime and readTime match fields that completeHomeTask sends; all three
             * stay text here.
             */
            private String startTime;
            private String endTime;
            private String readTime;
            /**
             * Named readPage, whereas completeHomeTask's form field is readPages.
             */
            private String readPage;
            private String completeTime;
            /**
             * A count as text, e.g. "5"; it is kept apart from the flowers list and is not summed
             * from it here.
             */
            private String flowerNum;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getAnswerInfo() {
                return answerInfo;
            }

            public void setAnswerInfo(String answerInfo) {
                this.answerInfo = answerInfo;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public int getVoiceDuration() {
                return voiceDuration;
            }

            public void setVoiceDuration(int voiceDuration) {
                this.voiceDuration = voiceDuration;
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

            public String getReadTime() {
                return readTime;
            }

            public void setReadTime(String readTime) {
                this.readTime = readTime;
            }

            public String getReadPage() {
                return readPage;
            }

            public void setReadPage(String readPage) {
                this.readPage = readPage;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public void setCompleteTime(String completeTime) {
                this.completeTime = completeTime;
            }

            public String getFlowerNum() {
                return flowerNum;
            }

            public void setFlowerNum(String flowerNum) {
                this.flowerNum = flowerNum;
            }
        }

        /**
         * Pairs a teacherName with a flowerNum kept as text.
         */
        public static class FlowersBean {

            private String teacherName;
            private String flowerNum;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getFlowerNum() {
                return flowerNum;
            }

            public void setFlowerNum(String flowerNum) {
                this.flowerNum = flowerNum;
            }
        }

        /**
         * One comment; createTime is text, and the order of the list is the server's.
         */
        public static class CommentsBean {

            private String teacherName;
            private String createTime;
            private String commentContent;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }
        }
    }
}
