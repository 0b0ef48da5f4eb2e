/*
 * Serializable record of one kindergarten's profile, contacts, app branding and limits, read
 * through getters. Only id has a setter, so every other field keeps the value the object was built
 * or deserialized with. Two derived getters turn raw strings into what screens need: a course
 * switch from scheduleStatus and a title from the app name.
 */
package com.quanozo.business.bean;

import java.io.Serializable;

public class Kindergarten implements Serializable{
    private int     id;
    /**
     * 幼儿园code
     */
    private String kindergartenCode;
    private String kindergartenName;
    /**
     * 业务员code
     */
    private String salerCode;
    private String businessCode;
    private int     maxClassNum;
    private String  introduction;
    private String  icon;
    /**
     * 联系人
     */
    private String contacter;
    /**
     * 咨询人
     */
    private String consultContacter;
    private String telephone;
    private String phone;
    private String status;
    private long    createTime;
    private long    updateTime;

    /**
     * 幼儿园地址
     */
    private String kindergartenAddress;

    /**
     * APP名称
     */
    private String appName;
    /**
     * APP主页的班级图，学校名
     */
    private String indexPictureUrl;
    /**
     * logo图片
     */
    private String appLogoUrl;
    /**
     *  课表状态
     */
    private String scheduleStatus;
    /**
     * 幼儿园性质
     */
    private String nature;
    /**
     * 销售方式（online/offline）
     */
    private String saleType;

    private int maxTeacherNum;

    public int getId() {
        return id;
    }

    /**
     * Sole setter in the class; every other field is read-only through this API.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getKindergartenCode() {
        return kindergartenCode;
    }

    public String getKindergartenName() {
        return kindergartenName;
    }

    public String getSalerCode() {
        return salerCode;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public int getMaxClassNum() {
        return maxClassNum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIcon() {
        return icon;
    }

    public String getContacter() {
        return contacter;
    }

    public String getConsultContacter() {
        return consultContacter;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getKindergartenAddress() {
        return kindergartenAddress;
    }

    public String getAppName() {
        return appName;
    }

    public String getIndexPictureUrl() {
        return indexPictureUrl;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public String getNature() {
        return nature;
    }

    public String getSaleType() {
        return saleType;
    }

    public int getMaxTeacherNum() {
        return maxTeacherNum;
    }

    /**
     * True only when scheduleStatus is exactly "show"; null, a differently cased value or anything
     * else turns courses off, and calling equals on the literal means a null status never throws.
     */
    public boolean isCourseEnabled() {
        return "show".equals(scheduleStatus);
    }

    /**
     * Prefers the app name and falls back to the kindergarten name only when appName is null:
     * appName "Sunny" gives "Sunny", null gives kindergartenName. An empty appName is returned as
     * is, and the result is null when both are null.
     */
    public String getMainPageTitle() {
        return appName != null ? appName : kindergartenName;
    }
}
