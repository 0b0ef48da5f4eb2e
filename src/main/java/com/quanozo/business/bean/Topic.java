/*
 * List item for a topic card; all topics share one view type.
 */
package com.quanozo.business.bean;

import com.jalrefen.uicomponent.list.TypeData;

/**
 * A topic (专题) card: picture, titles and the page a tap opens.
 */
public class Topic implements TypeData {
    private String topicTitle;
    private String topicSubTitle;
    private String topicImg;
    private String targetPage;

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getTopicSubTitle() {
        return topicSubTitle;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public String getTargetPage() {
        return targetPage;
    }

    @Override
    public long getAdapterStableId() {
        // Keyed by the picture address, so two topics with the same picture share an id, and a
        // topic without one gets 0.
        return topicImg == null ? 0 : topicImg.hashCode();
    }

    @Override
    public int getAdapterViewType() {
        return 0;
    }
}
