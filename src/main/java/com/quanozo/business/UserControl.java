/*
 * Holds the logged-in user's id, role and full User record in a process-wide singleton, mirrored
 * to SPManager under the keys "u_c_u", "u_c_t" and "u_u". The kindergarten status is also saved
 * under "u_c_s", and a logout marker under "u_c_o". INITIALIZE must run at app start; it loads
 * those keys and falls back to SharePreferenceUtil values only when no uid is stored and no logout
 * has been recorded. update(User) is the single path that changes login state, and logout clears
 * it through update(null). Most accessors guard against a missing User and return null, "" or
 * false in that case.
 */
package com.quanozo.business;

import android.text.TextUtils;

import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.Kindergarten;
import com.quanozo.business.bean.User;
import com.quanozo.sdk.util.ApplicationHolder;
import com.quanozo.sdk.util.SPManager;

import java.io.File;
import java.util.List;

/**
 * 用户相关的信息
 */
public class UserControl {

    /**
     * The holder class is initialized on the first getInstance call; JVM class initialization
     * makes that creation happen once, even across threads.
     */
    private static class UserControlHolder {
        private static UserControl INSTANCE = new UserControl();
    }

    /**
     * User ID
     */
    private String uid;

    /**
     * Account User Type (Include: TEACHER,PARENT,HEADMASTER)
     */
    private String userType;

    /**
     * 用户详情
     */
    private User mUser;

    /**
     * get instance
     *
     * @return 单例
     */
    public static UserControl getInstance() {
        return UserControlHolder.INSTANCE;
    }

    /**
     * 应用启动的时候初始化
     */
    public static void INITIALIZE() {
        getInstance().uid = SPManager.sGetString("u_c_u");

        getInstance().userType = SPManager.sGetString("u_c_t");

        getInstance().mUser = SPManager.sGetData("u_u", User.class);

        // The logout marker keeps a logged-out user from being restored out of the older
        // SharePreferenceUtil values. Values taken from there are kept only in memory here and are
        // not written to SPManager.
        if (getInstance().uid == null && SPManager.sGetString("u_c_o") == null) backward();
    }

    /**
     * 判断是不是同一个用户
     *
     * @param uid 用户ID
     * @return 检测结果
     */
    public static boolean isSameUser(String uid) {
        // A null argument always gives false, even when no one is logged in.
        return uid != null && uid.equals(getInstance().uid);
    }

    // 兼容旧版本
    private static void backward() {
        // Empty strings become null, so isLogin stays false when the value was never stored.
        getInstance().uid = TextUtils.isEmpty(SharePreferenceUtil.getUserId()) ? null : SharePreferenceUtil.getUserId();
        getInstance().userType = TextUtils.isEmpty(SharePreferenceUtil.getUserType()) ? null : SharePreferenceUtil.getUserType();
    }

    public String getUid() {
        return uid;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Both the user and its class info may be missing; either one yields null.
     */
    public String getClassCode() {
        ClassInfo c = mUser != null ? mUser.getClassInfo() : null;
        return c != null ? c.getClassCode() : null;
    }

    public String getMobile() {
        return mUser != null ? mUser.getMobile() : null;
    }

    public boolean haveClass() {
        return mUser != null && mUser.haveClass();
    }

    public String getClassName() {
        if (mUser != null) {
            ClassInfo c = mUser.getClassInfo();
            return c != null ? c.getClassName() : null;
        }
        return null;
    }

    public String getClassGrade() {
        if (mUser != null) {
            ClassInfo c = mUser.getClassInfo();
            return c != null ? c.getClassGrade() : null;
        }
        return null;
    }

    public String getName() {
        return mUser != null ? mUser.getName() : null;
    }

    /**
     * Changes only the in-memory User; it is persisted only by a later update call. setAvatar
     * behaves the same way.
     */
    public void setName(String name) {
        if (mUser != null) mUser.setName(name);
    }

    public String getAvatar() {
        return mUser != null ? mUser.getIcon() : null;
    }

    public void setAvatar(String url) {
        if (mUser != null) mUser.setIcon(url);
    }

    public Kindergarten getGarten() {
        return mUser != null ? mUser.getKindergartenData() : null;
    }

    /**
     * Gives three results: "" with no user, a fixed default title when the user has no
     * kindergarten data, and otherwise that kindergarten's main page title.
     */
    public String getTitle() {
        return mUser != null ? mUser.getKindergartenData() == null ? "动画绘本馆" : mUser.getKindergartenData().getMainPageTitle() : "";
    }

    public List<ClassInfo> getAllClass() {
        return mUser != null ? mUser.getAll() : null;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * The role checks compare exact uppercase strings; a null userType makes all three false.
     */
    public static boolean isTeacher() {
        return "TEACHER".equals(getInstance().userType);
    }

    public static boolean isParent() {
        return "PARENT".equals(getInstance().userType);
    }

    public static boolean isHeadMaster() {
        return "HEADMASTER".equals(getInstance().userType);
    }

    /**
     * 正常的园长
     *
     * @return 检测结果
     */
    public static boolean isHeadMasterNormal() {
        // Reads the persisted status written by update(User), not the in-memory User.
        return "NORMAL".equals(SPManager.sGetString("u_c_s"));
    }

    /**
     * 是不是VIP用户
     *
     * @return 检测结果
     */
    public static boolean isVip() {
        return getInstance().mUser != null && getInstance().mUser.isVip();
    }
    /**
     * 试用用户
     *
     * @return 是否
     */
    public static boolean isTrial() {
        return getInstance().mUser != null && getInstance().mUser.isTrialVip();
    }

    /**
     * 是不是在线用户
     *
     * @return 是/否
     */
    public static boolean isOnline() {
        return getInstance().mUser != null && getInstance().mUser.isOnline();
    }

    /**
     * Depends only on uid, so it can be true while mUser is still null; see needUpdate.
     */
    public static boolean isLogin() {
        return getInstance().getUid() != null;
    }

    public static boolean isCourseEnabled() {
        return getInstance().mUser != null &&
                getInstance().mUser.getKindergartenData() != null &&
                getInstance().mUser.getKindergartenData().isCourseEnabled();
    }

    /**
     * 获取幼儿园图片
     *
     * @return 图片地址
     */
    public static String getKinderGartenImage() {
        return getInstance().mUser != null ? getInstance().mUser.getKindergartenData() != null ? getInstance().mUser.getKindergartenData().getIndexPictureUrl() : null : null;
    }

    /**
     * 启动页Logo
     *
     * @return 地址
     */
    public static String getLaunchLogo() {
        return getInstance().mUser != null ? getInstance().mUser.getKindergartenData() != null ? getInstance().mUser.getKindergartenData().getAppLogoUrl() : null : null;
    }

    /**
     * 启动页图片说明
     *
     * @return 描述
     */
    public static String getLaunchDesc() {
        return getInstance().mUser != null ? getInstance().mUser.getKindergartenData() != null ? getInstance().mUser.getKindergartenData().getAppName() : null : null;
    }

    /**
     * 更新登录用户信息
     *
     * @param user 登录用户信息
     */
    public static void update(User user) {
        // A User with no type keeps the current role. For example, a refreshed profile without a
        // type stays "TEACHER". This must run before userType is reassigned below.
        if (user != null && user.getUserType() == null) {
            user.setUserType(getInstance().userType);
        }

        getInstance().uid = user == null ? null : user.getUid();

        getInstance().mUser = user;

        getInstance().userType = user == null ? null : user.getUserType();

        SPManager.sPutString("u_c_u", user == null ? null : user.getUid());

        SPManager.sPutString("u_c_t", user == null ? null : user.getUserType());

        SPManager.sPutData("u_u", user);

        // Saves the status that isHeadMasterNormal compares with "NORMAL"; with no user or no
        // kindergarten data, null is passed.
        SPManager.sPutString("u_c_s", user != null && user.getKindergartenData() != null ? user.getKindergartenData().getStatus() : null); // normal 正常状态

    }

    /**
     * 更新
     *
     * @param vipType    VIP类型
     * @param vipEndTime VIP过期时间
     */
    public static void update(String vipType, String vipEndTime) {
        // Requires a loaded user; with mUser null this line throws NullPointerException.
        getInstance().mUser.updateVip(vipType, vipEndTime);

        SPManager.sPutData("u_u", getInstance().mUser);
    }

    public static void logout() {
        // State is cleared first, and then the marker is set, so the next INITIALIZE skips the
        // fallback to older values.
        update(null);
        SPManager.sPutString("u_c_o", "1");
    }

    public static String getBookPath() {
        File parentFile = ApplicationHolder.getContext().getFilesDir();
        // Builds a per-user folder, filesDir/<uid>/bookunzip. String concatenation turns a null
        // uid into the literal folder name "null".
        File file = new File(parentFile, getInstance().getUid() + File.separator + "bookunzip");
        return file.getPath();
    }

    public static boolean needUpdate() {
        // True when an id is known but the details are not, for example after INITIALIZE took the
        // uid from the older values without loading a User.
        return getInstance().uid != null && getInstance().mUser == null;
    }
}
