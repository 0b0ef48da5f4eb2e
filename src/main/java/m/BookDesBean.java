/*
 * A mutable holder with one getter and setter per field and no other logic: nothing is checked,
 * trimmed or converted, so each value stays the exact string its setter got and is null before
 * that.
 */
package m;

/**
 * One lesson book as a card shows it: cover, name, tags (comma separated), grade, page count as
 * text, author, lesson time and copyright status. Lists of released and unreleased lessons are both
 * mapped onto it.
 */
public class BookDesBean {

    private String bookImg;
    private String bookName;
    /**
     * Kept as one raw string; splitting at commas is left to whoever reads it.
     */
    private String bookTags;
    private String gradeName;
    /**
     * This is a String rather than a number, so any arithmetic on the page count needs a parse
     * first, and Integer.parseInt throws NumberFormatException on text that isn't an integer.
     */
    private String bookPage;
    private String anthor;
    /**
     * Nothing overrides equals or hashCode, so two beans with the same bookCode still count as
     * different objects in lists and sets.
     */
    private String bookCode;
    /**
     * Both times are plain text, and the bean imposes no format, so any parsing has to match
     * whatever string was set.
     */
    private String bookStartCourseTime;
    private String createTime;
    private String copyrightStatus;
    private String taskType;

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookTags() {
        return bookTags;
    }

    public void setBookTags(String bookTags) {
        this.bookTags = bookTags;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getBookPage() {
        return bookPage;
    }

    public void setBookPage(String bookPage) {
        this.bookPage = bookPage;
    }

    public String getAnthor() {
        return anthor;
    }

    public void setAnthor(String anthor) {
        this.anthor = anthor;
    }

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public String getBookStartCourseTime() {
        return bookStartCourseTime;
    }

    public void setBookStartCourseTime(String bookStartCourseTime) {
        this.bookStartCourseTime = bookStartCourseTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCopyrightStatus() {
        return copyrightStatus;
    }

    public void setCopyrightStatus(String copyrightStatus) {
        this.copyrightStatus = copyrightStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
