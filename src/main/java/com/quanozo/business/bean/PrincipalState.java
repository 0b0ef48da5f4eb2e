/*
 * Mutable state holder with a timestamp, a day count and a status string, each exposed by a plain
 * getter and setter.
 */
package com.quanozo.business.bean;

/**
 * 园长状态
 */
public class PrincipalState {
    /**
     * VIP续费时间
     */
    private long createTime;
    /**
     * 剩余使用天数
     */
    private int surplusDays;

    private String status;

    /**
     * Leaves createTime and surplusDays at zero and status null until a setter runs.
     */
    public PrincipalState() {
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(int surplusDays) {
        this.surplusDays = surplusDays;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
