/*
 * List item for class members; the adapter calls getAdapterStableId and getAdapterViewType, and
 * all members share one view type.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.TypeData;

/**
 * A member of a class (teacher or parent).
 */
public class Role implements TypeData {
    private String uid;
    private String name;
    private String icon;
    private String role;
    private String isVip;
    private String vipType;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRole() {
        return role;
    }

    public String getIsVip() {
        return isVip;
    }

    /**
     * Only the exact string "YES" counts.
     */
    public boolean isVip() {
        return "YES".equals(isVip);
    }

    public boolean isTrial() {
        return User.VIP_TRIAL.equals(vipType);
    }

    /**
     * Same member when the uids match.
     */
    public boolean isSame(Role other) {
        // A null uid never matches, not even another Role whose uid is also null.
        return other != null && uid != null && uid.equals(other.uid);
    }

    @Override
    public long getAdapterStableId() {
        // The uid's hash widened to long, or 0 without a uid; members whose uids share a hash get
        // the same id.
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public int getAdapterViewType() {
        return 0;
    }
}
