/*
 * Describes one row of the profile list: a type constant, an optional icon, title and right-hand
 * text, and for toggle rows a preference key with a default. The type picks the adapter view type,
 * with USER and LOGOUT getting their own layouts and every other type the generic row, and it also
 * serves as the stable id. getData builds the row list for the current user and varies it by role.
 * Teachers and head masters get only the cache row between download and about. Other users get an
 * optional honour wall row, then cache, a membership or reading-card row, and eye protection.
 */
package com.ralnevik.home.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.ClassInfo;
import com.quanozo.business.bean.User;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.util.SPManager;
import com.jalrefen.uicomponent.list.TypeData;
import com.ralnevik.home.R;

import java.util.ArrayList;
import java.util.List;

public class MineItem implements TypeData {

    public static final int USER = 1;
    public static final int CLASS = 2;
    public static final int DOWNLOAD = 3;
    public static final int CACHE = 4;
    public static final int WALL = 5;
    public static final int VIP = 6;
    public static final int READ_CARD = 7;
    public static final int PROTECTION = 8;
    public static final int ABOUT = 9;
    public static final int VERSION = 10;
    public static final int LOGOUT = 11;

    public static final int VIEW_TYPE_USER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    public static final int VIEW_TYPE_LOGOUT = 3;

    private int type;
    private int icon;
    private String name;
    private String action;
    private String preferenceKey;
    private boolean defaultOpen;
    /**
     * Defaults to true; only CLASS can turn it off, which hides the arrow when there is no class
     * to open.
     */
    private boolean nextEnable = true;

    public MineItem(int type) {
        this.type = type;
    }

    public MineItem(int type, int icon, String name) {
        this.type = type;
        this.icon = icon;
        this.name = name;
    }

    public MineItem(int type, int icon, String name, String action) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.action = action;
    }

    public MineItem(int type, int icon, String name, String switchKey, boolean defaultOpen) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.preferenceKey = switchKey;
        this.defaultOpen = defaultOpen;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    /**
     * Non-switch rows always report false. Switch rows read the saved boolean and fall back to
     * defaultOpen when nothing is stored; for example, the download row reads mobile_download_mode
     * with a default of false.
     */
    public boolean getPreferenceValue() {
        return isSwitcher() ? SPManager.sGetBoolean(preferenceKey, defaultOpen) : false;
    }

    public boolean isDefaultOpen() {
        return defaultOpen;
    }

    public boolean isSwitcher() {
        // A row is a switch exactly when its preference key is non-empty, and only the
        // five-argument constructor sets that key.
        return !TextUtils.isEmpty(preferenceKey);
    }

    public boolean isNextEnable() {
        return nextEnable;
    }

    @Override
    public int getAdapterViewType() {
        switch (type) {
            case USER:
                return VIEW_TYPE_USER;
            case LOGOUT:
                return VIEW_TYPE_LOGOUT;
            default:
                return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public long getAdapterStableId() {
        // Because the type is the stable id, two rows of the same type would share an id.
        return type;
    }

    public static List<MineItem> getData(@Nullable User user, @Nullable String size) {
        List<MineItem> data = new ArrayList<>();
        data.add(USER());
        data.add(CLASS(user));
        data.add(new MineItem(DOWNLOAD, R.drawable.ic_mine_download, "手机流量下载", "mobile_download_mode", false));
        if (UserControl.isTeacher() || UserControl.isHeadMaster()) {
            data.add(new MineItem(CACHE, R.drawable.ic_mine_clean, "清除缓存", size));
        } else {
            String classCode = UserControl.getInstance().getClassCode();
            // The honour wall row is added only when a class code exists; its text is the flower
            // count plus a suffix, or null when there is no user.
            if (classCode != null) {
                data.add(new MineItem(WALL, R.drawable.ic_mine_honor, "荣誉墙",
                        user == null ? null : user.getFlowersNum() + "朵小红花"));
            }
            data.add(new MineItem(CACHE, R.drawable.ic_mine_clean, "清除缓存", size));
            // Online mode shows the membership row and offline mode the reading-card row; both
            // show the user's VIP description, or null without a user.
            if (UserControl.isOnline()) {
                data.add(new MineItem(VIP, R.drawable.ic_mine_vip, "我的会员", user != null ? user.getVipDesc() : null));
            } else {
                data.add(new MineItem(READ_CARD, R.drawable.ic_mine_readtime, "能力阅读课程卡", user != null ? user.getVipDesc() : null));
            }
            // The eye-protection row's text is the string saved under eyeProtectDesc.
            data.add(PROTECTION(SPManager.sGetString("eyeProtectDesc")));
        }
        data.add(new MineItem(ABOUT, R.drawable.ic_mine_about, "关于我们"));
        data.add(new MineItem(VERSION, R.drawable.ic_mine_update, "当前版本", AppInfo.getVersionName()));
        data.add(new MineItem(LOGOUT));
        return data;
    }

    /**
     * Returns null when there is no user, leaving the class row without text; a user with no class
     * info gets a fixed not-joined label.
     */
    private static String getClassName(User user) {
        if (user != null) {
            ClassInfo classInfo = user.getClassInfo();
            return classInfo == null ? "未加入班级" : classInfo.getClassName();
        }
        return null;
    }

    /**
     * Lets the eye-protection row be rebuilt from its text alone.
     */
    public static MineItem PROTECTION(String action) {
        return new MineItem(PROTECTION, R.drawable.ic_mine_eye, "护眼模式", action);
    }

    public static MineItem USER() {
        return new MineItem(USER);
    }

    public static MineItem CLASS(User user) {
        // Teachers and head masters see a different title on the same row.
        MineItem item = new MineItem(CLASS, R.drawable.ic_mine_class_t,
                UserControl.isTeacher() || UserControl.isHeadMaster() ? "当前班级" : "我的班级", getClassName(user));
        // Going further is allowed only when a user with class info is present; otherwise
        // MineAdapter hides the arrow.
        item.nextEnable = user != null && user.getClassInfo() != null;
        return item;
    }
}
