/*
 * Passes the footer's three texts to TextDragHandler: pulling, ready to release, and loading.
 */
package com.jalrefen.uicomponent.springview.container;

/**
 * SpringView's load-more footer.
 */
public class DefaultFooter extends TextDragHandler {
    public DefaultFooter() {
        super("上拉加载更多", "释放立即加载", "正在加载...");
    }
}
