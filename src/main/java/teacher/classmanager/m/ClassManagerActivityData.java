/*
 * Holds the class-manager screen's state, namely the active list mode, a name and the fetched
 * NetBean_ClassManager, and persists it as one JSON string in a user temp cache file. write
 * serializes the whole object with fastjson; read returns a fresh default instance when the cache
 * is missing or empty, otherwise the parsed object.
 */
package teacher.classmanager.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_ClassManager;

import util.FileUtils;

public class ClassManagerActivityData {


    public static final int PARENT = 0;
    public static final int TEACHER =1;

    /**
     * Starts in parent mode; the control class uses only 0 and 1.
     */
    private int mode = PARENT;


    private String name = "默认名称";
    private NetBean_ClassManager data ;

    public void write(Context context){
        // fastjson serializes through the public getters, so mode, name and data are all stored
        // under the fixed key classmanageractivitydata.
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(),"classmanageractivitydata", JSON.toJSONString(this));
    }

    public static ClassManagerActivityData read(Context context){
        String temp = FileUtils.readCache(context,FileControl.getDir_UserTemp(),"classmanageractivitydata");
        ClassManagerActivityData data ;
        if(temp==null||temp.isEmpty()){
            data = new ClassManagerActivityData();
        }else{
            // Parsing relies on the no-arg constructor and setters; fields absent from the JSON
            // keep their initial values.
            data = JSON.parseObject(temp,ClassManagerActivityData.class);
        }

        return data;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public NetBean_ClassManager getData() {
        return data;
    }

    public void setData(NetBean_ClassManager data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
