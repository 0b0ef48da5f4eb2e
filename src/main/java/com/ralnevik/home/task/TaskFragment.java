/*
 * Hosts the home task screen: a refreshable list built by TaskAdapter and filled by TaskPresenter,
 * plus full-screen states for users without a class or with courses disabled. Each resume re-reads
 * the user's class and course flags, toggles the list root and the empty-state views to match,
 * then asks for a refresh. The presenter calls back into showNotice, which opens at most one
 * notice dialog until the fragment stops.
 */
package com.ralnevik.home.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.business.net.EllaBean;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.Callback;
import com.quanozo.sdk.architecture.DialogFragmentHelper;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.Router;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.ralnevik.home.R;

import java.util.Map;

public class TaskFragment extends RefreshFragment<TaskItem, TaskContract.Presenter> implements TaskContract.View {

    /**
     * Wraps the inflated layout. It is set in beforeViewAdd, so every visibility method here needs
     * that to have run first.
     */
    ViewHelper mViewHelper;
    private TaskNoticeDialogFragment taskNoticeDialogFragment;

    @Override
    public int getLayoutFile() {
        return R.layout.fragment_task;
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is turned off because the presenter always delivers the whole list at once.
        return false;
    }

    @Override
    protected BaseAdapter<TaskItem> createAdapter() {
        // Reads the presenter from the base class so the course-header holder can query its
        // schedule time.
        return new TaskAdapter(getContext(), getPresenter());
    }

    @Override
    protected TaskContract.Presenter createPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    protected View beforeViewAdd(View layout, ViewGroup parent) {
        Toolbar toolbar = (Toolbar) layout.findViewById(R.id.toolbar);
        StatusBarHelper.toolbarStatusWithElevation(toolbar);
        toolbar.setTitle(UserControl.getInstance().getClassName());
        mViewHelper = new ViewHelper(layout);

        return super.beforeViewAdd(layout, parent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks toggle refresh_base_root, and the course check runs second. The list root
        // is therefore hidden again afterwards when the user has no class.
        if (!UserControl.getInstance().haveClass()) {
            noClass();
        }else {
            havaClass();
        }

        if (!UserControl.isCourseEnabled()) {
            noTask();
        }else {
            haveTask();
        }
        if (!UserControl.getInstance().haveClass()) {
            mViewHelper.setVisibility(R.id.refresh_base_root, false);
        }
        onRefresh();
    }

    @Override
    public void noClass() {
        mViewHelper.setVisibility(R.id.refresh_base_root, false);
        mViewHelper.setVisibility(R.id.no_class_view, true);
        // The click listener is set anew on each call and replaces the previous one, so repeated
        // resumes do not stack handlers.
        mViewHelper.getView(R.id.join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.with(v).page(102)
                        .query("webUrl", "http://vendor.example/family/h5/info/about.html?anchor=join")
                        .go();
            }
        });
    }

    @Override
    public void havaClass() {
        mViewHelper.setVisibility(R.id.refresh_base_root, true);
        mViewHelper.setVisibility(R.id.no_class_view, false);
    }

    /**
     * Not part of TaskContract.View. Only onResume calls it, when course features are disabled for
     * the user.
     */
    public void noTask() {
        mViewHelper.setVisibility(R.id.refresh_base_root, false);
        mViewHelper.setVisibility(R.id.no_task_view, true);
        mViewHelper.getView(R.id.record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = UserControl.getInstance().getUid();
                // Sends the same request as EmptyTaskFragment's record button, but this callback
                // gets no constructor argument; only success shows the toast.
                EllaTask.fetchData(null, new EllaParam("ella.home.interestCollect")
                                .param("uid", uid)
                                .post(),
                        new SimpleCallback<EllaBean>() {
                            @Override
                            public void onSuccess(@NonNull EllaBean data, Map<String, String> argument) {
                                ToastHelper.showToast("非常感谢，我们已经收到了您的反馈");
                            }
                        });
            }
        });
    }

    public void haveTask() {
        mViewHelper.setVisibility(R.id.refresh_base_root, true);
        mViewHelper.setVisibility(R.id.no_task_view, false);
    }

    @Override
    public void showNotice(String text) {
        // The null check keeps a second notice from opening while one is already shown. Later
        // texts are dropped until onStop clears the field.
        if (taskNoticeDialogFragment == null) {
            taskNoticeDialogFragment = new TaskNoticeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("noticeText", text);
            taskNoticeDialogFragment.setArguments(bundle);
            taskNoticeDialogFragment.setCallback(new Callback<Boolean>() {
                @Override
                public void callback(Boolean arg) {
                    // The dialog passes true only from its look button, so only that path opens
                    // page 6001.
                    if (arg) {
                        Router.with(getContext()).page(6001).go();
                    }
                }
            });
            DialogFragmentHelper.show(getFragmentManager(), taskNoticeDialogFragment);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the reference allows showNotice to open a fresh dialog after the fragment comes
        // back.
        taskNoticeDialogFragment = null;
    }
}
