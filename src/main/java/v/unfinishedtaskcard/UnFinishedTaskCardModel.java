/*
 * A plain mutable bean that carries both what the card shows (teacher, time, content, book) and
 * what starting the task needs (codes, type, status, worth, pages and read times). Getters and
 * setters store and return values unchanged and without checks, so the strings and the book stay
 * null, and the numbers 0, until whoever fills the model sets them.
 */
package v.unfinishedtaskcard;

/**
 * Data for one UnFinishedTaskCard and for starting the task it shows. banquan false marks a book no
 * longer on the shelf; such cards ignore taps.
 */
public class UnFinishedTaskCardModel {

    private String headUrl;
    private String teacherName;
    private String time;
    private String content;
    private ChildLessonCardModel book;
    private boolean voice;
    /**
     * Spelled bookcode here, with getBookcode and setBookcode, while HomeworkInfoCardModel uses
     * bookCode; code that copies between the two must use each class's own accessor names.
     */
    private String bookcode;
    /**
     * "HAS_READ" once the book was read.
     */
    private String readStatus;
    private String teachingModelUrl;
    /**
     * bookPages, taskWorth and readTimesecond are plain ints, so an unset value reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int bookPages;
    private String taskCode;
    private String taskType;
    private String status;
    private int taskWorth;
    /**
     * startTime and endTime, like time, are kept as the text given; nothing here parses or orders
     * them.
     */
    private String startTime;
    private String endTime;
    private int readTimesecond;
    /**
     * Defaults to false, so a model never given setBanquan(true) counts as an off-shelf book, and
     * by the class comment its card ignores taps.
     */
    private boolean banquan;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChildLessonCardModel getBook() {
        return book;
    }

    public void setBook(ChildLessonCardModel book) {
        this.book = book;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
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

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public int getReadTimesecond() {
        return readTimesecond;
    }

    public void setReadTimesecond(int readTimesecond) {
        this.readTimesecond = readTimesecond;
    }

    public boolean isBanquan() {
        return banquan;
    }

    public void setBanquan(boolean banquan) {
        this.banquan = banquan;
    }
}
