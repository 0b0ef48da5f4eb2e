/*
 * Maps view type 2 to the finished-task row layout and FinishedTaskVH, and view type 1 to the
 * unfinished-task layout and UnFinishedTaskVH.
 */
package com.quanozo.task.list.parent;

import android.content.Context;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.TypeAdapter;

public class ParentTaskAdapter extends TypeAdapter<TasksInfo.TaskBean> {
    public ParentTaskAdapter(Context context) {
        super(context);
        registerViewType(2, R.layout.task_finished_item_layout, FinishedTaskVH.class);
        registerViewType(1, R.layout.task_unfinished_item_layout, UnFinishedTaskVH.class);
    }
}
