/*
 * Caches the fetched homework list as JSON under the name TaskBoxFragmentModel, resolving the user
 * temp directory to a full path through FileControl.getFullPath for both writing and reading so
 * the two calls agree on the location.
 */
package m.fragment.home.taskboxfragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import debug.LogDebug;

import m.net.NetBean_Homework;

import util.FileUtils;

public class TaskBoxFragmentModel
{
    private NetBean_Homework netData;

    /** 写入缓存，先调用write方法，在调用read方法 */
    public void write(Context c)
    {
        FileUtils.writeCache(c, FileControl.getFullPath(c,FileControl.getDir_UserTemp()), "TaskBoxFragmentModel", JSON.toJSONString(this));
    }
    /** 读取缓存，先调用write方法，在调用read方法 */
    public static TaskBoxFragmentModel read(Context c)
    {
        TaskBoxFragmentModel data = null;
        // Any exception from reading or parsing is logged and swallowed, leaving data null, so
        // read returns null on failure but an empty model when nothing is cached.
        try
        {
            String s = FileUtils.readCache(c, FileControl.getFullPath(c,FileControl.getDir_UserTemp()), "TaskBoxFragmentModel");
            if(s == null||s.isEmpty())
            {
                data = new TaskBoxFragmentModel();
            }
            else
            {
                data = JSON.parseObject(s,TaskBoxFragmentModel.class);
            }
        }
        catch (Exception e)
        {
            LogDebug.e("201807191111",e.toString(),e);
        }
        return data;
    }
    public NetBean_Homework getNetData() {
        return netData;
    }

    public void setNetData(NetBean_Homework netData) {
        this.netData = netData;
    }
}
