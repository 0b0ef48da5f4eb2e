/*
 * Shows a parent's task box as a list split by a two-tab segment bar into unfinished and finished
 * tasks. Each time the fragment resumes or becomes visible again, refreshData selects the tab for
 * mType and http queries the server. A success stores the result in the model and draws the list
 * for the current type, while failures swap in no-data, server-error, no-network or not-in-a-class
 * panels. The model is created in onCreateView, written out and cleared in onStop, and read back
 * in onStart, so tab switches redraw from its last stored data without a new request. Card taps
 * arrive as EventBus messages, received only between onStart and onStop, and open a book, homework
 * or result screen.
 */
package parent.v.fragment.home.taskboxfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseFragment;

import c.fragment.home.taskboxfragment.TaskBoxFragmentControl;

import com.jalrefen.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.NetControl2;

import interfaces.NoDoubleClickListener;

import m.MessageEvent;
import m.fragment.home.taskboxfragment.TaskBoxFragmentModel;
import m.net.NetBean_Homework;

import net.NetCallback;
import net.SimpleCacheAndSuccesSameNetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parent.home.c.ParentHomeControl;
import parent.home.m.TaskData;
import parent.m.ParentModuleData;

import v.finishedtaskcard.FinishedTaskCardModel;
import v.unfinishedtaskcard.UnFinishedTaskCardModel;

/**
 * 任务盒子
 */
public class TaskBoxFragment extends BaseFragment {
    public static final int DONE_TASK = 0;
    public static final int TODO_TASK = 1;
    private View llNoClassView;
    /**
     * Value of ParentHomeControl.getCurFragmentPos() at which this page counts as current;
     * manual-refresh results arriving at any other value are dropped.
     */
    private static final int TASK_BOX_POS = 1;
    //是否为手动刷新，默认自动刷新
    private boolean mIsManual;
    private View mServerError, mNoData, mNoNet;
    private ProgressBar mProgress;
    private SegmentTabLayout mSegmentLayout;
    /**
     * Tab labels in tab order: unfinished tasks first, finished tasks second.
     */
    String[] mTitle = {"未完成任务", "已完成任务"};
    private TextView title;
    private int mType = TODO_TASK;
    private RecyclerView rv;
    /**
     * Holds the last server result used by both tabs; it is null between onStop and the next
     * onStart.
     */
    private TaskBoxFragmentModel myModel;

    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // All three retry buttons rerun http() with mType and mIsManual unchanged.
            int id = v.getId();
            if (id == R.id.refresh_text || id == R.id.refresh_text_no_data ||
                    id == R.id.refresh_text_server_error) {
                http();
                Log.d("taskbox","loadInitialData-----");
            }
        }

        @Override
        public boolean onNoDoubleLongClick(View view) {
            return false;
        }
    };

    private OnTabSelectListener mTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Records the chosen type and redraws from the stored result without a new request.
            if (position == 0) {
                mType = TODO_TASK;
                //保存选中的type
                ParentHomeControl.setTodoType(mType);
                TaskBoxFragmentControl.showUnFinishedListView(rv, myModel.getNetData());
            } else if (position == 1) {
                mType = DONE_TASK;
                ParentHomeControl.setTodoType(mType);
                TaskBoxFragmentControl.showFinishedListView(rv, myModel.getNetData());
            }
        }

        @Override
        public void onTabReselect(int position) {

        }

    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh model is created with the view, so the first onStart finds it non-null and skips
        // reading saved data.
        View view = inflater.inflate(R.layout.parent_fragment_task_box, container, false);
        myModel = new TaskBoxFragmentModel();
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After onStop has written and cleared the model, this reloads it; if nothing can be read,
        // an empty model is used so the page has a model whenever it is started.
        if (myModel == null) {
            myModel = TaskBoxFragmentModel.read(AppControl.getInstance().getContext());
        }
        if (myModel == null) {
            myModel = new TaskBoxFragmentModel();
        }
        // Registration here and unregistration in onStop keep onMessageEvent active only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // The model is saved for the next onStart and then cleared.
        if (myModel != null)
            myModel.write(AppControl.getInstance().getContext());
        myModel = null;
    }

    /**
     * Has the same fail and error handling as the callback built in http(); its success only
     * clears the no-class panel and the loading state, and cached data is only logged.
     */
    private NetCallback<TaskData> mTaskBoxInfoCB = new NetCallback<TaskData>() {

        @Override
        public void success(TaskData result) {

            if (isDetached() || (ParentHomeControl.getCurFragmentPos() != TASK_BOX_POS && mIsManual))
                return;
             llNoClassView.setVisibility(View.GONE);
            //取消Loading
            ParentHomeControl.hideLoading(mProgress);

        }

        @Override
        public void fail(TaskData failData) {
            //不在任务盒子页且为手动刷新时不处理
            if (isDetached() || (ParentHomeControl.getCurFragmentPos() != TASK_BOX_POS && mIsManual))
                return;
            ParentHomeControl.hideLoading(mProgress);
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, true);
            ParentHomeControl.showEmptyView(mServerError, false);
            //如果code为10005004，则是未加入班级用户，显示未加入班级页面并清除选中的班级
            if(failData.getCode().equals("10005004")){
                llNoClassView.setVisibility(View.VISIBLE);
                ParentModuleData.getInstance().setSelectClassInfo(null);
            }else{
                llNoClassView.setVisibility(View.GONE);
            }
        }

        @Override
        public void error(String msg) {
            if (isDetached() || (ParentHomeControl.getCurFragmentPos() != TASK_BOX_POS && mIsManual))
                return;
            ParentHomeControl.hideLoading(mProgress);
            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, true);
        }
        @Override
        public void onCache(TaskData result) {
            //拿到缓存
            Log.d("taskbox","on cache--");
        }
    };

    private void initView(View view) {
        llNoClassView = view.findViewById(R.id.llNoClassView);
        // Hidden until a failure reports that the user has not joined a class.
        llNoClassView.setVisibility(View.GONE);
        // Opens a common web page explaining how to join a class.
        llNoClassView.findViewById(R.id.how_to_join_class).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.how_to_join_class) {
                    AppControl.startActivity_CommonWeb(getContext(), "http://family.example/h5/info/about.html?anchor=join");
                }
            }

            @Override
            public boolean onNoDoubleLongClick(View view) {
                return false;
            }
        });
        // The title bar's own back button is swapped for the left header icon, which closes the
        // whole activity.
        View titleBackBtn = view.findViewById(R.id.title_bar_back);
        titleBackBtn.setVisibility(View.GONE);
        titleBackBtn = view.findViewById(R.id.iv_title_header_left);
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //头部Tab
        mSegmentLayout = (SegmentTabLayout) view.findViewById(R.id.parent_segment_bar);
        title = (TextView) view.findViewById(R.id.title_bar_text);
        title.setText("任务");
        mSegmentLayout.setOnTabSelectListener(mTabSelectListener);
        mSegmentLayout.setTabData(mTitle);
        //任务列表
        rv = (RecyclerView) view.findViewById(R.id.parent_rv_task_box_list);
        //任务盒子加载/网络错误/无网络的提示页
        mProgress = (ProgressBar) view.findViewById(R.id.task_box_progress);
        mNoNet = view.findViewById(R.id.task_box_no_net);
        mNoData = view.findViewById(R.id.task_box_no_data);
        mServerError = view.findViewById(R.id.task_box_server_error);
        //三种提示页点击重新加载
        mNoNet.findViewById(R.id.refresh_text).setOnClickListener(mClickListener);
        mNoData.findViewById(R.id.refresh_text_no_data).setOnClickListener(mClickListener);
        mServerError.findViewById(R.id.refresh_text_server_error).setOnClickListener(mClickListener);
        // reSize needs title and mSegmentLayout, so it runs only after both have been found.
        reSize();
    }

    private void reSize() {
        //title
        BaseActivity.setFontSize(title, 40);
        // Tab text size is a width-scaled 28 converted from pixels to sp, so it follows the screen
        // width.
        mSegmentLayout.setTextsize(BaseActivity.px2sp(getContext(), BaseActivity.getSizeWidth(28)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts an automatic refresh with the last selected type.
        refreshData(mType, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment through a transaction does not call onResume, so becoming
        // visible again triggers the same automatic refresh.
        setUserVisibleHint(!hidden);
        if (!hidden) {
             refreshData(mType, false);
        }
    }

    /**
     * 刷新任务盒子
     *
     * @param type TODO_TASK 或 DONE_TASK，其他值按 TODO_TASK 处理
     * @param isManual 是否为手动刷新
     */
    public void refreshData(int type, boolean isManual) {
        // Stored for the callbacks, which drop a manual refresh's result once the user has left
        // this page.
        mIsManual = isManual;
        mType = type == TODO_TASK || type == DONE_TASK
                ? type : TODO_TASK;
        // mSegmentLayout must already exist, so this is only valid after onCreateView.
        if (mType == TODO_TASK) {
            mSegmentLayout.setCurrentTab(0);
        } else {
            mSegmentLayout.setCurrentTab(1);
        }
        http();

    }

    public void http() {
        //有网络时请求任务盒子数据，否则显示无网络提示页
        if (ParentHomeControl.isNetAvailable(getContext())) {
            // The loading indicator shows while the request runs; the three panels are cleared
            // right after it is sent, before any result arrives.
            ParentHomeControl.showLoading(mProgress);
            // bindUntilEvent(FragmentEvent.PAUSE) is passed so the request is bound to the
            // fragment's lifecycle until it pauses.
            NetControl2.queryTaskBox(1,
                    ParentModuleData.getInstance().getUid(),
                    new SimpleCacheAndSuccesSameNetCallback<NetBean_Homework>() {
                        @Override
                        public void success(NetBean_Homework result) {
                            // The result is kept in the model before the visibility check, so a
                            // later tab switch can draw it even when this page is not updated now;
                            // once onStop has cleared the model, the result is dropped.
                            if (myModel != null) {
                                myModel.setNetData(result);
                                if (isDetached() || (ParentHomeControl.getCurFragmentPos() != TASK_BOX_POS && mIsManual))
                                    return;
                                llNoClassView.setVisibility(View.GONE);
                                // Progress is hidden directly here rather than through
                                // ParentHomeControl.hideLoading as in the failure paths.
                                mProgress.setVisibility(View.GONE);
                                //更新任务列表
                                if (mType == TODO_TASK) {
                                    TaskBoxFragmentControl.showUnFinishedListView(rv, result);
                                } else {
                                    TaskBoxFragmentControl.showFinishedListView(rv, result);
                                }
                            }
                        }

                        @Override
                        public void fail(NetBean_Homework failData) {
                            //不在任务盒子页且为手动刷新时不处理
                            if (isDetached() || (ParentHomeControl.getCurFragmentPos() != TASK_BOX_POS && mIsManual))
                                return;
                            ParentHomeControl.hideLoading(mProgress);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            // A failure reply from the server shows the no-data panel with its
                            // retry button, not the server-error one.
                            ParentHomeControl.showEmptyView(mNoData, true);
                            ParentHomeControl.showEmptyView(mServerError, false);
                            //如果code为10005004，则是未加入班级用户，显示未加入班级页面并清除选中的班级
                            if(failData.getCode().equals("10005004")){
                                llNoClassView.setVisibility(View.VISIBLE);
                                ParentModuleData.getInstance().setSelectClassInfo(null);
                            }else{
                                llNoClassView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void error(String msg) {
                            // The error path shows only the server-error panel.
                            if (isDetached() || (ParentHomeControl.getCurFragmentPos() != TASK_BOX_POS && mIsManual))
                                return;
                            ParentHomeControl.hideLoading(mProgress);
                            ParentHomeControl.showEmptyView(mNoNet, false);
                            ParentHomeControl.showEmptyView(mNoData, false);
                            ParentHomeControl.showEmptyView(mServerError, true);
                        }
                    }, bindUntilEvent(FragmentEvent.PAUSE));

            ParentHomeControl.showEmptyView(mNoNet, false);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        } else {
            // Without a network no request is made and only the no-network panel is shown; the
            // loading indicator is left as it was.
            ParentHomeControl.showEmptyView(mNoNet, true);
            ParentHomeControl.showEmptyView(mNoData, false);
            ParentHomeControl.showEmptyView(mServerError, false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 14000 with a card model attached is handled. what1 picks the card kind, 0 for
        // unfinished and 1 for finished, and other values are ignored.
        if(event.getType() == 14000 && event.getObject1() != null){
            if(event.getWhat1() == 0){
                final UnFinishedTaskCardModel model = (UnFinishedTaskCardModel) event.getObject1();
                // A task already read offers a choice, where the first listener opens the book and
                // the second starts the homework; an unread task goes straight to the book.
                if(model.getReadStatus().equals("HAS_READ")){
                    TaskBoxFragmentControl.showSelectDialog(getContext(), getFragmentManager(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TaskBoxFragmentControl.gotoBook(getActivity(), model);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TaskBoxFragmentControl.gotoDoHomework(getActivity(), model);
                        }
                    });
                }else{
                    TaskBoxFragmentControl.gotoBook(getActivity(), model);
                }
            }else if(event.getWhat1() == 1){
                FinishedTaskCardModel model = (FinishedTaskCardModel) event.getObject1();
                // Finished cards open the homework details.
                TaskBoxFragmentControl.gotoHomeworkInfo(getActivity(),model);
            }

        }
    }
}
