/*
 * Saves and restores the signed-in account as one Gson JSON file named FILE_NAME, in the folder
 * FileControl gives for login data. write stores every field of the current object and read parses
 * them back. delete removes the file, so the next read yields an empty account.
 */
package com.quanozo.business.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quanozo.business.util.FileControl;
import com.quanozo.sdk.util.FileUtils;

import java.io.File;

/**
 * The signed-in account of the old screens, kept as JSON in the login folder so the next start
 * skips the login screen.
 */
public class LoginData {

    private static final String FILE_NAME = "LoginData";

    private String uid;
    private String mobile;
    private String userType;
    private boolean hasClass;
    private String avatar;
    private String name;
    /**
     * isVip, vipType and vipDesc have setters only; they still go into the JSON because Gson reads
     * and writes fields directly.
     */
    private String isVip;
    private String vipType;
    private String vipDesc;

    /**
     * The stored account; an empty one when nothing (or nothing readable) is stored.
     */
    public static LoginData read(Context context) {
        // When Gson returns null, as it does for null or empty text, a new empty account is
        // returned instead.
        String json = FileUtils.readCache(context, getDir(context), FILE_NAME);
        try {
            LoginData data = new Gson().fromJson(json, LoginData.class);
            if (data != null) {
                return data;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // All fields are then null or false, so hasClass reads false.
        return new LoginData();
    }

    public static void delete(Context context) {
        // Deletes only the file; objects already read keep their values.
        new File(getDir(context), FILE_NAME).delete();
    }

    public void write(Context context) {
        FileUtils.writeCache(context, getDir(context), FILE_NAME, new Gson().toJson(this));
    }

    private static String getDir(Context context) {
        return FileControl.getFullPath(context, FileControl.getDir_Login());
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isHasClass() {
        return hasClass;
    }

    /**
     * Kotlin reads and writes the flag as the property hasClass, which needs this getter name.
     */
    public boolean getHasClass() {
        return hasClass;
    }

    public void setHasClass(boolean hasClass) {
        this.hasClass = hasClass;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }
}
