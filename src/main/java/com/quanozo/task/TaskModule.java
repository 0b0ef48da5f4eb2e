/*
 * Maps the task module's numeric page ids to the activity or fragment class that implements each
 * page, as a BaseModule lookup. Ids outside 6001 to 6009 get null.
 */
package com.quanozo.task;

import com.quanozo.sdk.router.BaseModule;
import com.quanozo.task.detail.teacher.TeacherTaskDetailActivity;
import com.quanozo.task.homework.HomeworkInfoActivity;
import com.quanozo.task.homework.PreviewActivity;
import com.quanozo.task.list.parent.ParentTaskListFragment;
import com.quanozo.task.list.teacher.TeacherTaskListFragment;
import com.quanozo.task.release.ReleaseTaskActivity;
import com.quanozo.task.release.list.TeacherChooseListFragment;
import com.quanozo.task.release.parent.DoTaskActivity;
import com.quanozo.task.release.parent.fragment.photo.PreviewDeleteActivity;

/**
 * 任务模块
 */
public class TaskModule extends BaseModule {
    @Override
    public Class<?> getPageById(int pageId) {
        // TeacherTaskItemAdapter passes 6002 to Router.page, and that id resolves here to
        // HomeworkInfoActivity. Renumbering a case changes where such callers land.
        switch (pageId) {
            case 6001:
                return ParentTaskListFragment.class;
            case 6002:
                return HomeworkInfoActivity.class;
            case 6003:
                return PreviewActivity.class;
            case 6004:
                return TeacherTaskListFragment.class;
            case 6005:
                return TeacherTaskDetailActivity.class;
            case 6006:
                return ReleaseTaskActivity.class;
            case 6007:
                return TeacherChooseListFragment.class;
            case 6008:
                return DoTaskActivity.class;
            case 6009:
                return PreviewDeleteActivity.class;
            default:
                return null;
        }
    }
}
