/*
 * Plain holder for the six values that LessonCard.reload(model) reads, with no validation. The
 * no-argument constructor leaves every string null and banquan false. Because the card splits tag
 * on commas, callers pass a comma-separated string there.
 */
package v.lessoncard;

public class LessonCardModel {
    private String url;
    private String bookname;
    private String tag;
    private String anthorName;
    private String timeStr;
    /**
     * When false, the card shows the expired-book overlay; when true, it hides it.
     */
    private boolean banquan;

    public LessonCardModel() {
    }

    public LessonCardModel(String url, String bookname, String tag, String anthorName, String timeStr, boolean banquan) {
        this.url = url;
        this.bookname = bookname;
        this.tag = tag;
        this.anthorName = anthorName;
        this.timeStr = timeStr;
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

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

}
