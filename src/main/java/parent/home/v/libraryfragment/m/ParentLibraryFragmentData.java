/*
 * Holds the library screen's banner list and index data and caches them as JSON text in the user
 * temp directory under the fixed name "ParentLibraryFragmentData". write serializes the whole
 * object with fastjson through its getters, and read rebuilds it. When no cached text exists, read
 * returns a fresh object whose banner list is empty and whose info is null; when reading or
 * parsing throws, it returns null.
 */
package parent.home.v.libraryfragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import debug.LogDebug;

import java.util.ArrayList;

import m.net.NetBean_Banner;
import m.net.NetBean_QueryLibIndex;

import util.FileUtils;

public class ParentLibraryFragmentData {
    /**
     * banner图
     */
    private ArrayList<NetBean_Banner.DataBean> bannerimgs=new ArrayList<>();
    private NetBean_QueryLibIndex info;
    
    public void write(Context c) {
        FileUtils.writeCache(c, FileControl.getFullPath(c,FileControl.getDir_UserTemp()),
                "ParentLibraryFragmentData",
                JSON.toJSONString(this));
    }
    
    public static ParentLibraryFragmentData read(Context c) {
        try {
            String jsonStr = FileUtils.readCache(c, FileControl.getFullPath(c,FileControl.getDir_UserTemp()),"ParentLibraryFragmentData");
            if (jsonStr == null || jsonStr.isEmpty()) {
                return new ParentLibraryFragmentData();
            } else {
                return JSON.parseObject(jsonStr, ParentLibraryFragmentData.class);
            }
        } catch (Exception e) {
            LogDebug.e("201803101651",e.toString(),e);
        }
        // Only reached after an exception was logged, so callers must treat null as a failed read,
        // which is distinct from an empty cache.
        return null;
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
