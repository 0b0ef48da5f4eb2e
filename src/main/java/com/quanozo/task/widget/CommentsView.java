package com.quanozo.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quanozo.business.bean.HomeworkInfo;

import java.util.List;

/**
 * The flowers teachers gave a homework, laid out by parent.taskrelease.v.CommentsView.
 */
public class CommentsView extends FrameLayout {

    private parent.taskrelease.v.CommentsView mComments;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mComments = new parent.taskrelease.v.CommentsView(context);
        addView(mComments);
    }

    public void setData(List<HomeworkInfo.FlowersBean> flowers, int commentsSize) {
        if (flowers == null) {
            return;
        }
        // the inner view only adds, so a reload lays the list out on a fresh one
        removeView(mComments);
        mComments = new parent.taskrelease.v.CommentsView(getContext());
        addView(mComments);
        for (int i = 0; i < flowers.size(); i++) {
            mComments.add(flowers.get(i).getTeacherName(), flowers.get(i).getFlowerNum(), i, commentsSize);
        }
    }
}
