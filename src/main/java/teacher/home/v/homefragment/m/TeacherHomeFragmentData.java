/*
 * Holds the home screen's cached state, which is the last class query result, a share URL and the
 * banner images, and stores it as JSON in the login cache directory. write serializes the whole
 * object through its getters, and read parses it back through the setters. A missing or empty
 * cache yields a new object with an empty share URL and an empty banner list.
 */
package teacher.home.v.homefragment.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import java.util.ArrayList;

import m.net.NetBean_Banner;
import m.net.NetBean_GetClassByUid;

import util.FileUtils;

public class TeacherHomeFragmentData {
    private NetBean_GetClassByUid data;  // 再次点击班级图标后需要的老师班级数据
    private String shareURL = "";
    /**
     * Starts as an empty list rather than null, so a new object gives the banner code nothing to
     * show instead of a null list.
     */
    private ArrayList<NetBean_Banner.DataBean> bannerimgs = new ArrayList<>();

    /* 以JSON形式缓存到登录目录 */
    public void write(Context context) {
        FileUtils.writeCache(context, FileControl.getDir_Login(), "teacherhomefragmentdata", JSON.toJSONString(this));
    }

    public static TeacherHomeFragmentData read(Context context) {
        String str = FileUtils.readCache(context, FileControl.getDir_Login(), "teacherhomefragmentdata");
        // Both null and "" count as no cache, and either yields a default object instead of a
        // parse attempt.
        if (str == null || str.isEmpty()) {
            return new TeacherHomeFragmentData();
        }
        TeacherHomeFragmentData data = JSON.parseObject(str, TeacherHomeFragmentData.class);
        return data;
    }

    public NetBean_GetClassByUid getData() {
        return data;
    }

    public void setData(NetBean_GetClassByUid data) {
        this.data = data;
    }

    public ArrayList<NetBean_Banner.DataBean> getBannerimgs() {
        return bannerimgs;
    }

    public void setBannerimgs(ArrayList<NetBean_Banner.DataBean> bannerimgs) {
        this.bannerimgs = bannerimgs;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
