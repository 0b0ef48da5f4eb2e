/*
 * Holds the state of a book detail screen (book code, book info, book type, bound homework and
 * publish flag) and saves it as one JSON entry in the user temp cache directory so it can be
 * rebuilt later. write serializes the whole object with fastjson through its getters, and the
 * static read parses that text back through the setters, so only properties with a getter and
 * setter pair take part.
 */
package m.activity.bookdetail.parent;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.util.FileControl;

import util.FileUtils;

public class BookDetailActivityModel
{
    private HomeWorkModel homework;// 有给学生绑定作业，该字段有数据
    private String bookcode;
    private Book info;
    private String bookType;
    private boolean fabu;// 该书是否可以发布给学生听

    /** 写入缓存，先调用write方法，在调用read方法 */
    public void write(Context c)
    {
        FileUtils.writeCache(c, FileControl.getDir_UserTemp(), "BookDetailActivityModel", JSON.toJSONString(this));
    }
    /** 读取缓存，先调用write方法，在调用read方法 */
    public static BookDetailActivityModel read(Context c)
    {
        String s = FileUtils.readCache(c, FileControl.getDir_UserTemp(), "BookDetailActivityModel");
        // A missing or empty entry yields a fresh model with null fields and fabu false, so read
        // never returns null; malformed text makes parseObject throw to the caller.
        if(s!=null&&!s.isEmpty())
        {
            return JSON.parseObject(s,BookDetailActivityModel.class);
        }
        else
        {
            return new BookDetailActivityModel();
        }
    }
    public HomeWorkModel getHomework() {
        return homework;
    }

    public void setHomework(HomeWorkModel homework) {
        this.homework = homework;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
    }

    public Book getInfo() {
        return info;
    }

    public void setInfo(Book info) {
        this.info = info;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public boolean isFabu() {
        return fabu;
    }

    public void setFabu(boolean fabu) {
        this.fabu = fabu;
    }
}
