/*
 * Keeps the parent home screen's state in static fields and offers static helpers that fill views
 * from that state. Network responses go to setters such as setTitle, setCourseListLastAndNext,
 * setDoneAndToDoTask and setTipsDialogInfo, which unpack them into the fields. The matching
 * getters then return those values to later callers, so each getter gives null or the field's
 * default until its setter has run. The fields are shared by every caller in the process and
 * change only when a setter is called again. The remaining helpers toggle progress bars and empty
 * views, check connectivity and runtime permissions, and build placeholder banners and event
 * objects.
 */
package parent.home.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.util.BaseUtils;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_CourseData;

import parent.home.m.DefaultBannerBean;
import parent.home.m.HomeTaskTipData;
import parent.home.m.TaskData;
import parent.v.ImgLoader;

import util.EmptyUtils;

/**
 * 主页面的数据处理方法
 */

public class ParentHomeControl {
    public static final int DEFAULT_TYPE_BANNER = 0;//默认banner
    public static final int DEFAULT_TYPE_TASK = 1;//默认任务
    public static final int DEFAULT_TYPE_READ = 2;//默认读物

    private static int mTaskSize = 0;//家庭作业数量
    private static int mReadSize = 0;//同步阅读数量
    private static String sBookCode;
    /**
     * Written by setClassCode and also by setTipsDialogInfo, so whichever of the two runs last
     * decides what getClassCode returns.
     */
    private static String sClassCode;
    private static String sTaskCode;
    private static String sTaskType;

    private static int sHomeBannerInitFocus;//首页初始状态 孩子画廊的焦点
    private static int sInOutType; //账号登录类型 int
    private static int sTodoType = 1;//0 换一换 1：单个完成
    private static String sGrade;
    /**
     * Filled together with both titles by setCourseListLastAndNext; null until that method
     * receives data.
     */
    private static List<NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX> sCourseLastList;//课程上学期数据
    private static List<NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean> sCourseNextList;//课程下学期数据
    private static String sCourseLastTitle;//课程title
    private static String sCourseNextTitle;
    private static String sClassName;//班级名称
    /**
     * Set from a TaskData response by setDoneAndToDoTask; null until a response containing that
     * section arrives.
     */
    private static List<TaskData.DataBean.FinishedBean.ListBeanX> sDoneTaskList;
    private static List<TaskData.DataBean.UnfinishedBean.ListBean> sTodoTaskList;
    private static int sType;//课程类型
    private static int sLastNextType;// 判断上下学期

    /**
     * Returns a new one-item list on every call, backed by a local drawable rather than network
     * data, so callers may modify it freely.
     */
    public static List<DefaultBannerBean> getDefaultBannerList() {
        List<DefaultBannerBean> list = new ArrayList<>();
        DefaultBannerBean bannerBean = new DefaultBannerBean();
        bannerBean.setImgRes(R.drawable.img_banner);
        list.add(bannerBean);
        return list;
    }

    /**
     * A new ImageView is built on every call because an Android view can have only one parent;
     * reusing one instance across two banners would throw when it is attached a second time.
     */
    public static List<ImageView> getDefaultCourseBannerList(Context context) {
        List<ImageView> list = new ArrayList<>();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImgLoader.loadImg(context, R.drawable.p_noclass_big, imageView);
        list.add(imageView);
        return list;
    }

    /**
     * 主页的任务和同步阅读数量
     */
    public static int getTaskListSize() {
        return mTaskSize;
    }

    public static int getReadListSize() {
        return mReadSize;
    }

    /**
     * event事件处理
     *
     * @param o
     * @param what
     * @return
     */
    public static MessageEvent getMessageEvent(Object o, int what, int type) {
        // A fresh event is created per call so two senders never share one mutable instance.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(type);
        messageEvent.setObject1(o);
        messageEvent.setWhat1(what);
        return messageEvent;
    }

    /**
     * 赋值 朵数
     *
     * @param tv
     * @param star
     */
    public static void setFlowerNumText(TextView tv, int star) {
        // For example, star = 3 shows "3朵小红花"; a null view is ignored.
        if (tv != null) {
            tv.setText(String.valueOf(star).concat("朵小红花"));
        }

    }

    public static void setReadTimeText(TextView tv, String str) {
        // A null or empty string leaves the view's current text unchanged.
        if (tv != null && EmptyUtils.isNotEmpty(str)) {
            tv.setText(str);
        }
    }

    /**
     * 设置版本号
     *
     * @param context
     * @param tv
     */
    public static void setVersionText(Context context, TextView tv) {
        // Looks up the version of the fixed package name given here, not of context's own package.
        tv.setText(BaseUtils.getAppVersion(context, "com.jalrefen"));
    }

    /**
     * 主页面heaer查询类别
     *
     * @param tv
     * @param list
     */
    public static void setTitle(TextView tv, List<ClassInfo> list) {
        // Only the first class in the list is used; a null or empty list leaves the view,
        // sClassName and sGrade as they were.
        if (list != null && list.size() > 0) {
            sClassName = list.get(0).getClassName();//班级名称
            // Routed through setClassGrade so getClassGrade reads the same value.
            setClassGrade(list.get(0).getClassGrade());//班级年级
            tv.setText(sClassName);
        }

    }

    public static void setClassGrade(String grade) {
        sGrade = grade;
    }

    public static String getClassGrade() {
        return sGrade;
    }


    /**
     * //课程类型
     *
     * @param type
     * @return
     */
    public static String getCourseType(int type) {
        // Maps 3 to "IN" and 4 to "OUT"; any other code, e.g. 5, returns "" but is still stored in
        // sType.
        String courseType = "";
        sType = type;
        switch (type) {
            case 3:
                courseType = "IN";
                break;
            case 4:
                courseType = "OUT";
                break;
        }
        return courseType;
    }

    /**
     * 赋值底部上下学期课程列表
     *
     * @param dataBean
     */
    public static void setCourseListLastAndNext(NetBean_CourseData.DataBean dataBean) {
        if (dataBean != null) {
            NetBean_CourseData.DataBean.LASTSEMESTERBean lastsemester = dataBean.getLASTSEMESTER();//上学期
            NetBean_CourseData.DataBean.NEXTSEMESTERBean nextsemester = dataBean.getNEXTSEMESTER();
            // Once dataBean is non-null, both semester objects are assumed to be present.
            sCourseLastTitle = lastsemester.getTitle();
            sCourseNextTitle = nextsemester.getTitle();
            sCourseLastList = lastsemester.getCourseList();
            sCourseNextList = nextsemester.getCourseList();
        } else {
            // A null response clears both lists, but the titles keep their previous values.
            sCourseLastList = null;
            sCourseNextList = null;
        }
    }

    public static List<NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX> getCourseLastList() {
        return sCourseLastList;
    }

    public static List<NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean> getCourseNextList() {
        return sCourseNextList;
    }

    public static String getLastCourseTitle() {
        return sCourseLastTitle;
    }

    public static String getNextCourseTitle() {
        return sCourseNextTitle;
    }

    public static void setClassCode(String code) {
        sClassCode = code;
    }

    public static String getClassCode() {
        return sClassCode;
    }

    /**
     * 设置已经完成 和未完成 的
     *
     * @param data
     */
    public static void setDoneAndToDoTask(TaskData data) {
        // A missing finished or unfinished section leaves the previously stored list for that
        // section in place, so the lists can come from different responses.
        if (data != null) {
            TaskData.DataBean dataBean = data.getData();
            if (dataBean != null) {
                TaskData.DataBean.FinishedBean finished = dataBean.getFinished();
                TaskData.DataBean.UnfinishedBean unfinished = dataBean.getUnfinished();
                if (finished != null) {
                    sDoneTaskList = finished.getList();
                }
                if (unfinished != null) {
                    sTodoTaskList = unfinished.getList();
                }
            }
        }
    }

    /**
     * 加载中
     *
     * @param progressBar
     */
    public static void showLoading(ProgressBar progressBar) {

        // Only an INVISIBLE bar is shown; a GONE bar stays hidden.
        if (progressBar != null && progressBar.getVisibility() == View.INVISIBLE) {

            progressBar.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 加载完
     *
     * @param progressBar
     */
    public static void hideLoading(ProgressBar progressBar) {

        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {

            // INVISIBLE keeps the bar's layout space and leaves it in the one state showLoading
            // will turn back to VISIBLE.
            progressBar.setVisibility(View.INVISIBLE);

        }
    }


    public static List<TaskData.DataBean.FinishedBean.ListBeanX> getDoneTaskList() {
        return sDoneTaskList;
    }

    public static List<TaskData.DataBean.UnfinishedBean.ListBean> getTodoTaskList() {
        return sTodoTaskList;
    }


    /**
     * 中控记录 当前fragment的位置 底部点击
     */
    private static int mCurPos;

    public static void setCurFragmentPos(int pos) {
        mCurPos = pos;
    }

    public static int getCurFragmentPos() {
        return mCurPos;
    }

    public static int getLastNextType() {
        return sLastNextType;
    }

    public static void setLastNextType(int lastNextType) {
        sLastNextType = lastNextType;
    }


    /**
     * A null argument is ignored; otherwise all four codes are replaced together, overwriting any
     * class code set by setClassCode.
     */
    public static void setTipsDialogInfo(HomeTaskTipData.DataBean.UnfinishedListBean unfinishedListBean) {
        if (unfinishedListBean != null) {
            sBookCode = unfinishedListBean.getBookCode();
            sClassCode = unfinishedListBean.getClassCode();
            sTaskCode = unfinishedListBean.getTaskCode();
            sTaskType = unfinishedListBean.getTaskType();
        }

    }

    public static String getTaskType() {
        return sTaskType;
    }

    public static String getTaskCode() {
        return sTaskCode;
    }

    public static String getBookCode() {

        return sBookCode;
    }

    /**
     * 账号登录类型 选择家长账号还是 老师账号
     *
     * @param type
     */
    public static void setInOutType(int type) {
        sInOutType = type;
    }

    public static int getInOutType() {
        return sInOutType;
    }

    public static void setTodoType(int todoType) {
        sTodoType = todoType;
    }

    public static int getTodoType() {
        return sTodoType;
    }

    /**
     * 网络处理
     */
    public static boolean isNetAvailable(Context context) {
        boolean netAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and is both available and connected; with no
        // active network the result is false.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            netAvailable = true;
        }
        return netAvailable;

    }

    /**
     * emptyView控制
     *
     * @param view
     * @param isShow
     */
    public static void showEmptyView(View view, boolean isShow) {
        if (view != null) {
            if (isShow) {
                // Both INVISIBLE and GONE views are made visible.
                if (view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }

            } else {

                if (view.getVisibility() == View.VISIBLE) {
                    // Hides with INVISIBLE, so the view keeps its layout space; a GONE view is
                    // left GONE.
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    public static boolean isWifiConnected(Context context) {
        // A null context returns false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only a Wi-Fi active network counts, and for it only availability is checked, not
            // whether it is connected.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    public static void setHomeBannerInitPos(int position) {
        sHomeBannerInitFocus = position;
    }

    public static int getHomeBannerInitPos() {
        return sHomeBannerInitFocus;
    }


    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    public static boolean selfPermissionGranted(Context context, String[] permissions) {
        // For Android < Android M, self permissions are always granted.
        boolean result = true;

        // Below Android M no check is made and the result stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                for (String s : permissions) {
                    // The loop stops at the first permission that is not granted.
                    result = context.checkSelfPermission(s) == PackageManager.PERMISSION_GRANTED;
                    if (!result) {
                        result = false;
                        break;
                    }
                }
            } else {
                for (String s : permissions) {
                    // For apps targeting an API level below M, the support-library
                    // PermissionChecker is used; any result other than PERMISSION_GRANTED counts
                    // as denied.
                    result = PermissionChecker.checkSelfPermission(context, s) == PackageManager.PERMISSION_GRANTED;
                    if (!result) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }


}
