// Stand-in for Umeng share (com.umeng.socialize.PlatformConfig): the platform app keys. Nothing
// here talks to a platform, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
