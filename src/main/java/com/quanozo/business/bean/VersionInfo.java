/*
 * Read-only description of an app release: a numeric versionCode beside a display versionNum,
 * download location fields, a description and an enforcement flag that forceUpdate turns into a
 * boolean.
 */
package com.quanozo.business.bean;

public class VersionInfo {

    private int id;
    private String versionResource;
    private String versionNum;
    private int versionCode;
    private long versionAddtime;
    private String versionFilepath;
    private String versionUrl;
    private String versionFilename;
    private String versionDescription;
    private String enforceUpdate;

    public String getVersionResource() {
        return versionResource;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getVersionAddtime() {
        return versionAddtime;
    }

    public String getVersionFilepath() {
        return versionFilepath;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getVersionFilename() {
        return versionFilename;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getEnforceUpdate() {
        return enforceUpdate;
    }

    public boolean forceUpdate() {
        // True only when enforceUpdate is exactly "1"; null, "0", "true" or anything else means
        // the update is optional.
        return "1".equals(enforceUpdate);
    }

}
