/*
 * Describes one resource entry of a book as string fields, with checks that match those fields
 * against fixed codes.
 */
package com.quanozo.business.bean;

import java.io.Serializable;

public class BookResource implements Serializable {

    /**
     * Named resource kinds; no method of this class compares a field against them.
     */
    public static final String RESOURCE_NORMAL = "normal";
    public static final String RESOURCE_FULL = "Iphone2208";

    private String bookCode;
    private String resourceType;
    private String resource;
    private String ossUrl;
    private String status;
    private String isDefault;
    private String resourceVersion;
    private String readerVersion;
    private String updateType;
    private String modeType;

    public String getBookCode() {
        return bookCode;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResource() {
        return resource;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public String getReaderVersion() {
        return readerVersion;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getModeType() {
        return modeType;
    }

    /**
     * True only for "DEFAULT_YES" in isDefault. The two preview checks below match resourceType
     * against different codes, so at most one of them holds for an entry.
     */
    public boolean isDefaultSource() {
        return "DEFAULT_YES".equals(this.isDefault);
    }

    public boolean isPreviewVideo() {
        return "PREVIEW_VIDEO".equals(this.resourceType);
    }

    public boolean isPreviewImage() {
        return "PREVIEW_IMG".equals(this.resourceType);
    }


    /**
     * Returns a fixed 1024 * 1024 * 10 = 10485760 bytes and reads no field, so every entry reports
     * the same size.
     */
    public long countResourceSize() {
        return 1024 * 1024 * 10;
    }

}
