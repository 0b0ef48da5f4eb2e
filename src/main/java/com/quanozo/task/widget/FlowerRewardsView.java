/*
 * Lets the count on show be read back: setFlowersNum records it before passing it to the inherited
 * setData, and getFlowersNum returns that copy.
 */
package com.quanozo.task.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * parent.taskrelease.v.FlowerRewardsView that also remembers the number it shows.
 */
public class FlowerRewardsView extends parent.taskrelease.v.FlowerRewardsView {

    /**
     * Stays 0 until setFlowersNum runs, and a direct setData call leaves it unchanged.
     */
    private int mFlowersNum;

    public FlowerRewardsView(Context context) {
        super(context);
    }

    public FlowerRewardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlowersNum(int flowersNum) {
        mFlowersNum = flowersNum;
        setData(flowersNum);
    }

    public int getFlowersNum() {
        return mFlowersNum;
    }
}
