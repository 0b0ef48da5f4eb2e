/*
 * Stores the select-lesson screen's lesson-list response and chosen book, and persists both as one
 * fastjson string in the user temp directory. write serializes the whole object. read parses it
 * back, and returns a new empty instance when the cache gives null or an empty string.
 */
package teacher.releasetask.v.selectlesson.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.BookDesBean;
import m.net.NetBean_SelectLessonList;

import util.FileUtils;

public class SelectLessonActivityData {

    private NetBean_SelectLessonList data;
    private BookDesBean select;

    public void write(Context context) {
        String dir = FileControl.getFullPath(context,FileControl.getDir_UserTemp());
        // The same literal key is used in read, and it is the only link between the two calls, so
        // both must change together.
        String key = "selectlessonactivitydata";
        String result = JSON.toJSONString(this);
        FileUtils.writeCache(context, dir, key, result);
    }

    public static SelectLessonActivityData read(Context context) {
        String dir = FileControl.getFullPath(context,FileControl.getDir_UserTemp());
        String key = "selectlessonactivitydata";
        String result = FileUtils.readCache(context, dir, key);
        if (result != null && !result.isEmpty()) {
            SelectLessonActivityData data = JSON.parseObject(result, SelectLessonActivityData.class);
            return data;
        }
        return new SelectLessonActivityData();
    }


    public NetBean_SelectLessonList getData() {
        return data;
    }

    public void setData(NetBean_SelectLessonList data) {
        this.data = data;
    }

    public BookDesBean getSelect() {
        return select;
    }

    public void setSelect(BookDesBean select) {
        this.select = select;
    }
}
