/*
 * Holds the data for one finished task as plain fields with getters and setters, with no
 * validation and only Java defaults (false, 0, null). It implements Serializable, so an instance
 * can be written whole with Java serialization, including every field below.
 * FinishedTaskCard.reload reads only banquan, coverUrl, bookName, isVoice, read, flowerNumber and
 * time; the card does not read the other fields.
 */
package v.finishedtaskcard;

import java.io.Serializable;

public class FinishedTaskCardModel implements Serializable {

    /**
     * On the card, true hides the overlay and false shows the ic_book_expired overlay; because the
     * default is false, a model whose setBanquan is never called shows the overlay.
     */
    private boolean banquan;

    public boolean isBanquan() {
        return banquan;
    }

    public void setBanquan(boolean banquan) {
        this.banquan = banquan;
    }

    private String answerCode;
    private String readStatus;
    private String teachingModelUrl;
    private String taskCode;
    private String status;
    private String taskType;
    private int bookPages;
    private String bookcode;
    /**
     * Passed to Glide as it is to load the card's cover.
     */
    private String coverUrl;
    private String bookName;

    /**
     * True gives the card's voice badge; false, the default, gives the photo badge. The getter
     * isVoice and setter setVoice follow bean naming for a boolean.
     */
    private boolean isVoice;

    /**
     * Shown verbatim as the card's read line.
     */
    private String read;

    /**
     * The number of flower icons the card draws; 0 or a negative value draws none.
     */
    private int flowerNumber;

    /**
     * Shown as the time line beside the clock icon.
     */
    private String time;

    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getTeachingModelUrl() {
        return teachingModelUrl;
    }

    public void setTeachingModelUrl(String teachingModelUrl) {
        this.teachingModelUrl = teachingModelUrl;
    }


    public int getBookPages() {
        return bookPages;
    }

    public void setBookPages(int bookPages) {
        this.bookPages = bookPages;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }



    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }







    /**
     * The teacher, homework, tag and author fields are not read by the card.
     */
    private String teacherHeadUrl;
    private String teacherName;
    private String homeworkContent;
    private String tags;
    private String anthorName;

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



    public String getHomeworkContent() {
        return homeworkContent;
    }

    public void setHomeworkContent(String homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getAnthorName() {
        return anthorName;
    }

    public void setAnthorName(String anthorName) {
        this.anthorName = anthorName;
    }
}
