/*
 * Holds the teacher library screen's banner list and index info. write saves the object as JSON in
 * the user temp directory under the fixed name TeacherLibraryFragmentData, and read parses that
 * file back into a new instance.
 */
package teacher.home.v.libraryfragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import debug.LogDebug;

import java.util.ArrayList;

import m.net.NetBean_Banner;
import m.net.NetBean_QueryLibIndex;

import util.FileUtils;

public class TeacherLibraryFragmentData {
    /**
     * Starts as an empty list, so a fresh instance has no banners but is not null; the setter can
     * still replace it with null.
     */
    private ArrayList<NetBean_Banner.DataBean> bannerimgs = new ArrayList<>();
    private NetBean_QueryLibIndex info;
    //用于缓存
    public void write(Context context) {
        FileUtils.writeCache(context, FileControl.getDir_UserTemp(),
                "TeacherLibraryFragmentData",
                JSON.toJSONString(this));
    }


    public static TeacherLibraryFragmentData read(Context context){
        TeacherLibraryFragmentData cache = null;
        try{
            String content = FileUtils.readCache(context, FileControl.getDir_UserTemp(),"TeacherLibraryFragmentData");
            // A missing or empty cache gives an empty instance. If reading or parsing throws, the
            // error is logged and null is returned, so callers must handle null.
            if(content == null || content.isEmpty()) {
                cache = new TeacherLibraryFragmentData();
            }else{
                cache = JSON.parseObject(content, TeacherLibraryFragmentData.class);
            }
        } catch (Exception e) {
            LogDebug.e("201801291103", e.toString(), e);
        }
        return cache;
    }

    public ArrayList<NetBean_Banner.DataBean> getBannerimgs() {
        return bannerimgs;
    }
    public void setBannerimgs(ArrayList<NetBean_Banner.DataBean> bannerimgs) {
        this.bannerimgs = bannerimgs;
    }
    public NetBean_QueryLibIndex getInfo() {
        return info;
    }
    public void setInfo(NetBean_QueryLibIndex info) {
        this.info = info;
    }
}
