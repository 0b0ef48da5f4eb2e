/*
 * Read-only category entry for list components, implementing both Idable and TypeData. Both
 * identifiers derive from sortCode rather than the numeric id field, and every entry reports the
 * same view type.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.Idable;
import com.jalrefen.uicomponent.list.TypeData;

public class Wiki implements Idable, TypeData{
    private int    id;
    private String sortCode;
    private String sortTitle;
    private String imageUrl;
    private String targetType;
    private String targetPage;
    private String status;
    private long   updateTime;

    public int getId() {
        return id;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getSortTitle() {
        return sortTitle;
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

    @Override
    public int getUniqueId() {
        // getAdapterStableId uses the same hash, so the two ids always match; a null sortCode
        // throws NullPointerException.
        return sortCode.hashCode();
    }

    @Override
    public long getAdapterStableId() {
        return sortCode.hashCode();
    }

    @Override
    public int getAdapterViewType() {
        // Constant 0, so all Wiki rows share one layout.
        return 0;
    }
}
