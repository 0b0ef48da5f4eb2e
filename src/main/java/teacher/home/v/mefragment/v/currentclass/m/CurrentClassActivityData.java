/*
 * Caches the current-class response on disk. write serialises this object, whose only state is the
 * datas response, to JSON with fastjson and stores it under the name "currentclassactivitydata" in
 * the user temp directory. read loads that file and parses it back. The no-argument constructor
 * lets fastjson build instances, and a new instance has datas set to null, which
 * CurrentClassAdapter.reload treats as a no-op.
 */
package teacher.home.v.mefragment.v.currentclass.m;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_GetClassByUid;

import util.FileUtils;

/**
 * <pre>
 *     desc   : 当前班级数据
 * </pre>
 */

public class CurrentClassActivityData {

    private NetBean_GetClassByUid datas;

    public void write(Context c){
        FileUtils.writeCache(
                c,
                FileControl.getFullPath(c, FileControl.getDir_UserTemp()),
                "currentclassactivitydata",
                JSON.toJSONString(this) );
    }

    public static CurrentClassActivityData read(Context c){
        String str = FileUtils.readCache(
                c,
                FileControl.getFullPath(c, FileControl.getDir_UserTemp()),
                "currentclassactivitydata" );
        // A missing or empty cache yields a fresh instance instead of null, so callers can call
        // getDatas without first checking the holder.
        if(str==null  ||  str.isEmpty() )
            return new CurrentClassActivityData();
        return JSON.parseObject(str,CurrentClassActivityData.class);

    }
    public CurrentClassActivityData() {
    }

    public NetBean_GetClassByUid getDatas() {
        return datas;
    }

    public void setDatas(NetBean_GetClassByUid datas) {
        this.datas = datas;
    }
}
