/*
 * Keeps a book-room network bean and an int flag as JSON in the user temp directory: write
 * serializes the whole object with fastjson under one fixed name, and read parses it back.
 */
package teacher.home.v.bookroomfragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_BookRoom;

import util.FileUtils;

/*数据本地化*/
public class TeacherBookRoomFragmentData {
    private NetBean_BookRoom data;

    private int show;

    public void write(Context context){
        // fastjson maps fields through the public getters and setters, so a new field needs both
        // to be cached.
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(),"TeacherBookRoomFragmentData",  JSON.toJSONString(this));
    }

    public static TeacherBookRoomFragmentData read(Context context){

        String temp= FileUtils.readCache(context, FileControl.getDir_UserTemp(),"TeacherBookRoomFragmentData");

        // With nothing cached, the fresh object has null data and show 0, so callers must handle
        // null data.
        if (temp == null || temp.isEmpty()){
            return new TeacherBookRoomFragmentData();
        }
        else{
            TeacherBookRoomFragmentData data=JSON.parseObject(temp,TeacherBookRoomFragmentData.class);
            return data;
        }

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
