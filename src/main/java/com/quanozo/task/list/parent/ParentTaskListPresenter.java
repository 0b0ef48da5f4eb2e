/*
 * Fetches the whole task box for the current user in one request, caches it in mData, and serves
 * both tabs from that cache. Tab switches call showUnfinished or showFinished directly without a
 * new request, while load picks one of them from the tab stored in AppInfo.
 */
package com.quanozo.task.list.parent;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.util.DataUtil;

import java.util.Map;

import org.json.JSONObject;

public class ParentTaskListPresenter extends MvpBasePresenter<ParentTaskListContract.View> implements ParentTaskListContract.Presenter {

    private TasksInfo mData;


    ParentTaskListPresenter(ParentTaskListContract.View view) {
        super(view);
    }


    @Override
    public void load(String url, JSONObject data, Map<String, String> header, boolean loadMore) {
        EllaTask.fetchData(this,
                new EllaParam("ella.home.queryTaskBox")
                        .param("uid", UserControl.getInstance().getUid())
                        .post(),
                new SimpleCallback<TasksInfo>(getView()) {
                    @Override
                    public void onSuccess (@NonNull TasksInfo data, Map<String, String> header) {
                        mData = data;
                        // Tab positions other than 0 or 1 leave the view unchanged.
                        if (AppInfo.getmTabPosition() == 0) {
                            showUnfinished();
                        } else if (AppInfo.getmTabPosition() == 1) {
                            showFinished();
                        }
                    }
                });
    }


    @Override
    public void showFinished() {
        // A missing cache, a missing section or an empty list all switch the view to its empty
        // state. Before the first load completes mData is null, so a tab switch at that point
        // shows the empty view.
        if (mData == null
                || mData.getFinished() == null
                || DataUtil.isEmpty(mData.getFinished().getList())) {
            getView().getDataFail();
        } else {
            getView().getDataSuccess();
            getView().showList(mData.getFinished().getList(), true);
        }
    }

    @Override
    public void showUnfinished() {
        if (mData == null
                || mData.getUnfinished() == null ||
                DataUtil.isEmpty(mData.getUnfinished().getList())) {
            getView().getDataFail();
        } else {
            getView().getDataSuccess();
            getView().showList(mData.getUnfinished().getList(), true);
        }
    }


}
