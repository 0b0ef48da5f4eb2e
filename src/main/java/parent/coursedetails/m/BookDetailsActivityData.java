/*
 * Holds the lesson info and book code for the book detail screen and persists them with fastjson
 * in the user temp cache under a fixed name. write serializes the current object, and read
 * restores it. When the cache is missing or empty, read returns a fresh instance instead, so
 * callers always get an object, though its info may be null.
 */
package parent.coursedetails.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_LessonInfo;

import util.FileUtils;

public class BookDetailsActivityData {
    public void write(Context context) {
        FileUtils.writeCache(context, FileControl.getFullPath(context, FileControl.getDir_UserTemp()), "BookDetailsActivityData",JSON.toJSONString(this));
    }

    public static BookDetailsActivityData read(Context context) {
        String json = FileUtils.readCache(context, FileControl.getFullPath(context, FileControl.getDir_UserTemp()), "BookDetailsActivityData");
        if (json != null && !json.isEmpty()) {
            return  JSON.parseObject(json, BookDetailsActivityData.class);
        } else {
            return new BookDetailsActivityData();
        }
    }

    private NetBean_LessonInfo.DataBean info;

    private String bookcode;

    public NetBean_LessonInfo.DataBean getInfo() {
        return info;
    }

    public void setInfo(NetBean_LessonInfo.DataBean info) {
        this.info = info;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
    }
}
