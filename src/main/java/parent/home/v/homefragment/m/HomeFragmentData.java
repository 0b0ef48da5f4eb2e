/*
 * Caches the parent home screen's banner list and library index together as one JSON text in the
 * user temp directory, and loads it back. write serializes the whole object with fastjson under
 * the fixed cache name "ParentHomeFragmentData". read loads that same name and parses it, or
 * returns a new empty instance when nothing is cached. It returns null if reading or parsing
 * throws.
 */
package parent.home.v.homefragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import debug.LogDebug;

import java.util.ArrayList;

import m.net.NetBean_Banner;
import m.net.NetBean_QueryLibIndex;

import util.FileUtils;

public class HomeFragmentData {
    private ArrayList<NetBean_Banner.DataBean> bannerimgs;
    private NetBean_QueryLibIndex info;

    /**
     * Starts with an empty banner list so a fresh instance never returns null from getBannerimgs;
     * info stays null until set.
     */
    public HomeFragmentData() {
        this.bannerimgs = new ArrayList<>();
    }

    public void write(Context mContext) {
        FileUtils.writeCache(
                mContext, FileControl.getFullPath(mContext, FileControl.getDir_UserTemp()), "ParentHomeFragmentData",
                JSON.toJSONString(this)
        );
    }

    /**
     * Callers must check for null: an exception while reading or parsing is only logged, and bean
     * is then still null.
     */
    public static HomeFragmentData read(Context mContext) {
        HomeFragmentData bean = null;
        String cacheString = null;
        try {
            cacheString = FileUtils.readCache(
                    mContext, FileControl.getFullPath(mContext, FileControl.getDir_UserTemp()), "ParentHomeFragmentData"
            );
            // A missing or empty cache gives a new instance (empty banners, null info) rather than
            // null.
            if (cacheString == null || cacheString.isEmpty()) {
                bean = new HomeFragmentData();
            } else {
                // fastjson builds the object through the no-arg constructor and the public
                // setters, so a cached text without a bannerimgs key keeps the empty list.
                bean = JSON.parseObject(cacheString, HomeFragmentData.class);
            }
        } catch (Exception e) {
            LogDebug.e("201803141844", e.toString(), e);
        }
        return bean;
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
