/*
 * Holds the cached month-grouped task list for the task list screen, plus a mode flag. It saves
 * itself as JSON through FileUtils under a fixed cache name in the user temp directory. read
 * returns a new instance when nothing is cached, and that instance's data list is null.
 */
package teacher.taskmanager.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import java.util.List;

import m.net.NetBean_TimeTask;

import util.FileUtils;

public class TaskListManagerActivityData {

    public final static int COMPLETE = 0;    // 完成
    public final static int NOTCOMPLETE = 1; // 未完成

    private int mode;   //模式


    // 内容
    private List<NetBean_TimeTask.DataBean> data;

    /**
     * Serializes the instance properties, mode and data, as JSON and overwrites this cache entry.
     */
    public void write(Context context) {
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(), "taskmanagerlistactivitydata", JSON.toJSONString(this));
    }

    public static TaskListManagerActivityData read(Context context) {
        String r = FileUtils.readCache(context, FileControl.getDir_UserTemp(), "taskmanagerlistactivitydata");
        // A null or empty cache string gives a new default object instead of being parsed.
        if (r != null && !r.isEmpty()) return JSON.parseObject(r, TaskListManagerActivityData.class);
        else return new TaskListManagerActivityData();
    }

    public static int getCOMPLETE() {
        return COMPLETE;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public List<NetBean_TimeTask.DataBean> getData() {
        return data;
    }

    public void setData(List<NetBean_TimeTask.DataBean> data) {
        this.data = data;
    }

}
