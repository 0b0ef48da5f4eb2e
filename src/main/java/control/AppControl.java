/*
 * Central helper shared by the teacher and parent sides: a lazily created singleton holds the
 * application context, the service and a request-code counter, while static methods start screens
 * with named extras, build session data after login, and tear it down on logout. Login flows call
 * init first, then createTeacherData or createParentData, which read that stored context, bind the
 * user's files and open the home or no-class screen. The logout methods destroy the role-specific
 * data model and then clear login data, downloads and saved preferences. startActivityByRoute
 * parses custom-scheme or web routes and sends each one to a home tab, a book list or a web page.
 * refreshBookInfo fills a book card and fits as many tag chips as a fixed width allows.
 */
package control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quanozo.bookdownloader.BookDownloader;
import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.BookDomain;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.LoginData;
import com.quanozo.business.book.reader.HomeWorkModel;
import com.quanozo.business.util.FileControl;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import debug.LogDebug;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import login.v.ChangePasswordActivity;
import login.v.CommonNoClassActivity;
import login.v.FirstTimeLoginActivity;
import login.v.LoginActivity;
import login.v.TeacherNotHaveClassActivity;

import m.BookDesBean;
import m.MessageEvent;
import m.net.NetBean_GetClassByUid;
import m.net.NetBean_QueryLibIndex;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;

import other.fitscreen.FitControl;

import otherfunction.dohomework.activity.StartReleaseHomeworkActivity;

import parent.account.GloryWallActivity;
import parent.account.v.ReadTimeActivity;
import parent.account.v.ReadTimeResultActivity;
import parent.coursedetails.ParentCourseDetailsActivity;
import parent.grade.v.GradeTypeActivity;
import parent.home.CommonWebActivity;
import parent.home.ParentHomeActivity;
import parent.home.v.libraryfragment.SearchLibraryActivity;
import parent.library.v.LibraryTypeActivity;
import parent.library.v.ParentBookDetailActivity;
import parent.m.ParentModuleData;
import parent.parentcheck.ParentsCheckActivity;
import parent.subject.v.ParentSubjectDetailActivity;
import parent.subject.v.ParentSubjectListActivity;
import parent.v.activity.TaskBoxActivity;
import parent.vip.VipActivity;

import search.v.SearchActivity;

import service.AppService;

import start.GuideActivity;

import teacher.bookdetail.v.TeacherBookDetailActivity;
import teacher.booktype4library.v.TeacherLibraryTypeActivity;
import teacher.classmanager.v.ClassManagerActivity;
import teacher.gradetype4library.v.TeacherGradeTypeActivity;
import teacher.home.v.TeacherHomeActivity;
import teacher.home.v.mefragment.v.WithMeActivity;
import teacher.home.v.mefragment.v.currentclass.v.CurrentClassActivity;
import teacher.lesson.v.LessonActivity;
import teacher.lessonlist.v.LessonListActivity;
import teacher.m.TeacherData;
import teacher.releasetask.m.ReleaseTaskActivityData;
import teacher.releasetask.v.ReleaseTaskActivity;
import teacher.releasetask.v.selectlesson.v.SelectLessonActivity_New;
import teacher.subject4library.v.TeacherSubjectDetailActivity;
import teacher.subject4library.v.TeacherSubjectListActivity;
import teacher.syllabus.v.TeacherSyllabusActivity;
import teacher.taskmanager.v.TaskListManagerActivity;
import teacher.taskmanager.v.TaskManagerActivity;

import util.SPSaveManager;
import util.StringUtil;

import v.activity.classinfo.ClassInfoActivity;
import v.activity.homeworkinfo.parent.ParentHomeworkInfoActivity;
import v.activity.homeworkinfo.teacher.TeacherHomeworkInfoActivity;
import v.activity.previewimage.PreviewImagesActivity;
import v.finishedtaskcard.FinishedTaskCardModel;

/**
 * 实现了一些可能在Teacher端和Parent端都要实现的功能
 */
public class AppControl {

    /**
     * Set only through initAppService; getService returns null until then.
     */
    private AppService service;

    /**
     * Not read by getCachedThreadPool, which returns the downloader's executor instead.
     */
    private ExecutorService executorService;
    /**
     * Application context shared by instance and static methods; null until init runs.
     */
    private Context context;

    /**
     * Only stored and returned here; setPINTime overwrites it on every call.
     */
    private long PINTime;// 记录PIN码获取时间

    /**
     * Last request code handed out by startActivity_SelectLessonActivity; it starts at 0 and only
     * grows.
     */
    private int startActivity_RequestCode = 0;//跳转页面用的RequestCode



    //标记Activity的map。一般是需要接收onActivityResult结果的Activity
    private static HashMap<String,Activity> mActivityMap = new HashMap<String,Activity>();
    //Parent标记图片点击规则
    private static final String RESOURCE = "resource",METHOD="method",USERTYPE="userType",TEACHER="TEACHER",PARENT="PARENT",
                                UID="uid",TITLE="title",COLUMNCODE="columnCode",CLASSCODE= "classCode",WIKICODE="wikiCode";
    //扫码提示页URL
    public static final String NOCLASSURL = "http://books.example/family-app/h5/info/about.html?anchor=join";
    public static final String ABOUT_USURL="http://books.example/family-app/h5/info/about.html?anchor=about";
    //课表页面返回时使用的RequestCode
    public static final int SELECTLESSON = 100;
    //Parent端扫码返回时用的RequestCode
    public static final int PARENT_CHECK = 1;
    //Parent端首次登陆用的RequestCode
    public static final int FIRST_TIME = 2;

    // 单例
    public static final AppControl getInstance() {
        // Every caller gets the same object, so context, service and the request counter are
        // shared process-wide.
        return AppControlHolder.INSTANCE;
    }

    /*
     * 过程只 运行1次，JVM自动进行同步处理， 效率比 加关键字 synchronized 的方法要高很多
     */
    private static class AppControlHolder {

        /*
         * JVM在装载这个类时，内部类的成员INSTANCE 只有在 getInstance()
         * 方法调用的时候才被创建，而不像 Singleton() 那样是在外部类装载的时候 创建，相当于懒加载
         */
        private static final AppControl INSTANCE = new AppControl();
    }


    /**
     * Must run before any caller needs getService.
     */
    public void initAppService(AppService service) {
        try {
            this.service = service;
        } catch (Exception e) {
            LogDebug.e("201712051751",e.toString(),e);
        }
    }

    /**
     * Must run before createTeacherData, createParentData or either logout method, since they read
     * this context rather than taking one.
     */
    public void init(Context c) {
        context = c;
    }

    /**
     * Fetches the user's classes and, when the list is non-empty, selects the first class in the
     * teacher or parent data model; an empty list instead posts event type 10014. Results are
     * forwarded to clickCallback when it is not null.
     */
    public static void repairUserNotHaveClass(final Context context,String token,final boolean isTeacher,final NetCallback<NetBean_GetClassByUid> clickCallback){
        // The request's teacher flag comes from the saved user type, while isTeacher below only
        // picks which data model gets updated, so the two can differ.
        NetControl2.getClassByUid(1, token, TEACHER.equals(SharePreferenceUtil.getUserType()), new SimpleCacheAndSuccesSameNetCallback<NetBean_GetClassByUid>(){
            @Override
            public void success(NetBean_GetClassByUid netBean) {
                // With null data or a null class list, nothing happens and clickCallback is not
                // called, so callers waiting on it get no reply.
                if (netBean.getData() != null && netBean.getData().getClassInfo() != null) {
                    if (netBean.getData().getClassInfo().size() > 0){
                        // A class the user already selected is kept; the first entry is used only
                        // when nothing is selected yet.
                        if (isTeacher && TeacherData.getInstance().getMydata().getSelectClassInfo() == null){
                            TeacherData.getInstance().getMydata().setSelectClassInfo((ClassInfo) netBean.getData().getClassInfo().get(0));
                        }
                        if (!isTeacher && ParentModuleData.getInstance().getSelectClassInfo() == null){
                            ParentModuleData.getInstance().setSelectClassInfo((ClassInfo) netBean.getData().getClassInfo().get(0));
                        }
                    }else{
                        // On the parent book detail screen the no-class event is skipped, but
                        // clickCallback still receives success with the empty list.
                        if (!(context instanceof ParentBookDetailActivity)){
                            EventBus.getDefault().post(new MessageEvent().setType(10014));
                        }
                    }
                    if (clickCallback != null){
                        clickCallback.success(netBean);
                    }
                }
            }

            // Failure and error are passed through unchanged, and only when a callback was
            // supplied.
            @Override
            public void fail(NetBean_GetClassByUid netBean) {
                if (clickCallback != null){
                    clickCallback.fail(netBean);
                }
            }

            @Override
            public void error(String throwable) {
                if (clickCallback != null){
                    clickCallback.error(throwable);
                }
            }
        },null);
    }

    /**
     * Teacher data is destroyed before the shared logout; if destroying throws, the catch below
     * skips logout entirely, leaving login data in place.
     */
    public void logoutTeacher() {
        try {
            TeacherData.destoryInstance(context);
            logout();
        } catch (Exception e) {
            LogDebug.e("201801311200",e.toString(),e);
        }
    }

    /**
     * Same order as logoutTeacher but for the parent data model; a failure here also skips the
     * shared cleanup.
     */
    public void logoutParent() {
        try {
            ParentModuleData.destoryInstance(context);
            logout();
        } catch (Exception e) {
            LogDebug.e("201801311201",e.toString(),e);
        }
    }

    /**
     * Removes saved login data, stops all book downloads, resets the multiple-choice state and
     * clears saved preferences; one try block covers all four, so an exception stops the steps
     * after it.
     */
    private void logout() {
        try {
            LoginData.delete(context);
            BookDownloader.INSTANCE.stopAll();
            MultipleChoiceControl.clearINSTANCE();
            SPSaveManager.clear();
        } catch (Exception e) {
            LogDebug.e("201803221831",e.toString(),e);
        }
    }

    /**
     * Uses the context stored by init, so init must have run first. It binds the user's file
     * storage, creates the teacher model with uid and mobile, then routes to the home screen or
     * the no-class screen depending on isHasClass.
     */
    public static void createTeacherData(Activity activity,LoginData loginData) {
        try {
            Context context = AppControl.getInstance().context;
            FileControl.bindUserInfo(loginData);
            TeacherData.creatInstance(context);
            //初始化老师Data模型
            TeacherData.getInstance().getMydata().setUid(loginData.getUid());
            TeacherData.getInstance().getMydata().setMobile(loginData.getMobile());
            if (loginData.isHasClass()){
                // The screen is started before the temp directory is created and the activity
                // record is sent, so those two steps run after navigation is already queued.
                AppControl.startActivity_TeacherHomeActivity(activity);
            }else{
                AppControl.startActivity_TeacherNotHaveClassActivity(activity);
            }
            // Creates the per-user temp directory under the bound user info; the two true flags
            // are passed through to FileControl.
            FileControl.getFullPath(context, FileControl.getDir_UserTemp(), true, true);
            //上报用户活跃信息
            NetControl2.addActiveUserRecord(loginData.getUid());
        }catch (Exception e){
            LogDebug.e("201801061659",e.toString(),e);
        }
    }

    /**
     * Parent version of createTeacherData: binds files, creates the parent model with uid and
     * mobile, and always opens the parent home screen whether or not the user has a class.
     */
    public static void createParentData(Activity activity,LoginData loginData){
        try {
            Context context = AppControl.getInstance().context;
            FileControl.bindUserInfo(loginData);
            ParentModuleData.createInstance(context);
            ParentModuleData.getInstance().setUid(loginData.getUid());
            ParentModuleData.getInstance().setMobile(loginData.getMobile());
            AppControl.startActivity_ParentHomeActivity(activity);
            //上报用户活跃信息
            NetControl2.addActiveUserRecord(loginData.getUid());
        }catch (Exception e){
            LogDebug.e("201801091612",e.toString(),e);
        }
    }

    /**
     * 获取线程池
     */
    public ExecutorService getCachedThreadPool() {
        // Returns the book downloader's short-task executor.
        return BookDownloader.INSTANCE.getShortTimeThread();
    }

    /**
     * The instanceof check also covers a null service, so nothing happens when the manager is
     * unavailable.
     */
    public static void showInputMethod(View view){
        try {
            Object mInputMethodManger = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(mInputMethodManger instanceof InputMethodManager) {
                ((InputMethodManager)mInputMethodManger).showSoftInput(view, 0);
            }
        } catch (Exception e) {
            LogDebug.e("201804110842",e.toString(),e);
        }
    }

    /**
     * Hides the keyboard using the view's window token; as in showInputMethod, exceptions are only
     * logged.
     */
    public static void HideKeyboard(View view) {
        try {
            Object mInputMethodManger = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(mInputMethodManger instanceof InputMethodManager){
                ((InputMethodManager) mInputMethodManger).hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
            LogDebug.e("201804110843",e.toString(),e);
        }
    }

    public Context getContext() {
        return context;
    }

    public AppService getService() {
        return service;
    }

    /**
     * Value is whatever setPINTime last stored, or 0 if it was never set.
     */
    public long getPINTime() {
        return PINTime;
    }

    public void setPINTime(long pINTime) {
        PINTime = pINTime;
    }

    public int getStartActivity_RequestCode() {
        return startActivity_RequestCode;
    }

    public void setStartActivity_RequestCode(int startActivity_RequestCode) {
        this.startActivity_RequestCode = startActivity_RequestCode;
    }

    /**
     * Plain launches like this pass no extras and no flags, so the new screen stacks on the
     * caller.
     */
    public static void startActivity_GuideActivity(Context context){
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    public static void startActivity_LoginActivity(Context context){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The phone number goes under the key "phone"; the target screen reads it by that name.
     */
    public static void startActivity_ChangePasswordActivity(Context context,String phone){
        Intent intent = new Intent(context,ChangePasswordActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    public static void startActivity_TeacherHomeActivity(Context context){
        context.startActivity(new Intent(context, TeacherHomeActivity.class));
    }

    public static void startActivity_LessonListActivity(Context context){
        context.startActivity(new Intent(context,LessonListActivity.class));
    }

    /**
     * type goes under "timeSchedule" and isMonthCourse under the same name; compare the two course
     * launchers further down, which fix these values.
     */
    public static void startActivity_SyllabusActivity(Context context,String type,int isMonthCourse){
        Intent intent = new Intent(context, TeacherSyllabusActivity.class);
        intent.putExtra("timeSchedule", type);
        intent.putExtra("isMonthCourse", isMonthCourse);
        context.startActivity(intent);
    }

    /**
     * The task bean is sent as a fastjson string under "lessoninfo", so the receiver must parse it
     * back from JSON rather than read a Serializable.
     */
    public static void startActivity_ReleaseTaskActivity(Context context,boolean isWaitTaskList,ReleaseTaskActivityData.BookTaskBean taskBean){
        Intent intent = new Intent(context, ReleaseTaskActivity.class);
        intent.putExtra("lessoninfo", JSON.toJSONString(taskBean));
        intent.putExtra("select",isWaitTaskList);
        context.startActivity(intent);
    }

    /**
     * Increments the shared counter and returns the new code so the caller can match it in
     * onActivityResult; for example, the first call uses 1 and the second 2. The counter is stored
     * after the launch, with the same value that was used.
     */
    public static int startActivity_SelectLessonActivity(BaseActivity activity){
        int requestCode = AppControl.getInstance().getStartActivity_RequestCode()+1;
        activity.startActivityForResult(new Intent(activity, SelectLessonActivity_New.class),requestCode);
        AppControl.getInstance().setStartActivity_RequestCode(requestCode);
        return requestCode;
    }

    /**
     * banquan is passed through as a boolean extra under its own name, alongside taskCode.
     */
    public static void startActivity_TaskManagerActivity(Context context,String taskCode,boolean banquan){
        Intent intent = new Intent(context, TaskManagerActivity.class);
        intent.putExtra("taskCode", taskCode);
        intent.putExtra("banquan", banquan);
        context.startActivity(intent);
    }

    public static void startActivity_TaskListManagerActivity(Context context){
        context.startActivity(new Intent(context, TaskListManagerActivity.class));
    }

    public static void startActivity_ClassManagerActivity(Context context){
        context.startActivity(new Intent(context, ClassManagerActivity.class));
    }

    /**
     * Opens the teacher's view of a homework answer, keyed by answerCode.
     */
    public static void startActivity_TaskInfoActivity(Context context,String answerCode){
        Intent intent = new Intent(context, TeacherHomeworkInfoActivity.class);
        intent.putExtra("answerCode", answerCode);
        context.startActivity(intent);
    }

    public static void startActivity_CurrentClassActivity(Context context){
        context.startActivity(new Intent(context, CurrentClassActivity.class));
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to login or
     * any earlier screen.
     */
    public static void startActivity_TeacherNotHaveClassActivity(Context context){
        Intent intent = new Intent(context, TeacherNotHaveClassActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void startActivity_WithMeActivity(Context context,String webUrl){
        Intent intent = new Intent(context, WithMeActivity.class);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    /**
     * The key is lower-case "bookcode"; the parent detail launcher further down uses the same key.
     */
    public static void startActivity_TeacherBookDetailActivity(Context context,String bookcode){
        Intent intent = new Intent(context, TeacherBookDetailActivity.class);
        intent.putExtra("bookcode", bookcode);
        context.startActivity(intent);
    }

    /**
     * showFabu travels as "showfabu" and the code as "bookcode".
     */
    public static void startActivity_LessonActivity(Context context,boolean showFabu,String code){
        Intent intent = new Intent(context, LessonActivity.class);
        intent.putExtra("showfabu", showFabu);
        intent.putExtra("bookcode",code);
        context.startActivity(intent);
    }

    public static void startActivity_TeacherSubjectListActivity(Context context){
        Intent intent = new Intent(context, TeacherSubjectListActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity_TeacherSubjectDetailActivity(Context context,String subjectLink){
        Intent intent = new Intent(context, TeacherSubjectDetailActivity.class);
        intent.putExtra("link", subjectLink);
        context.startActivity(intent);
    }

    /**
     * The cast requires tabList's runtime type to be Serializable (an ArrayList is), or it throws
     * ClassCastException; the title, list and selected index use the unseparated keys "pagetitle",
     * "pagetablist", "pagetabpos".
     */
    public static void startActivity_TeacherLibraryTypeActivity(Context context,String title,int pos,List<BookDomain> tabList){
        Intent intent = new Intent(context, TeacherLibraryTypeActivity.class);
        intent.putExtra("pagetitle", title);
        intent.putExtra("pagetablist", (Serializable) tabList);
        intent.putExtra("pagetabpos", pos);
        context.startActivity(intent);
    }

    /**
     * Teacher grade page; the keys here have no underscores, unlike the parent
     * startActivity_GradeType overloads.
     */
    public static void startActivity_TeacherGradeTypeActivity(Context context,String gradeCode,
                                                              List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList){
        Intent intent = new Intent(context, TeacherGradeTypeActivity.class);
        intent.putExtra("gradecode", gradeCode);
        intent.putExtra("pagetablist", (Serializable) gradeList);
        context.startActivity(intent);
    }


    public static void startActivity_ParentHomeActivity(Context context){
        Intent intent = new Intent(context, ParentHomeActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity_GloryWallActivity(Context context){
        Intent intent = new Intent(context, GloryWallActivity.class);
        context.startActivity(intent);
    }

    /**
     * The homework model is attached only when non-null, so the receiver must handle the extra
     * being absent.
     */
    public static void startActivity_ParentHomeworkInfoActivity(Context context, String answerCode, FinishedTaskCardModel taskCardModel){
        Intent intent = new Intent(context, ParentHomeworkInfoActivity.class);
        intent.putExtra("answerCode", answerCode);
        if (null != taskCardModel) {
            intent.putExtra("homework", taskCardModel);
        }
        context.startActivity(intent);
    }

    /**
     * Static map from key to Activity; a repeated key replaces the earlier Activity, and entries
     * stay until clearActivityMap runs.
     */
    public static void setActivityInMap(String key,Activity activity){
        mActivityMap.put(key,activity);
    }
    /**
     * Returns null when no Activity was stored under the key.
     */
    public static Activity getActivityByKey(String key){
        return mActivityMap.get(key);
    }

    public static void clearActivityMap(){
        mActivityMap.clear();
    }
    /**
     * Generic web page launcher; the URL goes under "webUrl".
     */
    public static void startActivity_CommonWeb(Context context,String webUrl){
        Intent intent =new Intent(context, CommonWebActivity.class);
        intent.putExtra("webUrl",webUrl);
        context.startActivity(intent);
    }

    /**
     * Shared no-class screen for both roles; isTeacher tells it which one.
     */
    public static void startActivity_CommonNoClassPage(Context context, boolean isTeacher){
        Intent intent = new Intent(context, CommonNoClassActivity.class);
        intent.putExtra("isTeacher", isTeacher);
        context.startActivity(intent);
    }

    public static void startActivity_SearchLibrary(Context context){
        Intent intent = new Intent(context, SearchLibraryActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity_ParentSubjectListActivity(Context context){
        Intent intent = new Intent(context, ParentSubjectListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The subject URL goes under "subject_link"; startActivityByRoute also uses this screen for
     * any web route.
     */
    public static void startActivity_ParentSubjectDetailActivity(Context context,String subjectLink){
        Intent intent = new Intent(context, ParentSubjectDetailActivity.class);
        intent.putExtra("subject_link", subjectLink);
        context.startActivity(intent);
    }

    /**
     * Parent grade page without the free-list or waterfall flags, so the receiver falls back to
     * its own defaults for both.
     */
    public static void startActivity_GradeType(Context context,String gradeCode,
                                               List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList){
        Intent intent = new Intent(context, GradeTypeActivity.class);
        intent.putExtra("grade_code", gradeCode);
        intent.putExtra("page_tab_list", (Serializable) gradeList);
        context.startActivity(intent);
    }

    /**
     * Adds the "IS_FREE_LIST" flag to the base grade-page extras.
     */
    public static void startActivity_GradeType(Context context,String gradeCode,
                                               List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList, boolean isFreeList){
        Intent intent = new Intent(context, GradeTypeActivity.class);
        intent.putExtra("grade_code", gradeCode);
        intent.putExtra("page_tab_list", (Serializable) gradeList);
        intent.putExtra("IS_FREE_LIST", isFreeList);
        context.startActivity(intent);
    }

    /**
     * Most complete overload; jump2BookList uses it and passes both flags every time. Note the key
     * "IS_WATERfALL" with a lower-case f, which the receiver must match exactly.
     */
    public static void startActivity_GradeType(Context context,String gradeCode,
                                               List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList, boolean isFreeList, boolean isWaterfall){
        Intent intent = new Intent(context, GradeTypeActivity.class);
        intent.putExtra("grade_code", gradeCode);
        intent.putExtra("page_tab_list", (Serializable) gradeList);
        intent.putExtra("IS_FREE_LIST", isFreeList);
        intent.putExtra("IS_WATERfALL", isWaterfall);
        context.startActivity(intent);
    }

    /**
     * Parent library page; the keys use underscores, unlike the teacher library launcher.
     */
    public static void startActivity_LibraryType(Context context,String title,int pos,List<BookDomain> tabList){
        Intent intent = new Intent(context, LibraryTypeActivity.class);
        intent.putExtra("page_title", title);
        intent.putExtra("page_tab_list", (Serializable) tabList);
        intent.putExtra("page_tab_pos", pos);
        context.startActivity(intent);
    }
    public static void startActivity_ReadTime(Context context){
        context.startActivity(new Intent(context, ReadTimeActivity.class));
    }
    /**
     * User name, avatar and VIP end time go under upper-case keys, as strings.
     */
    public static void startActivity_Vip(Context context,String userName, String avatar,String vipEndTime){
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("USERNAME",userName);
        intent.putExtra("AVATAR",avatar);
        intent.putExtra("VIP_END_TIME",vipEndTime);
        context.startActivity(intent);
    }

    public static void startActivity_ReadTimeResult(Context context){
        context.startActivity(new Intent(context, ReadTimeResultActivity.class));
    }

    /**
     * Parameter names differ from the extra keys: bookVersionCode is sent as "taskCode",
     * courseTime as "taskType", finishCount as "isTask" and pictureJson as "homework".
     */
    public static void startActivity_ParentCourseDetailActivity(Context context, String bookCode, String classCode, String bookVersionCode,String courseTime,String finishCount,HomeWorkModel pictureJson) {
        Intent intent = new Intent(context, ParentCourseDetailsActivity.class);
        intent.putExtra("bookCode", bookCode);
        intent.putExtra("classCode", classCode);
        intent.putExtra("taskCode", bookVersionCode);
        intent.putExtra("taskType", courseTime);
        intent.putExtra("isTask", finishCount);
        intent.putExtra("homework", pictureJson);
        context.startActivity(intent);
    }

    /**
     * Same launch with no homework model; a null "homework" extra is put.
     */
    public static void startActivity_ParentCourseDetailActivity(Context context, String bookCode, String classCode, String bookVersionCode,String courseTime,String finishCount) {
        startActivity_ParentCourseDetailActivity(context, bookCode, classCode, bookVersionCode, courseTime, finishCount, null);
    }

    /**
     * Parent book detail keyed by "bookcode", the screen whose context suppresses the no-class
     * event in repairUserNotHaveClass.
     */
    public static void startActivity_ParentBookDetailActivity(Context context,String bookCode){
        Intent intent = new Intent(context, ParentBookDetailActivity.class);
        intent.putExtra("bookcode", bookCode);
        context.startActivity(intent);
    }

    /**
     * Sends fixed extras: courseType 1 and isMonthCourse 1.
     */
    public static void startActivity_CourseActivity(Context context, int courseType) {
        Intent intent = new Intent(context, TeacherSyllabusActivity.class);
        intent.putExtra("courseType", 1);
        intent.putExtra("isMonthCourse", 1);
        context.startActivity(intent);
    }

    /**
     * Sends courseType 1 with isMonthCourse 0 and the caller's schedule string.
     */
    public static void startActivity_CourseActivityWithData(Context context, String timeSchedule) {
        Intent intent = new Intent(context, TeacherSyllabusActivity.class);
        intent.putExtra("courseType", 1);
        intent.putExtra("timeSchedule", timeSchedule);
        intent.putExtra("isMonthCourse", 0);
        context.startActivity(intent);
    }
    /**
     * uid, userType and classCode are each passed under their own names for the search screen.
     */
    public static void startActivity_SearchActivity(Context context, String uid, String userType, String classCode){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("userType",userType);
        intent.putExtra("classCode",classCode);
        context.startActivity(intent);
    }

    /**
     * The ArrayList is put as a Serializable extra under "webimages", with the start index under
     * "position".
     */
    public static void startActivity_PreviewImagesActivity(Context context, int position, ArrayList<String> arrHomeworkImages){
        Intent intent = new Intent(context, PreviewImagesActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("webimages", arrHomeworkImages);
        context.startActivity(intent);
    }

    public static void startActivity_StartReleaseHomeworkActivity(Context context, HomeWorkModel homeWorkModel){
        Intent intent = new Intent(context, StartReleaseHomeworkActivity.class);
        intent.putExtra("HomeWorkModel",homeWorkModel);
        context.startActivity(intent);
    }

    /**
     * The key is lower-case "classcode".
     */
    public static void startActivity_ClassInfoActivity(Context context, String classCode){
        Intent intent = new Intent(context, ClassInfoActivity.class);
        intent.putExtra("classcode",classCode);
        context.startActivity(intent);
    }


    /**
     * Fills a book card from bookDesBean; each view is optional and a null view is skipped. A null
     * bean does nothing. Any exception is printed and leaves the fields set before it in place.
     */
    public static void refreshBookInfo(ImageView bookIconImageView, TextView bookNameTextView, FlexboxLayout tagLayout,TextView bookTimeTV,TextView bookGradeTV,TextView bookMinuteTV,TextView bookTaskTypeTV,BookDesBean bookDesBean,Context context) {
        if (null != bookDesBean){
            try{
                if (null != bookIconImageView) {
                    Glide.with(context).load(bookDesBean.getBookImg()).into(bookIconImageView);
                }
                if (null != bookNameTextView) {
                    bookNameTextView.setText(bookDesBean.getBookName());
                }
                if (null != bookTimeTV) {
                    bookTimeTV.setText("上课时间：" + bookDesBean.getBookStartCourseTime());
                }
                if (null != bookGradeTV) {
                    bookGradeTV.setText("适用年级：" + bookDesBean.getGradeName());
                }
                if (null != bookMinuteTV) {
                    bookMinuteTV.setText("课程时长：预计" + bookDesBean.getBookPage() + "分钟");
                }
                if (null != bookTaskTypeTV) {
                    bookTaskTypeTV.setText("任务类型：" + bookDesBean.getTaskType());
                }
                if (null != tagLayout) {
                    // A null tag string throws here, before removeAllViews, so the tag layout
                    // keeps its old chips.
                    String[] bookTags = bookDesBean.getBookTags().split(",");
                    // Width budget for the chips in fitted units. Each tag uses up its measured
                    // width plus a fitted 32 gap.
                    int layoutWidth = FitControl.INSTANCE.getSize(400);
                    tagLayout.removeAllViews();
                    if (null != bookTags && bookTags.length > 0) {
                        for (int i = 0; i < bookTags.length; i++) {
                            String bookTag = bookTags[i];
                            TextView tagTV = new TextView(tagLayout.getContext());
                            // -2 is WRAP_CONTENT for both width and height.
                            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(-2, -2);
                            lp.setMargins(0, 0, FitControl.INSTANCE.getSize(16), 0);
                            tagTV.setLayoutParams(lp);
                            tagTV.setPadding(FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6));
                            FitControl.INSTANCE.setFontSize(tagTV, 20);
                            tagTV.setSingleLine(true);
                            tagTV.setText(bookTag);
                            // Measuring with 0 specs (unspecified) gives the chip's natural width
                            // before it is placed.
                            tagTV.measure(0, 0);
                            layoutWidth = layoutWidth - tagTV.getMeasuredWidth();
                            //标签切换格式，个数之外的宽度刚好能放下一个标签的+32dp
                            layoutWidth = layoutWidth - FitControl.INSTANCE.getSize(32);
                            // Only applies once two chips exist, so the first two tags are always
                            // added. Example, if getSize returned its argument: budget 400 with
                            // tags 100, 120, 90 gives 268, then 116, then -6, so the third is
                            // dropped. The return also skips every later tag.
                            if (tagLayout.getChildCount() > 1) {  //一定会添加一个
                                if (layoutWidth <= 0) {
                                    return;
                                }
                            }
                            tagLayout.addView(tagTV);
                            tagTV.setBackgroundResource(R.drawable.search_fragment_result_tagbackground);
                            tagTV.setTextColor(Color.parseColor("#AAAAAA"));
                        }
                    }
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when a connectivity service exists and the active network is both available and
     * connected; no active network gives false.
     */
    public static boolean isNetAvailable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null){
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public static void startActivity_TaskBoxActivity(Context context){
        Intent intent = new Intent(context, TaskBoxActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity or the cast throws; the result comes back with request code
     * PARENT_CHECK.
     */
    public static void startActivity_ParentCheckActivityForResult(Context context){
        Intent intent = new Intent(context, ParentsCheckActivity.class);
        ((Activity)context).startActivityForResult(intent, AppControl.PARENT_CHECK);
    }

    public static void startActivity_FirstTimeLoginActivityForResult(Context context, String phone){
        // The phone goes under "PHONE_NUM", and the result returns with request code FIRST_TIME.
        Intent intent = new Intent(context, FirstTimeLoginActivity.class);
        intent.putExtra("PHONE_NUM", phone);
        ((Activity)context).startActivityForResult(intent, AppControl.FIRST_TIME);
    }
    /**
     * ellafamily://uid=uid&classCode=sda&title=&columnCode=&method=
     * @param context
     * @param route
     */
    public static void startActivityByRoute(Context context ,String route){
        // An empty or null route is ignored.
        if(route == null || route.length() == 0){
            return;
        }
        URI root = null;
        try {
            // A route that fails to parse is only printed; root stays null and no screen opens.
            root = new URI(route);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if(root != null){
            // Custom-scheme routes carry the target in the host and parameters in the query
            // string, which is parsed into a map for the book-list cases.
            if("ellafamily".equals(root.getScheme())){
                    Map<String,Object> query = StringUtil.parseQueryString(root.getQuery());
                // A missing host becomes "" so the switch cannot throw; unknown hosts fall through
                // with no action.
                switch (root.getHost() == null ? "" : root.getHost()){
                    case "common.library":
                        jump2Home(context, "JUMP_2_LIBRARY");
                        break;
                    case "common.book.room":
                        jump2Home(context, "JUMP_2_BOOK_ROOM");
                        break;
                    case "common.library.allcategory": // 所有分类
                        // Posts event type 14006 instead of opening a screen directly.
                        EventBus.getDefault().post(new MessageEvent().setType(14006));
                        break;
                    case "common.library.subject": // 所有专题
                        AppControl.startActivity_ParentSubjectListActivity(context);
                        break;
                    case "common.library.commonBookList":  //config_double_v 书籍列表样式
                            jump2BookList(context, root, query, false);
                        break;
                    case "common.library.bookWaterFall": //config_waterfall 书籍列表样式（瀑布流）
                            jump2BookList(context, root, query, true);
                        break;


                }
            }else if("http".equals(root.getScheme()) || "https".equals(root.getScheme())){
                // A web URL opens unchanged in the subject detail screen.
                AppControl.startActivity_ParentSubjectDetailActivity(context,route);
            }else{
                AppControl.startActivity_ParentSubjectDetailActivity(context,route.indexOf("http://")<0?"http://"+route:route );
            }
        }
    }
    /**
     * Opens the home screen for the saved user type with the jumpType name set to true, for
     * example "JUMP_2_LIBRARY"; a user type other than TEACHER or PARENT opens nothing.
     */
    private static void jump2Home(Context context,String jumpType) {
            Intent intent = null;
            if (SharePreferenceUtil.getUserType().equals(AppControl.TEACHER)){
                intent = new Intent(context,TeacherHomeActivity.class);
            }else if (SharePreferenceUtil.getUserType().equals(AppControl.PARENT)){
                intent = new Intent(context, ParentHomeActivity.class);
            }
            if (null != intent) {
                intent.putExtra(jumpType, true);
                context.startActivity(intent);
            }
    }

    /**
     * Builds a one-item grade list from the route's columnCode and title, and opens the parent
     * grade page with the raw query string as its grade code.
     */
    private static void jump2BookList(Context context, URI root, Map<String, Object> query,boolean isWaterfall) {
        List<NetBean_QueryLibIndex.DataBean.GradeListBean> gradeList = new ArrayList<>();
        NetBean_QueryLibIndex.DataBean.GradeListBean bean = new NetBean_QueryLibIndex.DataBean.GradeListBean();
        bean.setGradeCode((String) query.get(COLUMNCODE));
        bean.setGradeName((String) query.get(TITLE));
        gradeList.add(bean);
        // String.valueOf turns a missing method into "null", so routes without a method get the
        // non-free list.
        if(String.valueOf(query.get(METHOD)).contains("getHomeFreeBook")){
            AppControl.startActivity_GradeType(context, root.getQuery(), gradeList, true, isWaterfall);
        }else{
            AppControl.startActivity_GradeType(context, root.getQuery(), gradeList, false, isWaterfall);
        }
    }

}
