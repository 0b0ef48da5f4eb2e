/*
 * Wires two tab-like buttons that switch a shared TaskManagerActivityData between COMPLETE and
 * NOTCOMPLETE mode. It also refreshes recycler views with the finished or unfinished student lists
 * of a task. initSelectButtons resets the mode to COMPLETE and shows the left marker. Each button
 * acts only when its mode is not already set, so tapping the selected tab again does nothing.
 * Because the mode lives in the data object, both listeners and the caller see the same state.
 * Each refresh method builds a new adapter from one half of the task response.
 */
package teacher.taskmanager.c;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import teacher.taskmanager.m.TaskManagerActivityData;

public class TaskManagerActivityControl {

    /**
     * The data object and all four views must be non-null. The callback may be null, in which case
     * only the mode and markers change.
     */
    public static void initSelectButtons(final LinearLayout ll_taskmanageractivity_comp_leftbutton, final ImageView iv_taskmanageractivity_comp_leftsign, final LinearLayout ll_taskmanageractivity_comp_rightbutton, final ImageView iv_taskmanageractivity_comp_rightsign, final TaskManagerActivityData data, final ClickCallback2 callback) {

        data.setMode(TaskManagerActivityData.COMPLETE);

        ll_taskmanageractivity_comp_leftbutton.setOnClickListener(new SimpleNoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // compClick fires only on an actual switch to COMPLETE, never for a repeat tap on
                // the same tab.
                if (data.getMode() != TaskManagerActivityData.COMPLETE) {
                    data.setMode(TaskManagerActivityData.COMPLETE);
                    if (callback != null) callback.compClick();
                    iv_taskmanageractivity_comp_leftsign.setVisibility(View.VISIBLE);
                    iv_taskmanageractivity_comp_rightsign.setVisibility(View.GONE);
                }
            }
        });

        ll_taskmanageractivity_comp_rightbutton.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (data.getMode() != TaskManagerActivityData.NOTCOMPLETE) {
                    data.setMode(TaskManagerActivityData.NOTCOMPLETE);
                    if (callback != null) callback.notCompClick();
                    iv_taskmanageractivity_comp_leftsign.setVisibility(View.GONE);
                    iv_taskmanageractivity_comp_rightsign.setVisibility(View.VISIBLE);
                }
            }
        });

        // The initial marker state matches the COMPLETE mode set at the top, so the left tab
        // starts selected.
        iv_taskmanageractivity_comp_leftsign.setVisibility(View.VISIBLE);
        iv_taskmanageractivity_comp_rightsign.setVisibility(View.GONE);
    }

    //刷新已完成
    public static void refershComplete(RecyclerView rv_taskmanageractivity_comp, TaskManagerActivityData data) {
        try {
            // Only the outer response is null-checked. If the inner data is null, the exception is
            // caught below and the view is left unchanged. A null finished part reaches reload as
            // null and yields an empty adapter.
            if (data.getData() != null) {
                TaskMangerAdapter adapter = new TaskMangerAdapter();
                adapter.reload(data.getData().getData().getFinished());
                rv_taskmanageractivity_comp.setAdapter(adapter);
                rv_taskmanageractivity_comp.setLayoutManager(new LinearLayoutManager(rv_taskmanageractivity_comp.getContext(), LinearLayoutManager.VERTICAL, false));
            }
        } catch (Exception e) {
            LogDebug.e("201801211629", e.toString(), e);
        }
    }

    //刷新未完成
    public static void refershNotComplete(RecyclerView rv_taskmanageractivity_notcomp, TaskManagerActivityData data) {
        try {
            if (data.getData() != null) {
                TaskMangerAdapter adapter = new TaskMangerAdapter();
                adapter.reload(data.getData().getData().getUnfinished());
                rv_taskmanageractivity_notcomp.setAdapter(adapter);
                rv_taskmanageractivity_notcomp.setLayoutManager(new LinearLayoutManager(rv_taskmanageractivity_notcomp.getContext(), LinearLayoutManager.VERTICAL, false));
            }
        } catch (Exception e) {
            LogDebug.e("201801211639", e.toString(), e);
        }
    }

    /**
     * Called only on a real mode change: compClick when switching to COMPLETE, notCompClick when
     * switching to NOTCOMPLETE.
     */
    public interface ClickCallback2 {
        void compClick();

        void notCompClick();
    }
}
