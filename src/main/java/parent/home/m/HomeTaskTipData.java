/*
 * Response model for the home screen's unfinished-task count request, filled by fastjson from JSON
 * through its setters. The data field holds a DataBean with the count as text and a list of
 * UnfinishedListBean task entries. getExample builds an instance from a fixed sample response.
 * Fields missing from the JSON keep their Java defaults, so data, the list and any string may be
 * null.
 */
package parent.home.m;

import com.alibaba.fastjson.JSON;

import java.util.List;

import m.net.NetBean_base1;

/**
 * 显示未完成任务数量接口
 */

public class HomeTaskTipData extends NetBean_base1 {
    /**
     * Stays null when the response has no "data" key, so callers must check before calling
     * getUnfinished or getUnfinishedList.
     */
    private DataBean data;

    /**
     * Each call parses the literal again and returns a new, independent instance. In this sample,
     * unfinished is "2" and unfinishedList has two entries, so the two agree. Nothing in this
     * class makes them agree for real responses.
     */
    public static HomeTaskTipData getExample(){
        return JSON.parseObject("{\n" +
                "  \"code\": \"10005000\",\n" +
                "  \"data\": {\n" +
                "    \"unfinishedList\": [\n" +
                "      {\n" +
                "        \"id\": 64,\n" +
                "        \"taskCode\": \"T201801211953146887343\",\n" +
                "        \"bookCode\": \"B201710250342\",\n" +
                "        \"classCode\": \"HC20180117153926942295\",\n" +
                "        \"taskType\": \"photo\",\n" +
                "        \"taskWorth\": \"2\",\n" +
                "        \"taskDetail\": \"和宝宝一起读完《年的故事》这本书，并完成书后的大头贴任务，就可以提交任务了\",\n" +
                "        \"createTime\": 1516535595000,\n" +
                "        \"updateTime\": null,\n" +
                "        \"state\": \"NORMAL\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"id\": 65,\n" +
                "        \"taskCode\": \"T201801211953246283343\",\n" +
                "        \"bookCode\": \"B201710250343\",\n" +
                "        \"classCode\": \"HC20180117153926942295\",\n" +
                "        \"taskType\": \"photo\",\n" +
                "        \"taskWorth\": \"2\",\n" +
                "        \"taskDetail\": \"和宝宝一起读完《春节百科》这本书，并完成书后的大头贴任务，就可以提交任务了\",\n" +
                "        \"createTime\": 1516535605000,\n" +
                "        \"updateTime\": null,\n" +
                "        \"state\": \"NORMAL\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"unfinished\": \"2\"\n" +
                "  },\n" +
                "  \"message\": \"【调用成功】\",\n" +
                "  \"remark\": \"首页未完成任务数量接口（弹窗角标）\",\n" +
                "  \"status\": \"1\"\n" +
                "}",HomeTaskTipData.class);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response; the two fields come from separate JSON keys and are not checked
     * against each other.
     */
    public static class DataBean {
        /**
         * unfinishedList : [{"id":64,"taskCode":"T201801211953146887343","bookCode":"B201710250342","classCode":"HC20180117153926942295","taskType":"photo","taskWorth":"2","taskDetail":"和宝宝一起读完《年的故事》这本书，并完成书后的大头贴任务，就可以提交任务了","createTime":1516535595000,"updateTime":null,"state":"NORMAL"},{"id":65,"taskCode":"T201801211953246283343","bookCode":"B201710250343","classCode":"HC20180117153926942295","taskType":"photo","taskWorth":"2","taskDetail":"和宝宝一起读完《春节百科》这本书，并完成书后的大头贴任务，就可以提交任务了","createTime":1516535605000,"updateTime":null,"state":"NORMAL"}]
         * unfinished : 2
         */

        private String unfinished;
        /**
         * Null when the JSON omits "unfinishedList". An empty JSON array gives an empty list
         * instead.
         */
        private List<UnfinishedListBean> unfinishedList;

        /**
         * Returns the count exactly as sent, for example "2". Turning it into a number, and
         * handling null or non-numeric text, is left to the caller.
         */
        public String getUnfinished() {
            return unfinished;
        }

        public void setUnfinished(String unfinished) {
            this.unfinished = unfinished;
        }

        /**
         * Returns the list fastjson built, not a copy, so changes made through it affect this
         * bean.
         */
        public List<UnfinishedListBean> getUnfinishedList() {
            return unfinishedList;
        }

        public void setUnfinishedList(List<UnfinishedListBean> unfinishedList) {
            this.unfinishedList = unfinishedList;
        }

        /**
         * One unfinished task. Every value is stored as received, with no conversion or
         * validation.
         */
        public static class UnfinishedListBean {
            /**
             * id : 64
             * taskCode : T201801211953146887343
             * bookCode : B201710250342
             * classCode : HC20180117153926942295
             * taskType : photo
             * taskWorth : 2
             * taskDetail : 和宝宝一起读完《年的故事》这本书，并完成书后的大头贴任务，就可以提交任务了
             * createTime : 1516535595000
             * updateTime : null
             * state : NORMAL
             */

            private int id;
            /**
             * Identifier strings such as this one, bookCode and classCode are kept as opaque text
             * and are never parsed.
             */
            private String taskCode;
            private String bookCode;
            private String classCode;
            /**
             * Free text from the server ("photo" in the sample), not an enum, so unknown types
             * still bind.
             */
            private String taskType;
            /**
             * Kept as a string ("2" in the sample) even though it reads like a number.
             */
            private String taskWorth;
            private String taskDetail;
            /**
             * Copied from the JSON number unchanged; no time zone or unit conversion happens here.
             */
            private long createTime;
            /**
             * The sample sends null here. fastjson skips null for a primitive field, so the value
             * stays 0, and 0 cannot be told apart from a real zero.
             */
            private long updateTime;
            /**
             * Plain string ("NORMAL" in the sample), so any state the server sends is kept without
             * an error.
             */
            private String state;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTaskCode() {
                return taskCode;
            }

            public void setTaskCode(String taskCode) {
                this.taskCode = taskCode;
            }

            public String getBookCode() {
                return bookCode;
            }

            public void setBookCode(String bookCode) {
                this.bookCode = bookCode;
            }

            public String getClassCode() {
                return classCode;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public String getTaskType() {
                return taskType;
            }

            public void setTaskType(String taskType) {
                this.taskType = taskType;
            }

            public String getTaskWorth() {
                return taskWorth;
            }

            public void setTaskWorth(String taskWorth) {
                this.taskWorth = taskWorth;
            }

            public String getTaskDetail() {
                return taskDetail;
            }

            public void setTaskDetail(String taskDetail) {
                this.taskDetail = taskDetail;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
