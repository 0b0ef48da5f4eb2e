/*
 * Shows a parent's reading tasks as a refreshable list with a two-tab bar for unfinished and
 * finished tasks. The chosen tab is written to AppInfo, and the presenter both redraws from its
 * cached data on a tab change and reads that same value after each load to pick which list to
 * show. The list reloads on every resume and whenever a DoTaskEvent of type 140004 arrives.
 * getDataFail and getDataSuccess swap between the list and the empty view.
 */
package com.quanozo.task.list.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.bean.TasksInfo;
import com.quanozo.business.mvp.RefreshFragment;
import com.quanozo.business.net.SelfManageMessageCenter;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.quanozo.task.release.parent.DoTaskEvent;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.ListSpaceDecoration;
import com.jalrefen.uicomponent.widget.Toolbar;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentTaskListFragment extends RefreshFragment<TasksInfo.TaskBean, ParentTaskListContract.Presenter>
        implements ParentTaskListContract.View {
    private ViewHelper mViewHelper;
    private String[] mTitle = {"未完成任务", "已完成任务"};

    /**
     * Runs on the main thread, so onRefresh can touch views; null events and other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage (DoTaskEvent event) {
        if(event !=null &&  event.getTaskType() == 140004){
            onRefresh();
        }

    }


    @Override
    public void onResume () {
        super.onResume();
        // Reloads on each return to the screen; the tab stored in AppInfo makes the refreshed data
        // land in the tab the user last chose.
        onRefresh();
    }

    @Override
    protected BaseAdapter<TasksInfo.TaskBean> createAdapter () {
        return new ParentTaskAdapter(getContext());
    }

    @Override
    public int getLayoutFile () {
        return R.layout.parent_fragment_task_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager () {
        return super.getLayoutManager();
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration () {
        return new ListSpaceDecoration(true, false, Converter.dip2px(10));
    }

    @Override
    protected View beforeViewAdd (View contentView, ViewGroup rootView) {
        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        toolbar.setTitle("阅读任务");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);

        SegmentTabLayout ParentSegmentLayout = contentView.findViewById(R.id.parent_segment_bar);
        ParentSegmentLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect (int position) {
                // Stored first so that later refreshes, whose results the presenter routes by this
                // value, keep showing the same tab.
                AppInfo.setmTabPosition(position);
                switch (position) {
                    case 0:
                        getPresenter().showUnfinished();
                        break;
                    case 1:
                        getPresenter().showFinished();
                        break;
                    // Only two tabs exist, so this branch only guards against unexpected
                    // positions.
                    default:
                        getPresenter().showUnfinished();
                }
            }

            @Override
            public void onTabReselect (int position) {

            }
        });
        // Titles are unfinished tasks, then finished tasks, matching positions 0 and 1 in the
        // listener above.
        ParentSegmentLayout.setTabData(mTitle);
        mViewHelper = new ViewHelper(contentView);

        //默认显示第一个未完成的任务
        AppInfo.setmTabPosition(0);
        return super.beforeViewAdd(contentView, rootView);
    }

    @Override
    protected ParentTaskListContract.Presenter createPresenter () {
        return new ParentTaskListPresenter(this);
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SelfManageMessageCenter(this, this);
    }

    @Override
    public void getDataFail () {
        mViewHelper.setVisibility(R.id.recyclerView, false);
        mViewHelper.setVisibility(R.id.no_data_view, true);
    }

    @Override
    public void getDataSuccess () {
        mViewHelper.setVisibility(R.id.recyclerView, true);
        mViewHelper.setVisibility(R.id.no_data_view, false);
    }
}
