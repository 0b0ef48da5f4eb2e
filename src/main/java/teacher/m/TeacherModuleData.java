/*
 * Cached state of a logged-in teacher account: uid, mobile, selected class, weekly lesson book and
 * user info. Each setter stores its value and at once rewrites the whole object to the
 * "teachermoduledata" cache entry, and read restores that entry. getUid with an activity also acts
 * as a login guard: it sends the user back to the login screen when no uid is held.
 */
package teacher.m;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.User;
import com.quanozo.business.util.FileControl;

import control.AppControl;

import debug.LogDebug;

import util.FileUtils;

/**
 * 账号登陆时的缓存数据
 */
public class TeacherModuleData {
    private String uid;
    private String mobile;
    private ClassInfo selectClassInfo;
    private Book weekLesson;

    private User userinfo;

    public TeacherModuleData() {
    }

    public void write(Context context) {
        // Serialized field by field (the beans' getters and fields differ) with fastjson into the "teachermoduledata" entry of the user temp directory.
        FileUtils.writeCache(context, FileControl.getFullPath(context, FileControl.getDir_UserTemp()), "teachermoduledata", JSON.toJSONString(this, new SerializeConfig(true)));
    }

    /**
     * Returns a new empty object when the entry is missing or empty. Returns null, after logging,
     * when reading or parsing throws; TeacherData.creatInstance replaces that null with an empty
     * object.
     */
    public static TeacherModuleData read(Context context) {
        TeacherModuleData teacherModuleData = null;

        try {
            String str = FileUtils.readCache(context, FileControl.getFullPath(context, FileControl.getDir_UserTemp()), "teachermoduledata");
            if (str == null || str.isEmpty()) {
                teacherModuleData = new TeacherModuleData();
                return teacherModuleData;
            }
            // The field-based parser config matches the field-based serializer used in write.
            teacherModuleData = JSON.parseObject(str, TeacherModuleData.class, new ParserConfig(true));
        } catch (Exception e) {
            LogDebug.e("201801291103", e.toString(), e);
        }

        return teacherModuleData;
    }

    /**
     * With a non-null activity and no uid, logs the teacher out, opens the login screen, finishes
     * the activity and returns an empty string; with a null activity, a missing uid is returned as
     * null.
     */
    public String getUid(Activity activity) {
        if (activity != null && uid == null) {
            AppControl.getInstance().logoutTeacher();
            AppControl.startActivity_LoginActivity(activity);
            activity.finish();
            return "";
        }

        return uid;
    }

    /**
     * Every setter writes through to the cache with the application context, so each call costs a
     * full serialization and a file write.
     */
    public void setUid(String uid) {
        this.uid = uid;
        write(AppControl.getInstance().getContext());
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        write(AppControl.getInstance().getContext());
    }

    public ClassInfo getSelectClassInfo() {
        return selectClassInfo;
    }

    public void setSelectClassInfo(ClassInfo selectClassInfo) {
        this.selectClassInfo = selectClassInfo;
        write(AppControl.getInstance().getContext());
    }

    public Book getWeekLesson() {
        return weekLesson;
    }

    public void setWeekLesson(Book weekLesson) {
        this.weekLesson = weekLesson;
        write(AppControl.getInstance().getContext());
    }

    public User getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(User userinfo) {
        this.userinfo = userinfo;
        write(AppControl.getInstance().getContext());
    }
}
