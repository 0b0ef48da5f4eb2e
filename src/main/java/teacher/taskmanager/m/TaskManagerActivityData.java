package teacher.taskmanager.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_Task;

import util.FileUtils;

public class TaskManagerActivityData {
    private boolean banquan;//版权状态
    public final static int COMPLETE = 0;    // 完成
    public final static int NOTCOMPLETE = 1; // 未完成

    /**
     * Holds COMPLETE or NOTCOMPLETE; it starts at 0, which equals COMPLETE.
     */
    private int mode;   //模式
    private NetBean_Task data;
    private String taskCode;

    public void write(Context context) {
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(), "taskmanageractivitydata", JSON.toJSONString(this));
    }

    public static TaskManagerActivityData read(Context context) {
        String r = FileUtils.readCache(context, FileControl.getDir_UserTemp(), "taskmanageractivitydata");
        // A null or empty cache string gives a default object whose data and taskCode are null.
        if (r != null && !r.isEmpty()) return JSON.parseObject(r, TaskManagerActivityData.class);
        else return new TaskManagerActivityData();
    }

    public boolean isBanquan() {
        return banquan;
    }

    public void setBanquan(boolean banquan) {
        this.banquan = banquan;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public NetBean_Task getData() {
        return data;
    }

    public void setData(NetBean_Task data) {
        this.data = data;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

}
