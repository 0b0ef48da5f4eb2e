/*
 * Builds a new TaskListManagerAdapter from the month-grouped task data and attaches it to the
 * given RecyclerView with a vertical linear layout. If the data or its list is null, the view is
 * left untouched. Any exception thrown while doing this is logged rather than passed on.
 */
package teacher.taskmanager.c;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import debug.LogDebug;

import teacher.taskmanager.m.TaskListManagerActivityData;

// 任务列表管理
public class TaskListManagerActivityControl {
    public static void refreshTaskList(RecyclerView rv_tasklistmanageractivity_taskList, TaskListManagerActivityData data) {
        try {
            if (data != null && data.getData() != null) {
                // Each refresh creates a new adapter, which replaces any adapter the list already
                // had.
                TaskListManagerAdapter adapter = new TaskListManagerAdapter();
                adapter.reLoad(data);
                rv_tasklistmanageractivity_taskList.setAdapter(adapter);
                rv_tasklistmanageractivity_taskList.setLayoutManager(new LinearLayoutManager(rv_tasklistmanageractivity_taskList.getContext(), LinearLayoutManager.VERTICAL, false));
            }
        } catch (Exception e) {
            LogDebug.e("201801211629", e.toString(), e);
        }
    }
}
