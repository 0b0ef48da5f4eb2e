/*
 * Lists topic-library topics for the current teacher in pages of PAGE_SIZE, with pull-to-refresh
 * and load-more from a BGARefreshLayout. The layout's delegate callbacks call getDataTask. A
 * refresh resets the page to 1 and replaces the adapter data; load-more requests the next page and
 * appends. The network callback ends the spinners and updates mPageIndex, mIsCanLoadMore and one
 * of three placeholder views (no data, no network, server error). Each request is bound to the
 * lifecycle until PAUSE.
 */
package teacher.subject4library.v;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import control.NetControl2;

import java.util.ArrayList;

import m.net.NetBean_queryLibTopicList;

import net.SimpleCacheAndSuccesSameNetCallback;

import teacher.m.TeacherData;
import teacher.subject4library.c.SubjectListAdapter;
import teacher.subject4library.c.TeacherSubjectListActivityControl;

/**
 * @类名 TeacherSubjectListActivity
 * @功能 专题库tab--列表子页面
 */
public class TeacherSubjectListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.title47)
    TextView titleTv;
    @BindView(R.id.backicon47)
    ImageView backImg;
    @BindView(R.id.back47)
    TextView backTv;
    @BindView(R.id.push48)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview48)
    RecyclerView mRecyclerView;
    @BindView(R.id.t_subject_no_data)
    View mNoData;
    @BindView(R.id.t_subject_no_net)
    View mNoNet;
    @BindView(R.id.t_subject_server_error)
    View mServerError;
    private SubjectListAdapter mAdapter;//适配器

    private Unbinder mUnbinder;//butterkifte绑定
    /**
     * Used both as the request size and as the threshold that keeps load-more enabled after a
     * refresh.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * One-based. Refresh resets it, load-more increments it, and the error and fail callbacks roll
     * it back.
     */
    private int mPageIndex = 1;//页数
    private boolean mIsCanLoadMore = true;//是否是否可以上拉加载

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_activity_subject_list);
        mUnbinder = ButterKnife.bind(this);
        TeacherSubjectListActivityControl.initTitle(this, titleTv, backImg, backTv);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh request is sent 600 ms after the pull, from a Handler on the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataTask(true);
            }
        }, 600);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page advances before the flag is checked. If the request then errors or fails, the
        // callbacks decrement it again. For example, page 1 goes to 2 for the request, then back
        // to 1 on error.
        mPageIndex++;
        if (mIsCanLoadMore) {
            getDataTask(false);
        }
        // Returning false tells the layout that no more items will load.
        return mIsCanLoadMore;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        TeacherSubjectListActivityControl.pullRefersh(this, mRefreshLayout, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubjectListAdapter(this);
        // The list starts empty, so the first content arrives from a refresh.
        mAdapter.setData(new ArrayList<>(), true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 刷新逻辑
     */
    private void getDataTask(final boolean isRefresh) {

        if (isRefresh) {
            mPageIndex = 1;
        }

        // bindUntilEvent(PAUSE) ends the request stream when the activity pauses, so a late
        // response reaches no callback.
        NetControl2.queryLibTopicList(1, TeacherData.getInstance().getMydata().getUid(this), mPageIndex, PAGE_SIZE, new SimpleCacheAndSuccesSameNetCallback<NetBean_queryLibTopicList>() {

            @Override
            public void success(NetBean_queryLibTopicList bean) {
                // Results are dropped once the activity is finishing or the base class reference
                // is gone.
                if (mAct == null || isFinishing()) return;

                if (isRefresh) {
                    mRefreshLayout.endRefreshing();
                    // Each successful refresh re-enables load-more; the checks below may turn it
                    // off again.
                    mIsCanLoadMore = true;
                }

                // A missing body leaves the list as it was.
                if (bean == null || bean.getData() == null) {
                    return;
                }

                mAdapter.setData(bean.getData().getData(), isRefresh);

                if (!isRefresh) {
                    mRefreshLayout.endLoadingMore();
                    // Load-more stops once the adapter count reaches the reported total. For
                    // example, with a total of 12, pages of 5, 5 and 2 give 12 items, so the flag
                    // turns off and the toast shows.
                    if (bean.getData().getTotal() <= mAdapter.getItemCount()) {
                        mIsCanLoadMore = false;
                        Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                } else {//下拉刷新
                    // The no-data view is shown only when the refreshed list is empty.
                    TeacherSubjectListActivityControl.controlErrView(mNoData, mAdapter.getItemCount() > 0 ? false : true);
                    // A total below one page means everything came with page 1. For example, a
                    // total of 3 disables load-more at once.
                    if (bean.getData().getTotal() < PAGE_SIZE)
                        mIsCanLoadMore = false;
                }

            }

            @Override
            public void error(String errorMsg) {
                if (mAct == null || isFinishing()) return;

                if (isRefresh) {
                    mRefreshLayout.endRefreshing();//加载不成功
                } else {
                    mRefreshLayout.endLoadingMore();
                    mPageIndex--;
                }
                // The no-network view appears only when nothing is listed, so items already shown
                // stay visible after an error.
                TeacherSubjectListActivityControl.controlErrView(mNoNet, mAdapter.getItemCount() > 0 ? false : true);
            }

            @Override
            public void fail(NetBean_queryLibTopicList bean) {
                if (mAct == null || isFinishing()) return;

                if (isRefresh) {
                    mRefreshLayout.endRefreshing();//加载不成功
                } else {
                    mRefreshLayout.endLoadingMore();
                    mPageIndex--;
                }
                // fail carries a response bean and shows the server-error view, again only over an
                // empty list.
                TeacherSubjectListActivityControl.controlErrView(mServerError, mAdapter.getItemCount() > 0 ? false : true);
            }
        }, bindUntilEvent(ActivityEvent.PAUSE));
    }

    /**
     * 重新刷新
     */
    @OnClick(R.id.refresh_text_no_data)//点击重新刷新
    public void retryRefesh() {
        // All placeholders are hidden first. beginRefreshing then starts the layout's refresh,
        // which leads to the delegate's delayed getDataTask(true).
        TeacherSubjectListActivityControl.controlErrView(mNoData, false);
        TeacherSubjectListActivityControl.controlErrView(mNoNet, false);
        TeacherSubjectListActivityControl.controlErrView(mServerError, false);
        mRefreshLayout.beginRefreshing();
    }
}
