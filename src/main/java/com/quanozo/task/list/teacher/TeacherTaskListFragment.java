/*
 * Teacher-side task list screen: it supplies RefreshFragment with the adapter, layout, request
 * method, parameters and model class, and sets the toolbar title from the user's class. Every
 * request sends only the class code from UserControl.
 */
package com.quanozo.task.list.teacher;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;

import org.json.JSONObject;

public class TeacherTaskListFragment extends RefreshFragment<TasksInfo, ListContract.Presenter> {

    @Override
    protected BaseAdapter<TasksInfo> createAdapter() {
        return new TeacherTaskAdapter(getContext());
    }

    @Override
    public int getLayoutFile() {
        return R.layout.teacher_task_list_layout;
    }


    @Override
    protected JSONObject getParam(BaseAdapter adapter, boolean refresh, boolean loadMore) {
        ParamHelper helper = new ParamHelper();
        helper.put("classCode", UserControl.getInstance().getClassCode());
        return helper.getObject();
    }

    @Override
    public Class getModelClass() {
        return TasksInfo.class;
    }

    @Override
    protected View beforeViewAdd(View originView, ViewGroup container) {
        Toolbar toolbar = (Toolbar) originView.findViewById(R.id.toolbar);
        // With no class name the title is the bare suffix; otherwise the class name is prefixed,
        // so a class named 3A gives 3A任务.
        if (TextUtils.isEmpty(UserControl.getInstance().getClassName())) {
            toolbar.setTitle("任务");
        } else {
            toolbar.setTitle(UserControl.getInstance().getClassName() + "任务");
        }

        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        // The toolbar is configured on the inflated view before the view is handed to the base
        // class.
        return super.beforeViewAdd(originView, container);
    }

    @Override
    protected String getMethod() {
        return "ella.home.getTaskList";
    }
}
