/*
 * Holds the teacher's account bean and head-image type and saves them as JSON in a cache file
 * under the login directory; read rebuilds the object from that file, or returns a blank instance
 * when nothing was cached.
 */
package teacher.home.v.mefragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_Account;

import util.FileUtils;

public class TeacherMeFragmentData {
    private NetBean_Account data;
    private String headType;//头像图片后缀

    public void write(Context context){
        FileUtils.writeCache(context, FileControl.getDir_Login(), "teachermefragmentdata", JSON.toJSONString(this));
    }
    public static TeacherMeFragmentData read(Context context){
        String text = FileUtils.readCache(context, FileControl.getDir_Login(), "teachermefragmentdata");
        // A missing or empty cache yields an object whose getters return null, not a null object.
        if(text==null||text.isEmpty()){
            return new TeacherMeFragmentData();
        }else{
            return JSON.parseObject(text,TeacherMeFragmentData.class);
        }
    }

    public NetBean_Account getData() {
        return data;
    }

    public void setData(NetBean_Account data) {
        this.data = data;
    }

    public String getHeadType() {
        return headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }
}
