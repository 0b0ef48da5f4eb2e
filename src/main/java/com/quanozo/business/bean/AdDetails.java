/*
 * Holds one advertisement record with getters only, so every field is filled from outside, and
 * gives list components an identity taken from adCode rather than from id.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.Idable;

public class AdDetails implements Idable {
    private int id;
    private String adCode;
    private String imageTitle;
    private String imageDesc;//	图片描述
    private String imageUrl;//	图片链接
    private String targetType;//	跳转页面类型
    private String targetPage;//	跳转页面标识或链接，参数
    private String status;
    private long updateTime;

    public int getId() {
        return id;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Hashes adCode, so adCode must be non-null, and two ads with equal codes share one unique id
     * even if their id fields differ.
     */
    @Override
    public int getUniqueId() {
        return adCode.hashCode();
    }
}
