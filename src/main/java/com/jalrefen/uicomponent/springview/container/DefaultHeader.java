/*
 * Passes the header's three texts to TextDragHandler: pulling, ready to release, and refreshing.
 */
package com.jalrefen.uicomponent.springview.container;

/**
 * SpringView's pull-to-refresh header.
 */
public class DefaultHeader extends TextDragHandler {
    public DefaultHeader() {
        super("下拉刷新", "释放立即刷新", "正在刷新...");
    }
}
