/*
 * Plain data holder for ChildLessonCard with getters and setters. It carries the cover URL, book
 * title, comma-separated tags, author name and a flag that decides whether the card shows its
 * corner badge.
 */
package v.unfinishedtaskcard;

public class ChildLessonCardModel {
    private String url;
    private String bookname;
    /**
     * Comma-separated; ChildLessonCard splits it into chips and stops at the first empty piece.
     */
    private String tag;
    private String anthorName;
    /**
     * When false, ChildLessonCard shows the expired-book badge; when true it hides it.
     */
    private boolean banquan;

    public ChildLessonCardModel() {
    }

    public ChildLessonCardModel(String url, String bookname, String tag, String anthorName, boolean banquan) {
        this.url = url;
        this.bookname = bookname;
        this.tag = tag;
        this.anthorName = anthorName;
        this.banquan = banquan;
    }

    public boolean isBanquan() {
        return banquan;
    }

    public void setBanquan(boolean banquan) {
        this.banquan = banquan;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAnthorName() {
        return anthorName;
    }

    public void setAnthorName(String anthorName) {
        this.anthorName = anthorName;
    }
}
