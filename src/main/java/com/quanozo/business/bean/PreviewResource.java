/*
 * Holds one picture address as received, with no setter.
 */
package com.quanozo.business.bean;

/**
 * One preview picture of a book.
 */
public class PreviewResource {
    private String previewUrl;

    public String getPreviewUrl() {
        return previewUrl;
    }
}
