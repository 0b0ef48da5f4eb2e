/*
 * Loads one task's answer list from the server and hands it to the view. It keeps the result so
 * the finished and unfinished tabs can be switched without another request.
 */
package com.quanozo.task.detail.teacher;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.TeacherTaskDetail;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.Map;

public class TeacherTaskDetailPresenter extends MvpBasePresenter<TeacherTaskDetailContract.View> implements TeacherTaskDetailContract.Presenter {

    private String taskCode;
    private TeacherTaskDetail mData;

    TeacherTaskDetailPresenter(TeacherTaskDetailContract.View view, String taskCode) {
        super(view);
        this.taskCode = taskCode;
    }

    @Override
    public void start() {

    }

    @Override
    public void getDetail() {
        // The request names the current class from UserControl and the task code passed in by the
        // activity, and is sent as a POST.
        EllaParam param = new EllaParam("ella.home.getTaskAnswerList")
                .param("classCode", UserControl.getInstance().getClassCode())
                .param("taskCode", taskCode)
                .post();
        EllaTask.fetchData(this, param, new SimpleCallback<TeacherTaskDetail>(getView()) {
            @Override
            public void onSuccess(@NonNull TeacherTaskDetail result, Map<String, String> info) {

                // Stored before the view is called, so the tab switches below can read it once the
                // list exists.
                mData = result;
                getView().showHomeTask(result.getHomeTask(), result.getFinished().getNum(),result.getUnfinished().getNum());
                // The finished list is installed first, matching the done tab that the activity
                // marks as selected at start.
                getView().showHomeList(result.getFinished());
            }
        });

    }

    @Override
    public void showTodoHomeList() {
        // the detail may not have loaded yet
        if (mData == null) {
            return;
        }
        getView().updateDataSet(mData.getUnfinished().getList());
    }

    @Override
    public void showDoneHomeList() {
        if (mData == null) {
            return;
        }
        getView().updateDataSet(mData.getFinished().getList());
    }
}
