/*
 * Fields are filled through the full constructor or through chained setters. Equality and hash use
 * bookcode alone, so name, url, type, flags and teachModeResource never affect whether two entries
 * match.
 */
package m;

/**
 * One book picked in the bookshelf's multi-select mode. Two entries are the same book when their
 * bookcodes match, which is what MultipleChoiceControl.contains relies on.
 */
public class MultipleChoiceBookData {

    private String bookcode;
    private String bookname;
    private String bookurl;
    private String booktype;
    /**
     * True unless the picker said the book can't be read; the select-all path builds entries
     * without that information.
     */
    private boolean canRead = true;
    private boolean showLoading;
    public String teachModeResource;

    public MultipleChoiceBookData() {
    }

    public MultipleChoiceBookData(String bookcode, String bookname, String bookurl, String booktype, boolean canRead, String teachModeResource) {
        this.bookcode = bookcode;
        this.bookname = bookname;
        this.bookurl = bookurl;
        this.booktype = booktype;
        this.canRead = canRead;
        this.teachModeResource = teachModeResource;
    }

    public String getBookcode() {
        return bookcode;
    }

    public MultipleChoiceBookData setBookcode(String bookcode) {
        this.bookcode = bookcode;
        return this;
    }

    public String getBookname() {
        return bookname;
    }

    public MultipleChoiceBookData setBookname(String bookname) {
        this.bookname = bookname;
        return this;
    }

    public String getBookurl() {
        return bookurl;
    }

    public MultipleChoiceBookData setBookurl(String bookurl) {
        this.bookurl = bookurl;
        return this;
    }

    public String getBooktype() {
        return booktype;
    }

    public MultipleChoiceBookData setBooktype(String booktype) {
        this.booktype = booktype;
        return this;
    }

    /**
     * There is no setter, so after construction canRead changes only by building a new entry
     * through the full constructor.
     */
    public boolean isCanRead() {
        return canRead;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass instance match as well, as long as its bookcode agrees.
        if (this == o) return true;
        if (!(o instanceof MultipleChoiceBookData)) return false;
        String other = ((MultipleChoiceBookData) o).bookcode;
        // A null bookcode equals only another null one. For example, two entries with bookcode
        // "B1" but different names are equal, while "B1" and null are not.
        return bookcode == null ? other == null : bookcode.equals(other);
    }

    @Override
    public int hashCode() {
        // Mirrors equals so that equal entries share a hash: null maps to 0 and any other code to
        // String.hashCode. Calling setBookcode on an entry already in a HashSet, or used as a
        // HashMap key, leaves it filed under the old hash, where lookups no longer find it.
        return bookcode == null ? 0 : bookcode.hashCode();
    }
}
