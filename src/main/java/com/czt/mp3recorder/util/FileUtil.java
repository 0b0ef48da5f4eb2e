/*
 * Builds MP3 recording paths under the app's internal files directory, creating the per-user
 * folder on the way, and deletes files by path.
 */
package com.czt.mp3recorder.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    public static final String SEPARATOR = "/";
    public static final String USER_DIR = "user";

    public static String getBasePath(Context context){
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getCurrentDate(){
        Date date = new Date();
        // yyyyMMddHHmmss gives a 14-digit local timestamp, so two recordings started in the same
        // second get the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
    }

    public static String createRecordPath(Context context,String userId){
        // For user 42 the folder is <filesDir>/user/42 and the result is
        // <filesDir>/user/42/<timestamp>.mp3.
        String userDir = getBasePath(context) + SEPARATOR +USER_DIR + SEPARATOR + userId;
        createFile(userDir);
        return userDir + SEPARATOR + getCurrentDate() + ".mp3";
    }

    /**
     * Creates the path as a directory, including any missing parents, and ignores the result of
     * mkdirs; an existing path is only logged.
     */
    public static void createFile(String filePath){
        File file = new File(filePath);
        if(!file.exists()){
            file.mkdirs();
        }else{
            Log.i("createFile","file is exist");
        }
    }

    /**
     * Does nothing when the path is absent, and ignores the result of delete, which does not
     * remove a non-empty directory.
     */
    public static void deleteFile(String filePath){
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }
    }
}
