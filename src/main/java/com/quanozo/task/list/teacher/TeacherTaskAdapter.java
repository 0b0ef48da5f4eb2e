/*
 * Binds each month group of teacher tasks to a timeline row holding a nested list of that month's
 * tasks, drawn by TeacherTaskChildAdapter. The outer row styles the month marker. On every bind,
 * the inner RecyclerView gets a layout manager, a divider when it has none, and a new child
 * adapter.
 */
package com.quanozo.task.list.teacher;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.ListDividerDecoration;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;

public class TeacherTaskAdapter extends SingleTypeAdapter<TasksInfo> {

    /**
     * Kept so that each nested list's layout manager and child adapter can be created with it.
     */
    private Context mContext;

    TeacherTaskAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.teacher_task_item_layout;
    }

    @Override
    public void setData(ViewHelper helper, int position, TasksInfo data) {

        // getMonth must be non-null because equals is called on it; the literal for this month
        // gets the focused circle and the current-month background, and every other month gets the
        // defaults.
        if (data.getMonth().equals("本月")) {
            helper.setImage(R.id.ivMonthCircle, R.drawable.t_timeline_focused);
            helper.setBackground(R.id.tvMonth, R.drawable.task_list_month_current_month_bg);
        } else {
            helper.setImage(R.id.ivMonthCircle, R.drawable.t_timeline_default);
            helper.setBackground(R.id.tvMonth, R.drawable.task_list_month_other_month_bg);
        }
        helper.setText(R.id.tvMonth, "  " + data.getMonth() + "  ");

        RecyclerView task_list = (RecyclerView) helper.getView(R.id.teacher_task_list);
        task_list.setLayoutManager(new LinearLayoutManager(mContext));

        // Row views are reused, so the divider is added only when the list has none; adding it on
        // every bind would stack one more divider each time.
        if (task_list.getItemDecorationCount() == 0) {
            ListDividerDecoration listDecoration = new ListDividerDecoration();
            listDecoration.getPaint().setStrokeWidth(Converter.dip2px(1f));
            task_list.addItemDecoration(listDecoration);
        }

        TeacherTaskChildAdapter adapter = new TeacherTaskChildAdapter(mContext, data.getTask());

        task_list.setAdapter(adapter);
    }

}
