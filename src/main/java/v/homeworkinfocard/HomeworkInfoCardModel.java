/*
 * A plain mutable bean: each getter and setter stores or returns its value unchanged and without
 * checks. Until they are set, a card reads null for the strings and the book.
 */
package v.homeworkinfocard;

/**
 * Data for one HomeworkInfoCard: the teacher who set the homework, when, what it asks, and its
 * book. banquan false marks a book that is no longer on the shelf.
 */
public class HomeworkInfoCardModel {

    private String headUrl;
    private String teacherName;
    private String time;
    private String content;
    private ChildLessonCardModel book;
    private String bookCode;
    /**
     * Defaults to false, so a model whose setter was never called counts as a book that is no
     * longer on the shelf.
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

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public boolean isBanquan() {
        return banquan;
    }

    public void setBanquan(boolean banquan) {
        this.banquan = banquan;
    }
}
