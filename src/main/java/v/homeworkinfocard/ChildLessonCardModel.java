/*
 * Holds what one ChildLessonCard shows: the cover url, the title, a comma-separated tag string
 * that the card splits into chips, the anthor text and the banquan flag that decides whether the
 * expired badge is hidden. Values are only stored and returned, without checks.
 */
package v.homeworkinfocard;

public class ChildLessonCardModel {
    private String url;
    private String bookname;
    private String tag;
   private boolean banquan;
    private String anthorName;

    public boolean isBanquan() {
        return banquan;
    }

    public void setBanquan(boolean banquan) {
        this.banquan = banquan;
    }

    /**
     * Arguments come in the order url, bookname, tag, anthorName, banquan, which differs from the
     * field order; the no-argument constructor leaves the strings null and banquan false.
     */
    public ChildLessonCardModel(String url, String bookname, String tag,String anthorName,boolean banquan) {
        this.url = url;
        this.bookname = bookname;
        this.tag = tag;
        this.banquan=banquan;
        this.anthorName=anthorName;
    }

    public ChildLessonCardModel() {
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
