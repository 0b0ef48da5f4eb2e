/*
 * Turns each app-level request (login, classes, homework, library browsing, schedules, VIP orders,
 * uploads) into one asynchronous HTTP exchange whose parsed result reaches the caller only through
 * the supplied callback, since every method returns void. Before delegating, each method converts
 * caller-friendly arguments into the wire values HttpTask expects: a role boolean becomes TEACHER
 * or PARENT, a flag becomes YES or NO, and some calls add fixed literals. The class holds no
 * per-request state; the only fields are three static strings. The key, directory and model chosen
 * for a call are the only things that differ in how otherwise identical calls are handed to
 * NetTask_JalreFenPost1.
 */
package control;

import com.quanozo.business.util.BaseUtils;
import com.quanozo.business.util.FileControl;
import com.trello.rxlifecycle2.LifecycleTransformer;

import control.NetTask_JalreFenPost1.NetWorkModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import m.net.NetBean_Account;
import m.net.NetBean_AddBookToStudy;
import m.net.NetBean_AddTaskComment;
import m.net.NetBean_Banner;
import m.net.NetBean_BookByColumnCode;
import m.net.NetBean_BookDetail4Library;
import m.net.NetBean_BookRoom;
import m.net.NetBean_BookTaskInfo;
import m.net.NetBean_CartoonGalleryFrgInfo;
import m.net.NetBean_ChangePassword;
import m.net.NetBean_ClassManager;
import m.net.NetBean_CompleteHomeTask;
import m.net.NetBean_CourseData;
import m.net.NetBean_CreateTask;
import m.net.NetBean_GetClassByUid;
import m.net.NetBean_GetClassInfo;
import m.net.NetBean_GetCode;
import m.net.NetBean_GloryData;
import m.net.NetBean_Homework;
import m.net.NetBean_LibIndexV2;
import m.net.NetBean_Login;
import m.net.NetBean_MultiTag;
import m.net.NetBean_ParentVipOrder;
import m.net.NetBean_ParentVipType;
import m.net.NetBean_QueryLibIndex;
import m.net.NetBean_RemoveParent;
import m.net.NetBean_SearchResult;
import m.net.NetBean_SelectLessonList;
import m.net.NetBean_SetUserInfo;
import m.net.NetBean_Syllabus_DayInfo;
import m.net.NetBean_Syllabus_MonthSchedule;
import m.net.NetBean_Task;
import m.net.NetBean_TaskAnswerInfo;
import m.net.NetBean_TimeTask;
import m.net.NetBean_UpFiles;
import m.net.NetBean_UpOneFile;
import m.net.NetBean_UpdataClassName;
import m.net.NetBean_Version;
import m.net.NetBean_activeVipCard;
import m.net.NetBean_activeVipHistory;
import m.net.NetBean_base1;
import m.net.NetBean_queryBookListByDomain;
import m.net.NetBean_queryBookListByGrade;
import m.net.NetBean_queryLibTopicList;

import net.HttpTask;
import net.NetCallback;

import parent.home.m.HomeTaskNumData;
import parent.home.m.HomeTaskTipData;

/**
 * Static entry points for the app's HTTP calls. Every method follows the same three steps. It asks
 * HttpTask for an Observable of the raw response string. It wraps a key, a directory, a model, the
 * response bean class and the lifecycle transformer in a NetWorkModel. It then hands both, with
 * the callback, to a new NetTask_JalreFenPost1 instance. Methods with an int model parameter
 * build a key from a fixed prefix plus some arguments and pass a directory from FileControl. Most
 * others pass an empty key and path with model 1.
 */
public class NetControl2 {

    private static String resouce = "android";

    /**
     * User-facing message text for network trouble. It is public and not final, so any class can
     * reassign it, and every later reader sees the new value.
     */
    public static String str_NetError =  "啊哦，网络不太顺畅哦~";

    /**
     * Companion message to str_NetError. It is equally public and reassignable, so the same rule
     * applies: a change is seen by every reader.
     */
    public static String str_NetFail = "似乎出了点问题，再试一次";

    /**
     * 上传单个文件
     *
     * @param filePath 上传的文件路径
     */
    public static void UpOneFile(String filePath, NetCallback<NetBean_UpOneFile> nc, LifecycleTransformer<Object> laftCycler) {

        // This upload takes no model argument, so the caller can't alter the fixed model 1 or
        // supply a key or directory.
        String key = "";
        String path = "";
        int model = 1;

        // The Observable is only obtained here. The outcome reaches the caller solely through nc,
        // because this method returns nothing.
        Observable<String> observable = HttpTask.UpOneFile(filePath);
        NetWorkModel<NetBean_UpOneFile> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_UpOneFile.class, laftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_UpOneFile>().startNetTask(observable, netWorkModel, nc);
    }

    /**
     * 批量文件上传  filePathList (多个文件)
     *
     * @param filePathList
     */
    public static void UpFiles(ArrayList<String> filePathList, NetCallback<NetBean_UpFiles> nc, LifecycleTransformer<Object> laftCycler) {

        String key = "";
        String path = "";
        int model = 1;

        // The whole list goes to HttpTask at once, giving one Observable and one NetBean_UpFiles
        // result for the batch rather than one per file.
        Observable<String> observable = HttpTask.UpFiles(filePathList);
        NetWorkModel<NetBean_UpFiles> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_UpFiles.class, laftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_UpFiles>().startNetTask(observable, netWorkModel, nc);

    }

    /**
     * Unlike the other methods that take a model, login passes FileControl.getDir_PublicTemp()
     * rather than getDir_Net() as its directory.
     */
    public static void login(final int model, String mobilePhone, String password,String brand, NetCallback<NetBean_Login> nc, LifecycleTransformer<Object> lftCycler) {
        // Phone and password are joined with no separator. Phone 138 with password abc gives
        // login_138abc, the same key as phone 13 with password 8abc. brand is sent to the server
        // but is left out of the key.
        String key = "login_"+mobilePhone + password;
        String path = FileControl.getDir_PublicTemp();
        Observable<String> observable = HttpTask.login(mobilePhone, password,brand);
        NetWorkModel<NetBean_Login> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_Login.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Login>().startNetTask(observable, netWorkModel, nc);
    }

    public static void getCode(String pn, NetCallback<NetBean_GetCode> nc, LifecycleTransformer<Object> lftCycler) {
        // The second argument to HttpTask.getCode is always the literal "1". Callers have no way
        // to send another value through this method.
        Observable<String> observable = HttpTask.getCode(pn,"1");
        NetWorkModel<NetBean_GetCode> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_GetCode.class, lftCycler);
        new NetTask_JalreFenPost1<NetBean_GetCode>().startNetTask(observable, netWorkModel, nc);

    }

    public static void changePassword(String newpassword, String confirmpassword, String verifycode, NetCallback<NetBean_ChangePassword> nc, LifecycleTransformer<Object> lftCycler) {

        // The three values are forwarded in parameter order with no comparison of newpassword and
        // confirmpassword here; any matching check is left to the server or the caller.
        Observable<String> observable = HttpTask.changePassword(newpassword, confirmpassword, verifycode);
        NetWorkModel<NetBean_ChangePassword> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_ChangePassword.class, lftCycler);
        new NetTask_JalreFenPost1<NetBean_ChangePassword>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getBanner(int model, boolean isTeacher, NetCallback<NetBean_Banner> nc, LifecycleTransformer<Object> lftCycler) {
        // The key depends only on the role: isTeacher true gives changepassword_true, and false
        // gives changepassword_false. All teachers therefore share one key and all parents
        // another. The prefix is used as it stands.
        String key = "changepassword_"+isTeacher;
        String path = FileControl.getDir_Net();
        // The boolean role becomes the literal TEACHER or PARENT. The same mapping recurs in every
        // role-aware method in this class, so the server only ever receives these two values.
        Observable<String> observable = HttpTask.getBanner(isTeacher ? "TEACHER" : "PARENT");
        NetWorkModel<NetBean_Banner> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_Banner.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Banner>().startNetTask(observable, netWorkModel, nc);
    }
    public static void getClassByUid(int model, String uid, boolean isTeacher, NetCallback<NetBean_GetClassByUid> nc, LifecycleTransformer<Object> lftCycler) {
        // uid is sent to the server but is not part of the key. Two different uids with the same
        // role both produce getclassbyuid_true (or getclassbyuid_false) with the same directory.
        String key = "getclassbyuid_"+isTeacher;
        String path = FileControl.getDir_Net();
        Observable<String> observable = HttpTask.getClassByUid(uid, isTeacher ? "TEACHER" : "PARENT");
        NetWorkModel<NetBean_GetClassByUid> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_GetClassByUid.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_GetClassByUid>().startNetTask(observable, netWorkModel, nc);
    }
    public static void queryHomeTaskNum(String uid, NetCallback<HomeTaskNumData> nc, LifecycleTransformer<Object> lftCycler) {

        // Counts come back as HomeTaskNumData, a type from the parent home package rather than a
        // NetBean_ class; the same holds for queryNoticeNum below.
        Observable<String> observable = HttpTask.queryHomeTaskNum(uid);
        NetWorkModel<HomeTaskNumData> netWorkModel = new NetWorkModel<>("", "", 1, HomeTaskNumData.class, lftCycler);
        new NetTask_JalreFenPost1<HomeTaskNumData>().startNetTask(observable, netWorkModel, nc);
    }
    public static void queryNoticeNum(String uid, NetCallback<HomeTaskTipData> nc, LifecycleTransformer<Object> lftCycler) {
        Observable<String> observable = HttpTask.queryNoticeNum(uid);
        NetWorkModel<HomeTaskTipData> netWorkModel = new NetWorkModel<>("", "", 1, HomeTaskTipData.class, lftCycler);
        new NetTask_JalreFenPost1<HomeTaskTipData>().startNetTask(observable, netWorkModel, nc);
    }
    public static void getUserInfo(int model, String uid, boolean isTeacher, NetCallback<NetBean_Account> nc, LifecycleTransformer<Object> lftCycler) {
        // The key is constant for every uid and role. Any two getUserInfo calls made with the same
        // model therefore carry the same key and directory.
        String key = "getUserInfo";
        String path = FileControl.getDir_Net();
        Observable<String> observable = HttpTask.getUserInfo(uid, isTeacher ? "TEACHER" : "PARENT");
        NetWorkModel<NetBean_Account> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_Account.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Account>().startNetTask(observable, netWorkModel, nc);
    }
    public static void honourWall(int model,String uid, NetCallback<NetBean_GloryData> nc, LifecycleTransformer<Object> lftCycler) {
        // The key is constant and ignores uid, matching getUserInfo's approach.
        String key = "honourWall";
        String path = FileControl.getDir_Net();
        Observable<String> observable = HttpTask.honourWall(uid);
        NetWorkModel<NetBean_GloryData> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_GloryData.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_GloryData>().startNetTask(observable, netWorkModel, nc);
    }
    public static void getTimeTables(int model,String teacherid, boolean isTeacher, String startdate,String  enddate, NetCallback<NetBean_CourseData> nc, LifecycleTransformer<Object> lftCycler) {
        // The key ignores teacherid, role and the date range. A request for one week and one for
        // the next both carry the key getTimeTables.
        String key = "getTimeTables";
        String path = FileControl.getDir_Net();
        Observable<String> observable = HttpTask.getTimeTables(teacherid,isTeacher ? "TEACHER" : "PARENT",startdate,enddate);
        NetWorkModel<NetBean_CourseData> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_CourseData.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_CourseData>().startNetTask(observable, netWorkModel, nc);
    }
    public static void queryTaskBox(int model,String uid, NetCallback<NetBean_Homework> nc, LifecycleTransformer<Object> lftCycler) {
        // A constant key again: uid changes the request but not the key.
        String key = "queryTaskBox";
        String path = FileControl.getDir_Net();
        Observable<String> observable = HttpTask.queryTaskBox(uid);
        NetWorkModel<NetBean_Homework> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_Homework.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Homework>().startNetTask(observable, netWorkModel, nc);
    }
    public static void getVersion( NetCallback<NetBean_Version> nc, LifecycleTransformer<Object> lftCycler) {
        // No request arguments are passed. Only the callback and transformer vary between calls.
        Observable<String> observable = HttpTask.getVersion();
        NetWorkModel<NetBean_Version> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_Version.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Version>().startNetTask(observable, netWorkModel, nc);
    }


    public static void setUserInfo(String uid, boolean isTeacher, String fieldName, String fieldValue, NetCallback<NetBean_SetUserInfo> nc, LifecycleTransformer<Object> lftCycler ){
         // Exactly one field changes per call, since fieldName and fieldValue travel as a pair.
         // Updating two fields takes two calls, each with its own callback.
         Observable<String> observable = HttpTask.setUserInfo(uid, isTeacher ? "TEACHER" : "PARENT", fieldName,fieldValue);
        NetWorkModel<NetBean_SetUserInfo> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_SetUserInfo.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_SetUserInfo>().startNetTask(observable, netWorkModel, nc);

    }

    public static void createTask(String uid, String bookCode,String chapterId,String taskName, String comment, NetCallback<NetBean_CreateTask> nc, LifecycleTransformer<Object> lftCycler ){

        // The literal "2" sits between taskName and comment in the HttpTask argument list. It is
        // not a parameter here, so every task created through this method sends that same value.
        Observable<String> observable = HttpTask.createTask(uid,bookCode,chapterId,taskName,"2",comment);
        NetWorkModel<NetBean_CreateTask> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_CreateTask.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_CreateTask>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getBookTaskInfo(String  bookCode, String taskId, NetCallback<NetBean_BookTaskInfo> nc, LifecycleTransformer<Object> lftCycler ){

        // bookCode is the first argument, before taskId, both here and in the HttpTask call. Both
        // are Strings, so swapping them at the call site would still compile.
        Observable<String> observable = HttpTask.getBookTaskInfo(bookCode,taskId);
        NetWorkModel<NetBean_BookTaskInfo> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_BookTaskInfo.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_BookTaskInfo>().startNetTask(observable, netWorkModel, nc);

    }
    public static void selectLessonList(String uid,String bookCode,String lessonKey,  NetCallback<NetBean_SelectLessonList> nc, LifecycleTransformer<Object> lftCycler ){

        Observable<String> observable = HttpTask.selectLessonList(uid,bookCode,lessonKey);
        NetWorkModel<NetBean_SelectLessonList> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_SelectLessonList.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_SelectLessonList>().startNetTask(observable, netWorkModel, nc);

    }

    public static void getTaskAnswerList(String taskId, String uid, NetCallback<NetBean_Task> nc, LifecycleTransformer<Object> lftCycler) {

        // taskId comes before uid. The order matches HttpTask.getTaskAnswerList, and the reply is
        // parsed as NetBean_Task.
        Observable<String> observable = HttpTask.getTaskAnswerList(taskId, uid);
        NetWorkModel<NetBean_Task> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_Task.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Task>().startNetTask(observable, netWorkModel, nc);
    }

    public static void completeHomeTask(String answerId,String uid, String taskId, String coursewareId,int score,String answer,String taskType,int totalSubject,int rightCount, String header_imgs,String teacherId,String label,String score_info, NetCallback<NetBean_CompleteHomeTask> nc, LifecycleTransformer<Object> lftCycler){

        // Thirteen values are forwarded in exactly this method's parameter order. Most are
        // Strings, so reordering parameters at either end would still compile but would send
        // values in the wrong slots. score, totalSubject and rightCount stay ints.
        Observable<String> observable = HttpTask.completeHomeTask(answerId, uid, taskId,coursewareId, score, answer, taskType, totalSubject,rightCount,header_imgs,teacherId,label,score_info);
        NetWorkModel<NetBean_CompleteHomeTask> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_CompleteHomeTask.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_CompleteHomeTask>().startNetTask(observable, netWorkModel, nc);

    }

    public static void getTaskAnswerInfo(String uid,boolean needPic,NetCallback<NetBean_TaskAnswerInfo> nc, LifecycleTransformer<Object> lftCycler){

        // needPic becomes YES or NO; true sends YES. No other value can reach the server through
        // this method.
        Observable<String> observable = HttpTask.getTaskAnswerInfo(uid,needPic? "YES":"NO");
        NetWorkModel<NetBean_TaskAnswerInfo> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_TaskAnswerInfo.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_TaskAnswerInfo>().startNetTask(observable, netWorkModel, nc);

    }
    public static void addTaskComment(String  taskId,String  uid,String comment,NetCallback<NetBean_AddTaskComment> nc, LifecycleTransformer<Object> lftCycler){

         // Empty key and path with model 1, so unlike getClassManage, repeated comments on one
         // task are not told apart by any key.
         Observable<String> observable = HttpTask.addTaskComment(taskId, uid,comment);
        NetWorkModel<NetBean_AddTaskComment> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_AddTaskComment.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_AddTaskComment>().startNetTask(observable, netWorkModel, nc);

    }
    public static void addTaskFlower(String  taskId,String  uid,NetCallback<NetBean_AddTaskComment> nc, LifecycleTransformer<Object> lftCycler){

        Observable<String> observable = HttpTask.addTaskFlower(taskId, uid);
        // The reply is parsed with NetBean_AddTaskComment, the same bean addTaskComment uses. A
        // change to that class affects both calls.
        NetWorkModel<NetBean_AddTaskComment> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_AddTaskComment.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_AddTaskComment>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getClassManage(int model,String uid,NetCallback<NetBean_ClassManager> nc, LifecycleTransformer<Object> lftCycler){
        // uid is appended without a separator. uid 42 gives getClassManage42, so each uid string
        // gets its own key while repeated calls for one user share it.
        String key = "getClassManage" + uid;
        String path = FileControl.getDir_Net();
        Observable<String> observable = HttpTask.getClassManage(uid);
        NetWorkModel<NetBean_ClassManager> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_ClassManager.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_ClassManager>().startNetTask(observable, netWorkModel, nc);
    }
    public static void updateClassName(String classId,String newClassName,NetCallback<NetBean_UpdataClassName> nc, LifecycleTransformer<Object> lftCycler){

        // classId and newClassName are passed as given. This method neither checks for an empty or
        // unchanged name nor keys the result.
        Observable<String> observable = HttpTask.updateClassName(classId, newClassName);
        NetWorkModel<NetBean_UpdataClassName> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_UpdataClassName.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_UpdataClassName>().startNetTask(observable, netWorkModel, nc);

    }
    public static void delectParentFromClass(String class_id,String parent_id,NetCallback<NetBean_RemoveParent> nc, LifecycleTransformer<Object> lftCycler){

        // The parameters are named class_id and parent_id here, and are passed to HttpTask in that
        // order.
        Observable<String> observable = HttpTask.delectParentFromClass(class_id, parent_id);
        NetWorkModel<NetBean_RemoveParent> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_RemoveParent.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_RemoveParent>().startNetTask(observable, netWorkModel, nc);

    }

    public static void queryLibIndex(int model,String uid,boolean isTeacher,String thirdsubjectcode,NetCallback<NetBean_QueryLibIndex> nc, LifecycleTransformer<Object> lftCycler){

        // The key varies only with uid. Role and thirdsubjectcode are sent but left out, so one
        // user querying two subject codes gets the same key, queryLibIndex followed by the uid.
        String key = "queryLibIndex" + uid;
        String path = FileControl.getDir_Net();

        Observable<String> observable = HttpTask.queryLibIndex(uid, isTeacher ? "TEACHER" : "PARENT",thirdsubjectcode);
        NetWorkModel<NetBean_QueryLibIndex> netWorkModel = new NetWorkModel<>(key, path, model,NetBean_QueryLibIndex.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_QueryLibIndex>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getBookRoom(int model,String gradeCode,String subjectCode,boolean isTeacher ,NetCallback<NetBean_BookRoom> nc, LifecycleTransformer<Object> lftCycler){

        // The key uses gradeCode alone. Grade G1 gives getBookRoomG1 for every subject code and
        // for both roles.
        String key = "getBookRoom" + gradeCode;
        String path = FileControl.getDir_Net();

        // BaseUtils.getResourcePath() is read at the moment of the call and sent as the last
        // argument. Each request carries whatever value it returns then.
        Observable<String> observable = HttpTask.getBookRoom(gradeCode, subjectCode, isTeacher ? "TEACHER" : "PARENT", BaseUtils.getResourcePath());
        NetWorkModel<NetBean_BookRoom> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_BookRoom.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_BookRoom>().startNetTask(observable, netWorkModel, nc);

    }

    public static void getBookDetail4Library(int model,String gradeCode,String subjectCode,String bookCode,
                                             String pageSize,String currpage, boolean isTeacher ,NetCallback<NetBean_BookDetail4Library> nc, LifecycleTransformer<Object> lftCycler){

        // gradeCode and subjectCode are joined without a separator, while bookCode, pageSize and
        // currpage are left out. Page 1 and page 2 for the same grade and subject share one key.
        String key = "getBookDetail4Library" + gradeCode + subjectCode;
        String path = FileControl.getDir_Net();

        // pageSize and currpage arrive here as Strings and pass straight through, unlike the int
        // paging parameters taken by the later list queries.
        Observable<String> observable = HttpTask.getBookDetail4Library(gradeCode, subjectCode, bookCode,pageSize,currpage,isTeacher ? "TEACHER" : "PARENT", BaseUtils.getResourcePath());
        NetWorkModel<NetBean_BookDetail4Library> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_BookDetail4Library.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_BookDetail4Library>().startNetTask(observable, netWorkModel, nc);

    }
    public static void addBookToStudy(int model,String gradeCode,boolean isTeacher,String bookCode,String classId ,NetCallback<NetBean_AddBookToStudy> nc, LifecycleTransformer<Object> lftCycler){

        // The key joins gradeCode and bookCode. classId and role are sent but don't change it, so
        // adding the same book for two classes yields the same key.
        String key = "addBookToStudy" + gradeCode + bookCode;
        String path = FileControl.getDir_Net();

        Observable<String> observable = HttpTask.addBookToStudy( gradeCode, isTeacher ? "TEACHER" : "PARENT",bookCode,classId);
        NetWorkModel<NetBean_AddBookToStudy> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_AddBookToStudy.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_AddBookToStudy>().startNetTask(observable, netWorkModel, nc);

    }

    public static void queryBookListByDomain(int model,String gradeCode,boolean isTeacher,String domainCode,String bookName,String grade ,int pageSize,int currpage,NetCallback<NetBean_queryBookListByDomain> nc, LifecycleTransformer<Object> lftCycler){

        // The key uses gradeCode only. domainCode, bookName, grade and both paging values are
        // excluded, so every page and search term for one grade shares it.
        String key = "queryBookListByDomain" + gradeCode;
        String path = FileControl.getDir_Net();

        // gradeCode and grade are forwarded as separate arguments. Nothing here keeps them
        // consistent with each other.
        Observable<String> observable =  HttpTask.queryBookListByDomain(gradeCode, isTeacher ? "TEACHER" : "PARENT", domainCode,bookName,grade,pageSize,currpage);
        NetWorkModel<NetBean_queryBookListByDomain> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_queryBookListByDomain.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_queryBookListByDomain>().startNetTask(observable, netWorkModel, nc);

    }

    /**
     * Here isTeacher comes before gradeCode, the reverse of queryBookListByDomain. Positional
     * callers must follow each signature on its own terms.
     */
    public static void queryBookListByGrade(int model,boolean isTeacher,String gradeCode,String kemuCode,String bookName,int pageSize,int currpage,NetCallback<NetBean_queryBookListByGrade> nc, LifecycleTransformer<Object> lftCycler){

        // As in queryBookListByDomain, only gradeCode enters the key. kemuCode, bookName and
        // paging don't.
        String key = "queryBookListByGrade" + gradeCode;
        String path = FileControl.getDir_Net();

        // HttpTask receives gradeCode first and the role second, swapping the order of this
        // method's own first two request parameters.
        Observable<String> observable =  HttpTask.queryBookListByGrade(gradeCode,isTeacher ? "TEACHER" : "PARENT",kemuCode,bookName, pageSize,currpage);
        NetWorkModel<NetBean_queryBookListByGrade> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_queryBookListByGrade.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_queryBookListByGrade>().startNetTask(observable, netWorkModel, nc);

    }
    public static void queryLibTopicList(int model,String topic,int pageSize,int currpage,NetCallback<NetBean_queryLibTopicList> nc, LifecycleTransformer<Object> lftCycler){

        // The key uses topic alone, so every page of one topic shares the key queryLibTopic
        // followed by the topic.
        String key = "queryLibTopicList" + topic;
        String path = FileControl.getDir_Net();

        Observable<String> observable =  HttpTask.queryLibTopicList(topic,  pageSize,currpage);
        NetWorkModel<NetBean_queryLibTopicList> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_queryLibTopicList.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_queryLibTopicList>().startNetTask(observable, netWorkModel, nc);

    }
    public static void activeVipCard(String cardno,String uid,NetCallback<NetBean_activeVipCard> nc, LifecycleTransformer<Object> lftCycler){

        // The card number and uid go to the server once per call. No key is built, so separate
        // activations are not distinguished by key.
        Observable<String> observable =  HttpTask.activeVipCard(cardno,uid);
        NetWorkModel<NetBean_activeVipCard> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_activeVipCard.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_activeVipCard>().startNetTask(observable, netWorkModel, nc);

    }
    public static void activeVipHistory(int model,String uid,NetCallback<NetBean_activeVipHistory> nc,  LifecycleTransformer<Object> lftCycler){

        // The key is the history prefix plus uid, with no separator. Each user's history gets its
        // own key.
        String key = "activeVipHistory" + uid;
        String path = FileControl.getDir_Net();

        Observable<String> observable =  HttpTask.activeVipHistory( uid);
        NetWorkModel<NetBean_activeVipHistory> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_activeVipHistory.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_activeVipHistory>().startNetTask(observable, netWorkModel, nc);

    }

    public static void search(String argstr, String argid, String subject, String grade, int pageSize, int currpage,NetCallback<NetBean_SearchResult> nc, LifecycleTransformer<Object> lftCycler){

        // All six search values are forwarded in order, with no key. Results for different terms
        // or pages are never tied together by a key.
        Observable<String> observable =  HttpTask.search( argstr,  argid, subject,  grade, pageSize, currpage);
        NetWorkModel<NetBean_SearchResult> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_SearchResult.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_SearchResult>().startNetTask(observable, netWorkModel, nc);

    }
    public static void findMonthScheduleCount(String studentId,String yearMonth,String communityId,String projectId,String gradeId,NetCallback<NetBean_Syllabus_MonthSchedule> nc, LifecycleTransformer<Object> lftCycler){

        // Five String values pass through in parameter order. yearMonth is forwarded as given,
        // with no formatting or checking here.
        Observable<String> observable =  HttpTask.findMonthScheduleCount( studentId, yearMonth,  communityId, projectId, gradeId);
        NetWorkModel<NetBean_Syllabus_MonthSchedule> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_Syllabus_MonthSchedule.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Syllabus_MonthSchedule>().startNetTask(observable, netWorkModel, nc);

    }
    public static void findDayScheduleInfo(String studentId, String studentName,String communityId,String projectId,String gradeId, String date ,NetCallback<NetBean_Syllabus_DayInfo> nc, LifecycleTransformer<Object> lftCycler){

        // HttpTask receives date before gradeId, the reverse of this method's parameter order.
        // Keep that order when editing either side.
        Observable<String> observable =  HttpTask.findDayScheduleInfo( studentId, studentName,  communityId, projectId, date,gradeId);
        NetWorkModel<NetBean_Syllabus_DayInfo> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_Syllabus_DayInfo.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_Syllabus_DayInfo>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getTimeTaskList(String uid, NetCallback<NetBean_TimeTask> nc, LifecycleTransformer<Object> lftCycler){

        Observable<String> observable =  HttpTask.getTimeTaskList(uid);
        NetWorkModel<NetBean_TimeTask> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_TimeTask.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_TimeTask>().startNetTask(observable, netWorkModel, nc);

    }
    public static void addTaskReadHistory(String taskId, String uid, String bookCode,String chapterCode,String selectedTimeStr,String userType,String tmkey,String answer,NetCallback<NetBean_base1> nc, LifecycleTransformer<Object> lftCycler){

        // userType is a caller-supplied String, unlike the role-aware methods that map a boolean
        // to TEACHER or PARENT. Any value the caller gives is sent as is.
        Observable<String> observable =  HttpTask.addTaskReadHistory( taskId, uid,  bookCode, chapterCode, selectedTimeStr, userType,tmkey,answer);
        NetWorkModel<NetBean_base1> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_base1.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_base1>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getParentMyClassInfo(String uid,NetCallback<NetBean_GetClassInfo> nc, LifecycleTransformer<Object> lftCycler){

        Observable<String> observable =  HttpTask.getParentMyClassInfo(uid);
        // This is the one method with a fixed model other than 1. It passes 2, still with an empty
        // key and path.
        NetWorkModel<NetBean_GetClassInfo> netWorkModel = new NetWorkModel<>("", "", 2, NetBean_GetClassInfo.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_GetClassInfo>().startNetTask(observable, netWorkModel, nc);

    }
    /**
     * The method takes no callback or transformer, so the caller cannot learn through it whether
     * the record was accepted.
     */
    public static void addActiveUserRecord(String uid) {

        Observable<String> observable =  HttpTask.addActiveUserRecord(uid);
        // null goes in for the transformer, and below for the callback. How those nulls are
        // handled is up to NetWorkModel and NetTask_JalreFenPost1.
        NetWorkModel<NetBean_base1> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_base1.class, null);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_base1>().startNetTask(observable, netWorkModel, null);

    }
    public static void getVipConfig(NetCallback<NetBean_ParentVipType> nc, LifecycleTransformer<Object> lftCycler){

        // No request arguments are sent. The reply is parsed as NetBean_ParentVipType.
        Observable<String> observable = HttpTask.getVipConfig();
        NetWorkModel<NetBean_ParentVipType> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_ParentVipType.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_ParentVipType>().startNetTask(observable, netWorkModel, nc);

    }
    public static void prePayOrder(String uid, String productId,String payType,String couponCode,String channel,NetCallback<NetBean_ParentVipOrder> nc,LifecycleTransformer<Object> lftCycler ){

        // Five Strings are forwarded positionally with no defaulting. A null couponCode or channel
        // is passed on to HttpTask unchanged.
        Observable<String> observable = HttpTask.prePayOrder(uid, productId,payType,couponCode,channel);
        NetWorkModel<NetBean_ParentVipOrder> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_ParentVipOrder.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_ParentVipOrder>().startNetTask(observable, netWorkModel, nc);

    }
    public static void interestCollect(NetCallback<NetBean_base1> nc, LifecycleTransformer<Object> lftCycler){

        // The call has no request arguments, and its reply is parsed only into the generic
        // NetBean_base1.
        Observable<String> observable = HttpTask.interestCollect();
        NetWorkModel<NetBean_base1> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_base1.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_base1>().startNetTask(observable, netWorkModel, nc);

    }
    public static void queryLibIndexV2(String uid,  NetCallback<NetBean_LibIndexV2> nc, LifecycleTransformer<Object> lftCycler) {

        // Unlike queryLibIndex, this version takes no model, role or subject code, and it uses an
        // empty key and path.
        Observable<String> observable = HttpTask.queryLibIndexV2(uid);
        NetWorkModel<NetBean_LibIndexV2> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_LibIndexV2.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_LibIndexV2>().startNetTask(observable, netWorkModel, nc);

    }
    public static void wikiBookList(String gradeCode, String domainList,int pageSize, int currpage ,NetCallback<NetBean_queryBookListByGrade> nc, LifecycleTransformer<Object> lftCycler){

        // The reply reuses NetBean_queryBookListByGrade, as getHomeFreeBook does below. A change
        // to that bean affects all three book-list calls that parse into it.
        Observable<String> observable = HttpTask.wikiBookList( gradeCode,  domainList,  pageSize,  currpage);
        NetWorkModel<NetBean_queryBookListByGrade> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_queryBookListByGrade.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_queryBookListByGrade>().startNetTask(observable, netWorkModel, nc);

    }
    public static void getHomeFreeBook(int pageSize,int currpage,  NetCallback<NetBean_queryBookListByGrade> nc, LifecycleTransformer<Object> lftCycler){

        // Only paging is sent, with no grade, domain or user, so the list depends on pageSize and
        // currpage alone.
        Observable<String> observable = HttpTask.getHomeFreeBook(pageSize,currpage);
        NetWorkModel<NetBean_queryBookListByGrade> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_queryBookListByGrade.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_queryBookListByGrade>().startNetTask(observable, netWorkModel, nc);

    }
    public static void wikiBookListbyEmptyCode(String domainList,int pageSize,  int currpage, NetCallback<NetBean_MultiTag> nc, LifecycleTransformer<Object> lftCycler){

        // This method has no gradeCode, unlike wikiBookList, and its reply is parsed as
        // NetBean_MultiTag rather than as a book-list bean.
        Observable<String> observable = HttpTask.wikiBookListbyEmptyCode( domainList,  pageSize,  currpage);
        NetWorkModel<NetBean_MultiTag> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_MultiTag.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_MultiTag>().startNetTask(observable, netWorkModel, nc);

    }
    public static void appHome(NetCallback<NetBean_CartoonGalleryFrgInfo> nc, LifecycleTransformer<Object> lftCycler){

        // No arguments are sent. The reply is parsed as NetBean_CartoonGalleryFrgInfo.
        Observable<String> observable = HttpTask.appHome();
        NetWorkModel<NetBean_CartoonGalleryFrgInfo> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_CartoonGalleryFrgInfo.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_CartoonGalleryFrgInfo>().startNetTask(observable, netWorkModel, nc);
    }
    public static void queryBookByColumnCode(String domainCode,String columnCode,int pageSize,  int currpage, NetCallback<NetBean_BookByColumnCode> nc, LifecycleTransformer<Object> lftCycler){

        // domainCode and columnCode come before the two paging ints, matching the order HttpTask
        // expects.
        Observable<String> observable = HttpTask.queryBookByColumnCode( domainCode, columnCode,  pageSize,  currpage);
        NetWorkModel<NetBean_BookByColumnCode> netWorkModel = new NetWorkModel<>("", "", 1, NetBean_BookByColumnCode.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_BookByColumnCode>().startNetTask(observable, netWorkModel, nc);
    }

    public static void queryPublishTopicList(int model,String projectCode,int pageSize,int currpage,NetCallback<NetBean_queryLibTopicList> nc, LifecycleTransformer<Object> lftCycler){

        // A model is accepted, yet key and path stay empty. Every other method here that takes a
        // model builds a non-empty key and passes a FileControl directory.
        String key = "";
        String path = "";
        Observable<String> observable =  HttpTask.queryPublishTopicList(projectCode,  pageSize,currpage);
        // The reply reuses NetBean_queryLibTopicList, the bean queryLibTopicList parses into.
        // Changes to it affect both calls.
        NetWorkModel<NetBean_queryLibTopicList> netWorkModel = new NetWorkModel<>(key, path, model, NetBean_queryLibTopicList.class, lftCycler);
        // 开启网络请求
        new NetTask_JalreFenPost1<NetBean_queryLibTopicList>().startNetTask(observable, netWorkModel, nc);

    }
}
