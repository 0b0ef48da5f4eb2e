/*
 * Defines the homework-detail presenter and view. The presenter fetches an answer and posts
 * flowers or comments. The view draws each part and is told when a flower or comment succeeds, so
 * it can reload.
 */
package com.quanozo.task.homework;

import com.quanozo.business.bean.HomeworkInfo;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

/**
 * 作业详情
 */

public interface HomeworkInfoContract {

  interface Presenter extends MvpPresenter {
    // get the task info
    void getHomeworkInfo();

    // add a flower
    void addFlower();

    // add comment
    void addComment(String content);

    /**
     * HomeworkPresenter leaves this empty.
     */
    void start();
  }

  interface View extends EllaView {
    // show book info
    void showBook();

    void showTaskParentInfo(HomeworkInfo.AnswerBean info);

    void showTaskContent(HomeworkInfo.AnswerBean info);

    void showReadInfo(HomeworkInfo.AnswerBean info);

    void showComments(List<HomeworkInfo.CommentsBean> comments);

    void showFlowers(List<HomeworkInfo.FlowersBean> flowers);

    void addCommentSuccess();

    void addFlowerSuccess();
  }
}
