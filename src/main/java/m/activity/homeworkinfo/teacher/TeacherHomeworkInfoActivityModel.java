/*
 * Keeps the teacher's view of one homework answer (the answer code, the fetched answer info, the
 * flower score and a drafted comment) and caches it as JSON under the name taskinfoactivitydata in
 * the user temp directory. write and read form a pair keyed by that same directory and name, with
 * fastjson mapping fields through the getters on write and the setters on read.
 */
package m.activity.homeworkinfo.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.util.FileControl;

import m.net.NetBean_TaskAnswerInfo;

import util.FileUtils;

public class TeacherHomeworkInfoActivityModel
{
    private String answerCode;
    private NetBean_TaskAnswerInfo info;
    private int flower;// 评价好花
    private NetBean_TaskAnswerInfo.DataBean.CommentsBean pinglun;// 写的评论

    /** 写入缓存，先调用write方法，在调用read方法 */
    public void write(Context c)
    {
        FileUtils.writeCache(c, FileControl.getDir_UserTemp(), "taskinfoactivitydata", JSON.toJSONString(this));
    }
    /** 读取缓存，先调用write方法，在调用read方法 */
    public static TeacherHomeworkInfoActivityModel read(Context c)
    {
        String s = FileUtils.readCache(c, FileControl.getDir_UserTemp(), "taskinfoactivitydata");
        // Null or empty cache text gives a new model with flower 0 and the other fields null;
        // parse errors are not caught here and reach the caller.
        if(s!=null&&!s.isEmpty())
        {
            return JSON.parseObject(s,TeacherHomeworkInfoActivityModel.class);
        }
        else
        {
            return new TeacherHomeworkInfoActivityModel();
        }
    }

    public String getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(String answerCode) {
        this.answerCode = answerCode;
    }

    public NetBean_TaskAnswerInfo getInfo() {
        return info;
    }

    public void setInfo(NetBean_TaskAnswerInfo info) {
        this.info = info;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public NetBean_TaskAnswerInfo.DataBean.CommentsBean getPinglun() {
        return pinglun;
    }

    public void setPinglun(NetBean_TaskAnswerInfo.DataBean.CommentsBean pinglun) {
        this.pinglun = pinglun;
    }
}
