/*
 * Declares the calls between the task detail screen and its presenter. The presenter loads the
 * task and pushes header data and lists to the view, and the view forwards tab switches back to
 * it.
 */
package com.quanozo.task.detail.teacher;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.bean.TeacherTaskDetail;
import com.quanozo.business.mvp.EllaView;
import com.quanozo.sdk.architecture.mvp.MvpPresenter;

import java.util.List;

public interface TeacherTaskDetailContract {
    interface View extends EllaView {

        void showHomeTask(TasksInfo.TaskBean task,String finishedNumb, String unfinishedNum);

        void showHomeList(TeacherTaskDetail.TaskBean list);

        void updateDataSet(List<TeacherTaskDetail.TaskBean.ListBean> newDataSet);
    }

    interface Presenter extends MvpPresenter {
        void start();
        void showTodoHomeList();
        void showDoneHomeList();
        void getDetail();
    }
}
