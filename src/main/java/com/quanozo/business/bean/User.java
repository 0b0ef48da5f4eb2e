/*
 * Serializable user profile with VIP flags, an optional kindergarten and a list of ClassInfo
 * entries. A selected class code for TEACHER and HEADMASTER users is stored through SPManager
 * under the key "teacher_selected_class", which getClassInfo, isSaved and save all read or write,
 * so they share one selection. userType must be set before getClassInfo is called, or it throws.
 */
package com.quanozo.business.bean;

import com.quanozo.sdk.util.DataUtil;
import com.quanozo.sdk.util.SPManager;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    public static final String VIP_TRIAL = "VIP_TRIAL";
    public static final String VIP_NORMAL = "VIP_NORMAL";

    private String uid;
    private String mobile;
    private String name;
    private String flowersNum;
    private Kindergarten kindergartenData;
    private String icon;
    private String classCode;

    private String hasClass;
    private String vipDesc;

    private String isVip;
    private String vipType;
    private String vipENdTime;

    public String getHasClass() {
        return hasClass;
    }

    /**
     * Looks at the classInfo list itself, not the hasClass string, so the two can disagree.
     */
    public boolean haveClass() {
        return !DataUtil.isEmpty(classInfo);
    }

    public List<ClassInfo> getAll() {
        return classInfo;
    }

    public Kindergarten getKindergartenData() {
        return kindergartenData;
    }

    private String userType;

    private List<ClassInfo> classInfo;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public String getIsVip() {
        return isVip;
    }

    /**
     * True only for exactly "YES"; null or "yes" gives false.
     */
    public boolean isVip() {
        return "YES".equals(isVip);
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipENdTime() {
        return vipENdTime;
    }

    public boolean isTrialVip() {
        return VIP_TRIAL.equals(vipType);
    }

    public String getFlowersNum() {
        return flowersNum;
    }

    /**
     * Overwrites both raw fields together, so isVip and isTrialVip reflect the new values on their
     * next call.
     */
    public void updateVip(String isVip, String vipType) {
        this.isVip = isVip;
        this.vipType = vipType;
    }

    public String getClassCode() {
        return classCode;
    }

    /**
     * Throws when userType is null, and returns null when the list is empty or the type is none of
     * PARENT, TEACHER or HEADMASTER. For teachers, a stored code "B" with classes [A, B] returns
     * B; a stored "C" or no stored code saves A's code and returns A, so later calls and isSaved
     * agree.
     */
    public ClassInfo getClassInfo() {
        if (userType == null) {
            throw new IllegalStateException("userType is null");
        }

        if (DataUtil.isEmpty(classInfo)) {
            return null;
        }

        // Parents get the first class; the stored selection is neither read nor written.
        if ("PARENT".equals(userType)) {
            return classInfo.get(0);
        } else if ("TEACHER".equals(userType) || "HEADMASTER".equals(userType)) {
            // teachers pick a class; fall back to the first one if none or a stale one is saved
            String code = SPManager.sGetString("teacher_selected_class");
            if (code == null) {
                SPManager.sPutString("teacher_selected_class",
                        classInfo.get(0).getClassCode());
                return classInfo.get(0);
            }

            for (ClassInfo info : classInfo) {
                if (code.equals(info.getClassCode())) {
                    return info;
                }
            }

            SPManager.sPutString("teacher_selected_class", classInfo.get(0).getClassCode());
            return classInfo.get(0);
        }

        return null;
    }

    public static boolean isSaved(ClassInfo info) {
        String code = SPManager.sGetString("teacher_selected_class");
        // False when nothing is stored; a null info throws NullPointerException.
        return code != null && code.equals(info.getClassCode());
    }

    public static void save(ClassInfo info) {
        // Overwrites the stored selection; getClassInfo returns this class next time only if its
        // code is still in that user's list.
        SPManager.sPutString("teacher_selected_class", info.getClassCode());
    }

    /**
     * False when kindergartenData is null, otherwise true only for an exact "online" sale type.
     */
    public boolean isOnline() {
        return kindergartenData != null && "online".equals(kindergartenData.getSaleType());
    }
}
