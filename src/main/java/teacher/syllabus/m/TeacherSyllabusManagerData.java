/*
 * Saves one day's syllabus response and an integer mode as a JSON cache entry named
 * teachersyllabusmanagerdata in the user temp directory, and loads it back. write serializes the
 * whole object with fastjson, which works through the getters, and read parses the stored string
 * back into this type.
 */
package teacher.syllabus.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_Syllabus_DayInfo;

import util.FileUtils;

public class TeacherSyllabusManagerData {
    private NetBean_Syllabus_DayInfo data;
    private int mode;


    public void write(Context context) {
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(), "teachersyllabusmanagerdata", JSON.toJSONString(this));
    }

    public static TeacherSyllabusManagerData read(Context context) {
        String data = FileUtils.readCache(context, FileControl.getDir_UserTemp(), "teachersyllabusmanagerdata");
        if (data != null && !data.isEmpty()) {
            return JSON.parseObject(data, TeacherSyllabusManagerData.class);
        }
        // A missing or empty cache entry gives a fresh instance with null data and mode 0 instead
        // of an error.
        return new TeacherSyllabusManagerData();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public NetBean_Syllabus_DayInfo getData() {
        return data;
    }

    public void setData(NetBean_Syllabus_DayInfo data) {
        this.data = data;
    }

}
