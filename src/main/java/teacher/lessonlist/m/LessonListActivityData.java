/*
 * Stores the course data response and the selected semester key, and persists both as JSON under
 * "lessonlistactivitydata" in the user temp directory. read restores the last written state. When
 * nothing is cached, it returns a new instance whose selectItem is null, which the picker treats
 * as no selection.
 */
package teacher.lessonlist.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_CourseData;

import util.FileUtils;

public class LessonListActivityData
{
    private NetBean_CourseData data;
    /**
     * Holds "LASTSEMESTER" or "NEXTSEMESTER" as set by the picker; the control methods switch on
     * this value.
     */
    private String selectItem;


    public void write(Context c)
    {
        FileUtils.writeCache(c, FileControl.getDir_UserTemp(), "lessonlistactivitydata", JSON.toJSONString(this));
    }

    public static LessonListActivityData read(Context c)
    {
        LessonListActivityData lessonListActivityData = null;
        String data = FileUtils.readCache(c, FileControl.getDir_UserTemp(), "lessonlistactivitydata");
        if (data != null && !data.isEmpty())
        {
            lessonListActivityData = JSON.parseObject(data, LessonListActivityData.class);
        }
        else
        {
            lessonListActivityData = new LessonListActivityData();
        }
        return lessonListActivityData;
    }

    public NetBean_CourseData getData()
    {
        return data;
    }

    public void setData(NetBean_CourseData data)
    {
        this.data = data;
    }

    public String getSelectItem()
    {
        return selectItem;
    }

    public void setSelectItem(String selectItem)
    {
        this.selectItem = selectItem;
    }
}
