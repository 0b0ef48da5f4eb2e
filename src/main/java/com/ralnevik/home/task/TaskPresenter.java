/*
 * Loads the task screen's data with three requests issued one after another without waiting: the
 * user's class bundle, the task count and the notice list. The first two responses are stored in
 * fields, and each one rebuilds the whole list through showData. The list therefore appears after
 * whichever arrives first and is replaced when the other lands. The notice response only asks the
 * view to open a dialog, and getScheduleTime exposes the first course's time to the adapter.
 */
package com.ralnevik.home.task;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.bean.NoticeNum;
import com.quanozo.business.bean.Tasks;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaskPresenter extends MvpBasePresenter<TaskContract.View> implements TaskContract.Presenter {

    private ClassBundle mClassBundle;
    private Tasks mTasks;
    TaskPresenter(TaskContract.View view) {
        super(view);
    }

    @Override
    public void load(String tag, JSONObject parameter, Map<String, String> argument, boolean fetchingMore) {
        EllaTask.fetchData(this, new EllaParam("ella.home.getClassByUid")
                .param("uid", UserControl.getInstance().getUid())
                .param("userType", UserControl.getInstance().getUserType())
                .post(), new SimpleCallback<ClassBundle>(getView()) {
            @Override
            public void onSuccess(@NonNull ClassBundle data, Map<String, String> argument) {
                // Fields keep their last value across reloads, so a failed request leaves the
                // previous data in place.
                mClassBundle = data;
                showData();
            }
        });

        EllaTask.fetchData(this, new EllaParam("ella.home.queryHomeTaskNum")
                .param("uid", UserControl.getInstance().getUid()).post(), new SimpleCallback<Tasks>() {
            @Override
            public void onSuccess(@NonNull Tasks data, Map<String, String> argument) {
                mTasks = data;
                showData();
            }
        });

        EllaTask.fetchData(this, new EllaParam("ella.home.queryNoticeNum")
                .param("uid", UserControl.getInstance().getUid()).post(), new SimpleCallback<NoticeNum>() {
            @Override
            public void onSuccess(@NonNull NoticeNum data, Map<String, String> argument) {
                super.onSuccess(data, argument);
                // Only the first unfinished entry's detail is shown; an empty or null list shows
                // nothing.
                if (data.getUnfinishedList()!=null && data.getUnfinishedList().size()>0){
                    getView().showNotice(data.getUnfinishedList().get(0).getTaskDetail());
                }
            }
        });
    }

    private void showData() {
        List<TaskItem> list = new ArrayList<TaskItem>();
        if (UserControl.getInstance().getGarten() != null) {
            list.add(TaskItem.BANNER(UserControl.getInstance().getGarten().getIndexPictureUrl()));
        }
        list.add(TaskItem.INTRO());
        // A missing response shows "--". For example, if only the class bundle has arrived, with a
        // week count of 3, the row shows "--" tasks and "3" courses.
        list.add(TaskItem.TASKS(mTasks == null ? "--" : mTasks.getUnfinished(), mClassBundle == null ? "--" : String.valueOf(mClassBundle.getWeekCourseCount())));
        list.add(TaskItem.COURSE_HEAD());
        List<Book> lessons = mClassBundle == null ? null : mClassBundle.getCourse();
        // Only the first course is listed. With no bundle or an empty course list, an empty
        // placeholder row is added instead.
        if (DataUtil.isEmpty(lessons)) {
            list.add(TaskItem.COURSE_EMPTY());
        } else {
            list.add(TaskItem.COURSE(lessons.get(0)));
        }
        getView().showList(list, true);
    }

    String getScheduleTime() {
        // Returns null when there is no bundle, no class info or no courses; the adapter then
        // sends a null query value.
        if (mClassBundle
                ==null
                ||mClassBundle.getClassInfo()==null
                ||mClassBundle.getCourse()==null
                ||mClassBundle.getCourse().size()<=0){
            return null;
        }
        return mClassBundle.getCourse().get(0).getTimeSchedule();
    }


}
