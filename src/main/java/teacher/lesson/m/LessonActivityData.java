/*
 * Holds a lesson's info bean, a book code and a fabu flag, and persists the whole object as JSON
 * with fastjson through FileUtils under the key "lessonactivitydata" in the user temp directory.
 * write stores the current state; read restores it, or returns a new instance with null fields and
 * fabu false when nothing is cached.
 */
package teacher.lesson.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_newLessonInfo;

import util.FileUtils;

public class LessonActivityData
{
    private NetBean_newLessonInfo.DataBean info;
    private String bookcode;
    private boolean fabu;


    public void write(Context c)
    {
        FileUtils.writeCache(c, FileControl.getDir_UserTemp(), "lessonactivitydata", JSON.toJSONString(this));
    }

    public static LessonActivityData read(Context c)
    {
        LessonActivityData lessonActivityData = null;
        String data = FileUtils.readCache(c, FileControl.getDir_UserTemp(), "lessonactivitydata");
        // A missing or empty cache falls back to a new instance, so a first run gets default
        // fields instead of a parse attempt.
        if (data != null && !data.isEmpty())
        {
            lessonActivityData = JSON.parseObject(data, LessonActivityData.class);
        }
        else
        {
            lessonActivityData = new LessonActivityData();
        }
        return lessonActivityData;
    }

    public String getBookcode()
    {
        return bookcode;
    }

    public void setBookcode(String bookcode)
    {
        this.bookcode = bookcode;
    }

    public NetBean_newLessonInfo.DataBean getInfo()
    {
        return info;
    }

    public void setInfo(NetBean_newLessonInfo.DataBean info)
    {
        this.info = info;
    }

    public boolean isFabu()
    {
        return fabu;
    }

    public void setFabu(boolean fabu)
    {
        this.fabu = fabu;
    }
}
