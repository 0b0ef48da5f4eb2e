/*
 * Keeps the logged-in parent's uid, mobile and selected class in one shared instance and saves it
 * as JSON to a cache file named "ParentModuleData" in the user temp directory. createInstance
 * loads that file and should run before getInstance, because getInstance alone makes an empty
 * object without reading the disk. Only setSelectClassInfo saves at once; uid and mobile changes
 * reach the file only on a later write, destoryInstance or selected-class change. destoryInstance
 * saves the current state, then drops the instance so the next getInstance starts empty.
 */
package parent.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.util.FileControl;

import control.AppControl;

import util.FileUtils;

/**
 * description：全局变量存储类。注意，这个文件所包含的数据，是会被持久化保存到本地，务必确保数据有效性和正确性。务必在确保数据有效性和正确性之后，再进行初始化的操作。
 */

public class ParentModuleData {

    /**
     * Replaced by createInstance and cleared by destoryInstance; getInstance only fills it when it
     * is still null.
     */
    private static ParentModuleData INSTANCE;
    //用户信息
    private String uid;
    private String mobile;
    private ClassInfo selectClassInfo;

    public static ParentModuleData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ParentModuleData();
        }
        return INSTANCE;
    }
    public static void destoryInstance(Context context) {
        if (INSTANCE !=null) {
            INSTANCE.write(context);
        }
        INSTANCE = null;
    }
    /**
     *
     * @param context 初始化
     */
    public static void createInstance(Context context) {
        INSTANCE = read(context);
    }

    /**
     * @param context 本地化save
     */
    public void write(Context context) {
        // Serializes the whole object through its getters, so any field without a getter is left
        // out of the file.
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(), "ParentModuleData", JSON.toJSONString(this));
    }

    /**
     * @param context 本地化read
     */
    public static ParentModuleData read(Context context) {
        // A missing or empty cache gives a fresh empty object rather than null.
        String json = FileUtils.readCache(context, FileControl.getDir_UserTemp(), "ParentModuleData");
        if (json != null && !json.isEmpty()) {
            // SupportNonPublicField lets the parser fill the private fields as well as using the
            // setters.
            ParentModuleData data = JSON.parseObject(json, ParentModuleData.class, Feature.SupportNonPublicField);
            // setSelectClassInfo saves while the parser is still filling fields, so the complete
            // object is saved again once parsing has finished.
            if (data != null) {
                data.write(context);
            }
            return data;
        } else {
            return new ParentModuleData();
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public ClassInfo getSelectClassInfo() {
        return selectClassInfo;
    }

    public void setSelectClassInfo(ClassInfo selectClassInfo) {
        this.selectClassInfo = selectClassInfo;
        // Saves straight away through the application context, so changing the selected class
        // needs no Context from the caller.
        write(AppControl.getInstance().getContext());
    }

}
