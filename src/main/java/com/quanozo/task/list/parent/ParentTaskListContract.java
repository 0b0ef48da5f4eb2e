/*
 * Pairs a task-list view that can switch between its list and an empty state with a presenter that
 * shows the cached unfinished or finished tasks.
 */
package com.quanozo.task.list.parent;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.mvp.ListContract;

public class ParentTaskListContract {
    interface View extends ListContract.View<TasksInfo.TaskBean> {
        void getDataFail ();

        void getDataSuccess ();

    }

    interface Presenter extends ListContract.Presenter {
        void showUnfinished();

        void showFinished();
    }
}
