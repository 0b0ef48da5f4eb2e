/*
 * Keeps one shared holder for two per-user stores, the teacher module data and the update data,
 * each loaded from and saved to the user temp cache. creatInstance fills both from the cache and
 * uses empty objects when nothing usable is read. destoryInstance writes both back, then drops the
 * holder, so the next getInstance starts empty. getMydata can rebuild the module data on demand
 * from the saved login, but only when that login is a teacher.
 */
package teacher.m;

import android.content.Context;

import com.quanozo.business.bean.LoginData;
import com.quanozo.business.util.FileControl;

import control.AppControl;

import debug.LogDebug;

public class TeacherData {

    /**
     * Created lazily by getInstance and reset to null by destoryInstance.
     */
    private static TeacherData  INSTANCE;
    private TeacherModuleData mydata;
    private TeacherUpdata updata;

    public static TeacherData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TeacherData();
        }
        return INSTANCE;
    }

    public static void creatInstance(Context context) {
        // read returns null when the cached text fails to parse, so an empty object is used
        // instead, and mydata is non-null once this method returns.
        TeacherData.getInstance().mydata = TeacherModuleData.read(context);
        if (TeacherData.getInstance().mydata == null) {
            TeacherData.getInstance().mydata = new TeacherModuleData();
        }

        getInstance().updata = TeacherUpdata.read(context);
        if (getInstance().updata == null) {
            getInstance().updata = new TeacherUpdata();
        }
    }

    /**
     * Each store is written before its field is nulled, so its latest values reach the cache; the
     * instance is cleared last, so the next getInstance builds a fresh holder.
     */
    public static void destoryInstance(Context context) {
        if (TeacherData.getInstance().mydata != null) {
            TeacherData.getInstance().mydata.write(context);
        }
        TeacherData.getInstance().mydata = null;

        if (getInstance().updata != null) {
            getInstance().updata.write(context);
        }
        getInstance().updata = null;
        INSTANCE = null;
    }

    public TeacherModuleData getMydata() {
        try {
            // Restoring runs only when nothing is loaded; for a non-teacher login, a missing uid
            // or user type, or an exception, the result stays null.
            if (mydata == null) {
                Context context = AppControl.getInstance().getContext();
                LoginData loginData = LoginData.read(context);

                if (loginData != null &&
                        loginData.getUid() != null && !(loginData.getUid()).isEmpty() && loginData.getUserType() != null && !loginData.getUserType().isEmpty()) {
                    switch (loginData.getUserType()) {
                        case "TEACHER":
                            FileControl.bindUserInfo(loginData);
                            // creatInstance fills mydata, so the nested getMydata calls below find
                            // it non-null and return it at once without restoring again.
                            creatInstance(AppControl.getInstance().getContext());
                            TeacherData.getInstance().getMydata().setUid(loginData.getUid());
                            TeacherData.getInstance().getMydata().setMobile(loginData.getMobile());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogDebug.e("201802012136", e.toString(), e);
        }
        return mydata;
    }

    public void setMydata(TeacherModuleData mydata) {
        this.mydata = mydata;
    }

    public TeacherUpdata getUpdata() {
        return updata;
    }

    public void setUpdata(TeacherUpdata updata) {
        this.updata = updata;
    }
}
