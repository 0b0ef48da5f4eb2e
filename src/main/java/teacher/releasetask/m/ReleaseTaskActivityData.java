/*
 * Keeps the release-task screen's state between screens by round-tripping itself through a JSON
 * text cache. write serialises the whole object, and read parses it back or falls back to a fresh
 * instance. The chosen book is a nested serialisable bean, and select records how the screen was
 * opened. A caller must call write after changing either value, or a later read will not see the
 * change.
 */
package teacher.releasetask.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import java.io.Serializable;

import util.FileUtils;

/**
 * State of the release-task screen: the book the task is for and whether the screen was opened
 * from the list of tasks waiting to be released (select). JSON-cached in the user temp directory
 * under "releasetaskactivitydata".
 */
public class ReleaseTaskActivityData {

    private BookTaskBean bookTaskBean;
    /**
     * Public because the Kotlin screen sets it as a field.
     */
    public boolean select;

    public void write(Context context) {
        // Overwrites the previous cache with the full current state, both the book and the flag.
        // fastjson serialises through getters and public fields, so a new field needs a getter or
        // must be public to be saved.
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(), "releasetaskactivitydata", JSON.toJSONString(this));
    }

    /**
     * A missing or empty cache gives a new instance with no book.
     */
    public static ReleaseTaskActivityData read(Context context) {
        String r = FileUtils.readCache(context, FileControl.getDir_UserTemp(), "releasetaskactivitydata");
        // A null string and an empty string both count as no cache. Parsing fills bookTaskBean
        // through its setter and select as a public field.
        if (r != null && !r.isEmpty()) return JSON.parseObject(r, ReleaseTaskActivityData.class);
        else return new ReleaseTaskActivityData();
    }

    public BookTaskBean getBookTaskBean() {
        return bookTaskBean;
    }

    public void setBookTaskBean(BookTaskBean bookTaskBean) {
        this.bookTaskBean = bookTaskBean;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The book a task is released for. Serializable because it travels back from the lesson
     * picker in an intent extra.
     */
    public static class BookTaskBean implements Serializable {

        private String bookPic;
        private String bookName;
        private String bookCode;
        private int bookPage;

        public String getBookPic() {
            return bookPic;
        }

        public void setBookPic(String bookPic) {
            this.bookPic = bookPic;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookCode() {
            return bookCode;
        }

        public void setBookCode(String bookCode) {
            this.bookCode = bookCode;
        }

        public int getBookPage() {
            return bookPage;
        }

        public void setBookPage(int bookPage) {
            this.bookPage = bookPage;
        }
    }
}
