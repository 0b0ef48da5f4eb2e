/*
 * Every public method names its form fields in pairs and passes them to call, or passes its paths
 * to upload. Both end in send, which returns a cold Observable: nothing goes over the wire until
 * subscription, and each new subscription posts the request again. The form for call is built when
 * the method is invoked, while NetIp and, for uploads, the files are read only at subscription.
 * Callers receive the answer's raw text and parse it themselves, for example through the function
 * that BaseNetCacheMode hands to httpTask.
 */
package net;

import com.quanozo.business.net.EllaTask;
import com.quanozo.sdk.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The old screens' requests, in the same form as EllaParam's: a POST form to {NetIp}api whose
 * field "method" is "ella.home." + the name of the method here, with the device's fingerprint as
 * "deviceId". Uploads go to {NetIp}upload as multipart, each file in a part "file" and the method's
 * name in a part "method" (UpFiles is answered with a list of URLs, UpOneFile with one). Each
 * method gives the answer's text when subscribed; a failed call or a non-2xx status is an error.
 * The calls share the app's one client, so both generations carry the same session cookie.
 */
public class HttpTask {

    /** The server address; the debug panel may change it. */
    public static String NetIp = AppInfo.getServer();
    /** The address the app was built with, offered back by the debug panel. */
    public static String DebugIp = AppInfo.getServer();

    /**
     * Sent as resource by login, changePassword, search and appHome, and as versionResource by
     * getVersion; getVipConfig passes its own upper-case text instead.
     */
    private static final String ANDROID = "android";

    /**
     * Wraps the one path in a list, so the request is the same multipart form as UpFiles with a
     * single file part.
     */
    public static Observable<String> UpOneFile(String filePath) {
        return upload("UpOneFile", Collections.singletonList(filePath));
    }

    /**
     * Sends one file part per path, in list order; an empty list sends only the method part.
     */
    public static Observable<String> UpFiles(List<String> filePathList) {
        return upload("UpFiles", filePathList);
    }

    /**
     * Adds resource and loginType itself; a null checkCode leaves that field out, since call skips
     * null values.
     */
    public static Observable<String> login(String customerName, String password, String checkCode) {
        return call("login", "customerName", customerName, "password", password, "checkCode", checkCode,
                "resource", ANDROID, "loginType", "APP");
    }

    public static Observable<String> getCode(String mobile, String type) {
        return call("getCode", "mobile", mobile, "type", type);
    }

    public static Observable<String> changePassword(String customerName, String password, String checkCode) {
        return call("changePassword", "customerName", customerName, "password", password, "checkCode", checkCode,
                "resource", ANDROID);
    }

    public static Observable<String> getBanner(String userType) {
        return call("getBanner", "userType", userType);
    }

    public static Observable<String> getClassByUid(String uid, String userType) {
        return call("getClassByUid", "uid", uid, "userType", userType);
    }

    public static Observable<String> queryHomeTaskNum(String uid) {
        return call("queryHomeTaskNum", "uid", uid);
    }

    public static Observable<String> queryNoticeNum(String uid) {
        return call("queryNoticeNum", "uid", uid);
    }

    public static Observable<String> getUserInfo(String uid, String userType) {
        return call("getUserInfo", "uid", uid, "userType", userType);
    }

    public static Observable<String> honourWall(String uid) {
        return call("honourWall", "uid", uid);
    }

    public static Observable<String> getTimeTables(String uid, String userType, String gradeCode, String courseType) {
        return call("getTimeTables", "uid", uid, "userType", userType, "gradeCode", gradeCode, "courseType", courseType);
    }

    public static Observable<String> queryTaskBox(String uid) {
        return call("queryTaskBox", "uid", uid);
    }

    public static Observable<String> getVersion() {
        return call("getVersion", "versionResource", ANDROID);
    }

    public static Observable<String> setUserInfo(String uid, String userType, String name, String icon) {
        return call("setUserInfo", "uid", uid, "userType", userType, "name", name, "icon", icon);
    }

    public static Observable<String> createTask(String uid, String bookCode, String classCode, String taskType,
                                                String taskWorth, String taskDetail) {
        return call("createTask", "uid", uid, "bookCode", bookCode, "classCode", classCode, "taskType", taskType,
                "taskWorth", taskWorth, "taskDetail", taskDetail);
    }

    public static Observable<String> getBookTaskInfo(String bookCode, String type) {
        return call("getBookTaskInfo", "bookCode", bookCode, "type", type);
    }

    public static Observable<String> selectLessonList(String uid, String classGrade, String classCode) {
        return call("selectLessonList", "uid", uid, "classGrade", classGrade, "classCode", classCode);
    }

    public static Observable<String> getTaskAnswerList(String classCode, String taskCode) {
        return call("getTaskAnswerList", "classCode", classCode, "taskCode", taskCode);
    }

    /**
     * The three ints become text through String.valueOf, e.g. readTime 90 is sent as "90", while
     * voiceDuration arrives already as text; any null String field is left out.
     */
    public static Observable<String> completeHomeTask(String taskType, String taskCode, String uid, String answerInfo,
                                                      int pictureNum, String startTime, String endTime, int readTime,
                                                      int readPages, String pictureUrl, String voiceUrl,
                                                      String voiceDuration, String answerText) {
        return call("completeHomeTask", "taskType", taskType, "taskCode", taskCode, "uid", uid,
                "answerInfo", answerInfo, "pictureNum", String.valueOf(pictureNum), "startTime", startTime,
                "endTime", endTime, "readTime", String.valueOf(readTime), "readPages", String.valueOf(readPages),
                "pictureUrl", pictureUrl, "voiceUrl", voiceUrl, "voiceDuration", voiceDuration,
                "answerText", answerText);
    }

    public static Observable<String> getTaskAnswerInfo(String answerCode, String isPictures) {
        return call("getTaskAnswerInfo", "answerCode", answerCode, "isPictures", isPictures);
    }

    public static Observable<String> addTaskComment(String answerCode, String uid, String commentContent) {
        return call("addTaskComment", "answerCode", answerCode, "uid", uid, "commentContent", commentContent);
    }

    public static Observable<String> addTaskFlower(String answerCode, String uid) {
        return call("addTaskFlower", "answerCode", answerCode, "uid", uid);
    }

    public static Observable<String> getClassManage(String classCode) {
        return call("getClassManage", "classCode", classCode);
    }

    public static Observable<String> updateClassName(String classCode, String className) {
        return call("updateClassName", "classCode", classCode, "className", className);
    }

    /**
     * The server method is built from this exact text, "delectParentFromClass", so changing its
     * spelling changes which method the server is asked for.
     */
    public static Observable<String> delectParentFromClass(String uid, String classCode) {
        return call("delectParentFromClass", "uid", uid, "classCode", classCode);
    }

    public static Observable<String> queryLibIndex(String uid, String userType, String classCode) {
        return call("queryLibIndex", "uid", uid, "userType", userType, "classCode", classCode);
    }

    public static Observable<String> getBookRoom(String uid, String classCode, String userType, String resource) {
        return call("getBookRoom", "uid", uid, "classCode", classCode, "userType", userType, "resource", resource);
    }

    public static Observable<String> getBookDetail4Library(String uid, String bookCode, String classCode,
                                                           String taskCode, String noticeCode, String userType,
                                                           String resource) {
        return call("getBookDetail4Library", "uid", uid, "bookCode", bookCode, "classCode", classCode,
                "taskCode", taskCode, "noticeCode", noticeCode, "userType", userType, "resource", resource);
    }

    public static Observable<String> addBookToStudy(String uid, String userType, String bookCode, String classCode) {
        return call("addBookToStudy", "uid", uid, "userType", userType, "bookCode", bookCode, "classCode", classCode);
    }

    /**
     * pageIndex and pageSize go out as text under those names; queryBookListByGrade,
     * queryLibTopicList and search send the same pair.
     */
    public static Observable<String> queryBookListByDomain(String uid, String userType, String classCode,
                                                           String domainCode, String level, int pageIndex,
                                                           int pageSize) {
        return call("queryBookListByDomain", "uid", uid, "userType", userType, "classCode", classCode,
                "domainCode", domainCode, "level", level, "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    public static Observable<String> queryBookListByGrade(String uid, String userType, String classCode,
                                                          String gradeCode, int pageIndex, int pageSize) {
        return call("queryBookListByGrade", "uid", uid, "userType", userType, "classCode", classCode,
                "gradeCode", gradeCode, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public static Observable<String> queryLibTopicList(String uid, int pageIndex, int pageSize) {
        return call("queryLibTopicList", "uid", uid, "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    public static Observable<String> activeVipCard(String cardCode, String uid) {
        return call("activeVipCard", "cardCode", cardCode, "uid", uid);
    }

    public static Observable<String> activeVipHistory(String uid) {
        return call("activeVipHistory", "uid", uid);
    }

    public static Observable<String> search(String uid, String keyword, String userType, String classCode,
                                            int pageIndex, int pageSize) {
        return call("search", "uid", uid, "keyword", keyword, "userType", userType, "classCode", classCode,
                "resource", ANDROID, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    /**
     * month and year go as separate text fields; findDayScheduleInfo sends the same set plus day.
     */
    public static Observable<String> findMonthScheduleCount(String month, String year, String kindergartenCode,
                                                            String gradeCode, String classCode) {
        return call("findMonthScheduleCount", "month", month, "year", year, "kindergartenCode", kindergartenCode,
                "gradeCode", gradeCode, "classCode", classCode);
    }

    public static Observable<String> findDayScheduleInfo(String month, String year, String kindergartenCode,
                                                         String gradeCode, String classCode, String day) {
        return call("findDayScheduleInfo", "month", month, "year", year, "kindergartenCode", kindergartenCode,
                "gradeCode", gradeCode, "classCode", classCode, "day", day);
    }

    public static Observable<String> getTimeTaskList(String classCode) {
        return call("getTimeTaskList", "classCode", classCode);
    }

    /**
     * readTime arrives as text here, unlike the int in completeHomeTask; tmkey and answer pass
     * through unchanged.
     */
    public static Observable<String> addTaskReadHistory(String taskCode, String uid, String bookCode,
                                                        String chapterCode, String readTime, String userType,
                                                        String tmkey, String answer) {
        return call("addTaskReadHistory", "taskCode", taskCode, "uid", uid, "bookCode", bookCode,
                "chapterCode", chapterCode, "readTime", readTime, "userType", userType, "tmkey", tmkey,
                "answer", answer);
    }

    public static Observable<String> getParentMyClassInfo(String classCode) {
        return call("getParentMyClassInfo", "classCode", classCode);
    }

    public static Observable<String> addActiveUserRecord(String uid) {
        return call("addActiveUserRecord", "uid", uid);
    }

    /**
     * Sends appModel as the literal "ANDROID", not the ANDROID constant, whose text is lower case.
     */
    public static Observable<String> getVipConfig() {
        return call("getVipConfig", "appModel", "ANDROID");
    }

    public static Observable<String> prePayOrder(String uid, String productType, String cardCode, String channel,
                                                 String payType) {
        return call("prePayOrder", "uid", uid, "productType", productType, "cardCode", cardCode,
                "channel", channel, "payType", payType);
    }

    /**
     * Has no fields of its own: the form holds only method and, when known, deviceId.
     */
    public static Observable<String> interestCollect() {
        return call("interestCollect");
    }

    public static Observable<String> queryLibIndexV2(String classCode) {
        return call("queryLibIndexV2", "classCode", classCode);
    }

    /**
     * From here on, page requests send the index as pageNo, not pageIndex, though the Java
     * parameter keeps the name pageIndex.
     */
    public static Observable<String> wikiBookList(String classCode, String wikiCode, int pageIndex, int pageSize) {
        return call("wikiBookList", "classCode", classCode, "wikiCode", wikiCode,
                "pageNo", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public static Observable<String> getHomeFreeBook(int pageIndex, int pageSize) {
        return call("getHomeFreeBook", "pageNo", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    /**
     * Same page fields as wikiBookList, but with no wikiCode.
     */
    public static Observable<String> wikiBookListbyEmptyCode(String classCode, int pageIndex, int pageSize) {
        return call("wikiBookListbyEmptyCode", "classCode", classCode, "pageNo", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    public static Observable<String> appHome() {
        return call("appHome", "resource", ANDROID);
    }

    public static Observable<String> queryBookByColumnCode(String classCode, String columnCode, int pageIndex,
                                                           int pageSize) {
        return call("queryBookByColumnCode", "classCode", classCode, "columnCode", columnCode,
                "pageNo", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public static Observable<String> queryPublishTopicList(String uid, int pageIndex, int pageSize) {
        return call("queryPublishTopicList", "uid", uid, "pageNo", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    /**
     * keyValues: field name, value, field name, value...; a null value leaves its field out.
     */
    private static Observable<String> call(String name, String... keyValues) {
        // method is always the first field, prefixed with "ella.home.", e.g. name "getBanner"
        // gives "ella.home.getBanner".
        FormBody.Builder form = new FormBody.Builder().add("method", "ella.home." + name);
        // Steps by two; with an odd count the last key has no value and is dropped, e.g. ("uid",
        // "7", "type") sends only uid.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                form.add(keyValues[i], keyValues[i + 1]);
            }
        }
        // Read on every call; when AppInfo has no fingerprint, the field is left out rather than
        // sent empty.
        String deviceId = AppInfo.getFingerprint();
        if (deviceId != null) {
            form.add("deviceId", deviceId);
        }
        // Built now, outside the Callable, so the fingerprint and values are fixed when the method
        // is invoked, even if the Observable is subscribed later or more than once.
        final RequestBody body = form.build();
        return send("api", () -> body);
    }

    /**
     * Unlike call, sends no deviceId and builds the body inside the Callable, so the File objects
     * and parts are made only at subscription.
     */
    private static Observable<String> upload(final String name, final List<String> paths) {
        return send("upload", () -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("method", "ella.home." + name);
            for (String path : paths) {
                File file = new File(path);
                // Every part is named "file" and carries the file's base name, e.g. path
                // "/a/b/c.jpg" gives "c.jpg"; the type is always application/octet-stream.
                body.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            return body.build();
        });
    }

    /**
     * Shared tail of call and upload: path is appended directly to NetIp, so NetIp must end where
     * "api" or "upload" starts, such as with a slash.
     */
    private static Observable<String> send(final String path, final Callable<RequestBody> body) {
        // fromCallable runs the block on each subscription, on whatever scheduler the subscriber
        // picks, and blocks that thread until the answer is read.
        return Observable.fromCallable(() -> {
            // NetIp is read here, at subscription, so a change from the debug panel applies to
            // requests subscribed after it.
            Request request = new Request.Builder().url(NetIp + path).post(body.call()).build();
            // try-with-resources closes the Response once the body text is read or an error is
            // thrown.
            try (Response response = EllaTask.getClient().newCall(request).execute()) {
                // isSuccessful covers codes 200 to 299; anything else becomes an IOException such
                // as "HTTP 500", which reaches onError.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // string() reads the whole body into memory as one String, the text that callers
                // then parse.
                return response.body().string();
            }
        });
    }
}
