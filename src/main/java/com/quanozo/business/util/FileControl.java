package com.quanozo.business.util;

import android.content.Context;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.LoginData;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.util.ApplicationHolder;

import java.io.File;

/**
 * Where the app keeps its files, as paths relative to the files directory (getFullPath makes them
 * absolute). Per-user folders are named after the uid bound by bindUserInfo, or the signed-in
 * uid of UserControl when none is bound. A book unzips to <uid>/bookunzip/<bookcode>; its
 * resource folder for this screen holds book.json, and teaching mode adds component/education.
 */
public class FileControl {

    private static String sUid;

    public static void bindUserInfo(LoginData loginData) {
        sUid = loginData.getUid();
    }

    private static String uid() {
        return sUid != null ? sUid : UserControl.getInstance().getUid();
    }

    public static String getFullPath(Context context, String path) {
        return new File(context.getFilesDir(), path).getPath();
    }

    /**
     * With create, the folder is made: the path itself when isDir, else its parent.
     */
    public static String getFullPath(Context context, String path, boolean isDir, boolean create) {
        File file = new File(getFullPath(context, path));
        if (create) {
            File dir = isDir ? file : file.getParentFile();
            dir.mkdirs();
        }
        return file.getPath();
    }

    public static String getDir_Login() {
        return "login";
    }

    public static String getKey_FirstOpenApp() {
        return "FirstOpenApp";
    }

    public static String getDir_PublicTemp() {
        return "public" + File.separator + "temp";
    }

    public static String getDir_UserTemp() {
        return uid() + File.separator + "temp";
    }

    public static String getDir_Net() {
        return uid() + File.separator + "net";
    }

    public static String getDir_BookZip() {
        return uid() + File.separator + "bookzip";
    }

    public static String get_BookZip(String bookcode) {
        return getDir_BookZip() + File.separator + bookcode + ".zip";
    }

    public static String getDir_BookUnzipBook(String bookcode) {
        return uid() + File.separator + "bookunzip" + File.separator + bookcode;
    }

    /**
     * The folder the reader opens: the book's resources for this screen size.
     */
    public static String getDir_BookResource(String bookcode) {
        return getDir_BookUnzipBook(bookcode) + File.separator + AppInfo.getBookResourcePath();
    }

    /**
     * Teaching resources unzip into the book's resource folder.
     */
    public static String getDir_UnZipTeacherResource(String bookcode) {
        return getDir_BookResource(bookcode);
    }

    /**
     * The book's description file; it exists once the book is unzipped.
     */
    public static String get_BookResourceJsonTxt(String bookcode) {
        return getDir_BookResource(bookcode) + File.separator + "book.json";
    }

    public static String getFull_BookResource(String bookcode) {
        return getFullPath(ApplicationHolder.getContext(), getDir_BookResource(bookcode));
    }

    public static boolean isHaveBookResource(String bookcode) {
        return new File(getFullPath(ApplicationHolder.getContext(), get_BookResourceJsonTxt(bookcode))).exists();
    }

    public static boolean isHaveTeachResource(String bookcode) {
        return new File(getFull_BookResource(bookcode), "component" + File.separator + "education").exists();
    }
}
