/*
 * Row data for a list of activated cards, filled from the server answer; only itemType and
 * footerName have setters, for building footer rows locally.
 */
package com.quanozo.business.bean;

/**
 * One activated reading card. Lists also carry footer rows (itemType 1) that only show
 * footerName.
 */
public class ActivationRecord {
    private String useTime;
    private int activeDays;
    private String vipEndTime;
    /**
     * Stays 0 unless the answer or setItemType sets it, which is the card-row case.
     */
    private int itemType;
    private String footerName;

    public String getUseTime() {
        return useTime;
    }

    public int getActiveDays() {
        return activeDays;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFooterName() {
        return footerName;
    }

    public void setFooterName(String footerName) {
        this.footerName = footerName;
    }
}
