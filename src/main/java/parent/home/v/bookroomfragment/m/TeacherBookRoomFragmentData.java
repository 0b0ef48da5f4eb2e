/*
 * Saves a bookroom payload and an int flag to a per-user temp cache as JSON and restores them;
 * fastjson serializes through the getters and rebuilds through the no-arg constructor and setters.
 */
package parent.home.v.bookroomfragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_BookRoom;

import util.FileUtils;

/**
 * <p>描述：用户的缓存管理<p>
 */
public class TeacherBookRoomFragmentData {
    private NetBean_BookRoom data;
    private int show;

    public TeacherBookRoomFragmentData() {
    }


    public void write(Context context){
        // write and read must share this directory and file key, or read will miss what write
        // stored.
        FileUtils.writeCache(
                context,
                FileControl.getFullPath(context, FileControl.getDir_UserTemp()),
                "TeacherBookRoomFragmentData",
                JSON.toJSONString(this));
    }

    public static TeacherBookRoomFragmentData read(Context context){
        String json=FileUtils.readCache(context,
                FileControl.getFullPath(context, FileControl.getDir_UserTemp()),
                "TeacherBookRoomFragmentData");
        // A missing or empty cache gives default values (null data, show 0) instead of a parse
        // attempt.
        if (json == null || json.isEmpty()) return new TeacherBookRoomFragmentData();
        return JSON.parseObject(json,TeacherBookRoomFragmentData.class);
    }

    public NetBean_BookRoom getData() {
        return data;
    }

    public void setData(NetBean_BookRoom data) {
        this.data = data;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

}
