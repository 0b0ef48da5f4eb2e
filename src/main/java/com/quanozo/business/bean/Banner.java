/*
 * Holds one banner; only the picture address can be changed after parsing, while targetPage stays
 * as received.
 */
package com.quanozo.business.bean;

/**
 * A banner picture and the page a tap opens (a Router url).
 */
public class Banner {
    private String bannerImageUrl;
    private String targetPage;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getTargetPage() {
        return targetPage;
    }
}
