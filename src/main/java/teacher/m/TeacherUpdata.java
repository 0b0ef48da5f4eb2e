/*
 * Keeps five optional teacher values, user name, path, comment, flower and class name, as JSON in
 * the "TeacherUpdata" entry of the user temp cache. Each set or clear method changes one field and
 * rewrites the whole object, and read rebuilds it. Clear methods set the field to null, and
 * fastjson leaves null fields out of the output by default.
 */
package teacher.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import control.AppControl;

import m.activity.homeworkinfo.teacher.Updata_Comment;

import teacher.classmanager.m.UpdataClassName;

import util.FileUtils;

public class TeacherUpdata {
    private String userName;
    private String path;
    private Updata_Comment comment;
    private String flower;
    private UpdataClassName classname;

    public void write(Context context) {
        // Uses fastjson's default getter-based serialization, unlike the field-based config in
        // TeacherModuleData.
        FileUtils.writeCache(context, FileControl.getFullPath(context, FileControl.getDir_UserTemp()), "TeacherUpdata", JSON.toJSONString(this));
    }

    /**
     * Returns an empty object for a missing or empty entry. Unlike TeacherModuleData.read, it does
     * not catch parse errors, so they propagate to the caller, such as TeacherData.creatInstance.
     */
    public static TeacherUpdata read(Context context) {
        TeacherUpdata teacherUpdata = new TeacherUpdata();
        String str = FileUtils.readCache(context, FileControl.getFullPath(context, FileControl.getDir_UserTemp()), "TeacherUpdata");
        if (str == null || str.isEmpty()) {
            return teacherUpdata;
        }
        return JSON.parseObject(str, TeacherUpdata.class);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        write(AppControl.getInstance().getContext());
    }

    /**
     * Same effect as setUserName(null): the field is cleared and the cache entry is rewritten
     * without it.
     */
    public void clearUserName() {
        this.userName = null;
        write(AppControl.getInstance().getContext());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        write(AppControl.getInstance().getContext());
    }

    public void clearPath() {
        this.path = null;
        write(AppControl.getInstance().getContext());
    }

    public Updata_Comment getComment() {
        return comment;
    }

    public void setComment(Updata_Comment comment) {
        this.comment = comment;
        write(AppControl.getInstance().getContext());
    }

    public void clearComment() {
        this.comment = null;
        write(AppControl.getInstance().getContext());
    }


    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
        write(AppControl.getInstance().getContext());
    }

    public void clearFlower() {
        this.flower = null;
        write(AppControl.getInstance().getContext());
    }

    public UpdataClassName getClassname() {
        return classname;
    }

    public void setClassname(UpdataClassName classname) {
        this.classname = classname;
        write(AppControl.getInstance().getContext());
    }

    public void clearClassname() {
        this.classname = null;
        write(AppControl.getInstance().getContext());
    }
}
