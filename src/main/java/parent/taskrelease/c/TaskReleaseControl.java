/*
 * Keeps the details of one reading task in static fields, so any screen can read them without
 * being handed the bean again. parseReadInfo fills all of these fields from the TaskReadInfoBean
 * extra of an activity's intent, the getters read them back, and clearData resets most of them.
 * loadSelectedImg shows the task photo. finishPage returns to the parent home screen and announces
 * this through EventBus.
 */
package parent.taskrelease.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import control.AppControl;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import parent.c.ImgTransformHelper;
import parent.taskrelease.m.TaskReadInfoBean;
import parent.v.ImgLoader;

/**
 * 与家长好友任务相关的
 */

public class TaskReleaseControl {


    /**
     * Process-wide static state: it holds whatever the last parseReadInfo stored until clearData
     * or the next parse.
     */
    private static String sBookName;
    private static String sStartTime;
    private static String sEndTime;
    private static String sDuration;
    private static int sPage;
    private static int sReward;
    private static String voiceData;
    private static String voiceRawData;
    private static int voiceTime;
    private static String sTaskCode;

    public static String getsTaskCode() {
        return sTaskCode;
    }

    public static void setsTaskCode(String sTaskCode) {
        TaskReleaseControl.sTaskCode = sTaskCode;
    }

    public static String getVoiceData() {
        return voiceData;
    }

    public static String getVoiceRawData() {
        return voiceRawData;
    }

    public static int getVoiceTime() {
        return voiceTime;
    }

    //加载新创建的任务照片，利用ImageView进行加载
    public static Uri loadSelectedImg(Activity activity, ImageView iv) {
        // Prefers the Uri in the activity's own intent; otherwise it uses ImgTransformHelper's
        // image, but only while that helper's handle status is set. Loading clears the status, so
        // a second call without an intent Uri returns null until the status is set again. Returns
        // the Uri that was shown, or null.
        Uri uri  = null;
        if (activity == null)return null;
        uri =  activity.getIntent().getData();
        if(uri == null) {
            if(ImgTransformHelper.getHandleStatus()){
                uri = ImgTransformHelper.getBmpUri();
                if(uri != null) {
                    ImgLoader.loadImg(activity, uri, iv);
                    ImgTransformHelper.setHandleStatus(false);
                }
            }
        } else {
            ImgLoader.loadImg(activity, uri, iv);
        }
        return uri;
    }

    public static void parseReadInfo(Activity activity) {
        if (activity == null)return;
        Intent intent = activity.getIntent();
        if (intent == null )return;
        // The intent must carry the bean under the key "TaskReadInfoBean". Each of the ten static
        // fields is then overwritten, with nulls too if the bean holds them.
        TaskReadInfoBean taskReadInfoBean = intent.getParcelableExtra("TaskReadInfoBean");
        sBookName = taskReadInfoBean.getBookName();
        sStartTime = taskReadInfoBean.getReadStartTime();
        sEndTime = taskReadInfoBean.getReadEndTime();
        sDuration = taskReadInfoBean.getReadDuration();
        sPage = taskReadInfoBean.getReadPage();
        sReward = taskReadInfoBean.getRewardNum();
        sTaskCode = taskReadInfoBean.getmTaskCode();
        voiceData = taskReadInfoBean.voiceData;
        voiceRawData = taskReadInfoBean.voiceRawData;

        voiceTime = taskReadInfoBean.voiceTime;
    }

    /**
     * Resets the book name, voice data, times, duration, page and reward. The task code, raw voice
     * data and voice time keep their values until the next parseReadInfo.
     */
    public static void clearData() {
        sBookName = null;
        voiceData = null;
        sStartTime = null;
        sEndTime = null;
        sDuration = null;
        sPage = 0;
        sReward = 0;
    }


    /**
     * Returns the stored book name.
     */
    public static String getAnnounce() {
        return sBookName;
    }

    //////////////////以下为主动任务的数据设置/////////////////

    /**
     * 完成本次任务后将回到起始界面
     * context 传入当前主动创建阅读任务完成界面
     * 结束当前页面，跳回到家长首页
     */
    public static void finishPage(Context context) {
        // context must be an Activity, because it is cast to one in order to finish it. The home
        // screen starts before this one finishes, and MessageEvent type 12003 is posted last on
        // the default EventBus.
        if (context == null)return;
        AppControl.startActivity_ParentHomeActivity(context);
        ((Activity) context).finish();
        EventBus.getDefault().post(new MessageEvent().setType(12003));
    }

    public static String getStartTime() {
        return sStartTime;
    }

    public static String getEndTime() {
        return sEndTime;
    }

    public static String getDuration() {
        return sDuration;
    }

    public static int getPage() {
        return sPage;
    }

    public static int getReward() {
        return sReward;

    }



}
