/*
 * Shows topics as a paged list with pull-to-refresh and load-more, acting as the refresh layout's
 * delegate. A refresh requests page 1 after a short delay, while loading more advances mPageIndex
 * and asks for the next page of PAGE_SIZE items only while mIsCanLoadMore is set. The request
 * callback ends the layout's animation, hands the page to the adapter and decides whether more
 * pages remain. On failure it rolls the page index back and shows the no-network or server-error
 * view when the list is empty.
 */
package parent.subject.v;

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

import parent.m.ParentModuleData;
import parent.subject.c.SubjectListActivityControl;
import parent.subject.c.SubjectListAdapter;

public class ParentSubjectListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate
{
    @BindView(2131756233)
    TextView titleTv;
    @BindView(R.id.back)
    ImageView backImg;
    @BindView(R.id.push28)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview30)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar_back)
    TextView backTv;

    @BindView(R.id.subject_no_data) View mNoData;
    @BindView(R.id.subject_no_net) View mNoNet;
    @BindView(R.id.subject_server_error) View mServerError;

    private Unbinder mUnbinder;
    /**
     * One-based page number: the load-more callback advances it, a refresh resets it to 1, and a
     * failed load-more steps it back.
     */
    private int mPageIndex = 1;
    private static final int PAGE_SIZE = 5;
    private SubjectListAdapter mAdapter;
    /**
     * Cleared when a load-more finds all items loaded or a refresh reports fewer than five in
     * total; each successful refresh sets it again.
     */
    private boolean mIsCanLoadMore = true;//表明是否可以加载更多

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_subject_list);
        mUnbinder = ButterKnife.bind(this);
        SubjectListActivityControl.initTitle(this, titleTv, backImg,backTv);
        initView();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        mUnbinder.unbind();
    }


    private void initView()
    {
        //初始化下拉刷新
        SubjectListActivityControl.pullRefersh(this, mRefreshLayout, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SubjectListAdapter(this);
        // Starts with an empty list so the adapter is attached before any data arrives.
        mAdapter.setData(new ArrayList<>(),true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * @param isRefresh true刷新 false加载更多
     */
    private void getDataTask(boolean isRefresh)
    {
        if (isRefresh)
        {
            mPageIndex = 1;
        }
        // The request is bound to ActivityEvent.PAUSE through RxLifecycle, so it is disposed when
        // the activity pauses and its callbacks do not run afterwards.
        NetControl2.queryPublishTopicList(1,
                ParentModuleData.getInstance().getUid(),
                mPageIndex, PAGE_SIZE,
                new SimpleCacheAndSuccesSameNetCallback<NetBean_queryLibTopicList>()
                {

                    @Override public void success(NetBean_queryLibTopicList netBean_queryLibTopicList)
                    {
                        if(mAct == null || isFinishing())return;
                        if (isRefresh)
                        {
                            mRefreshLayout.endRefreshing();
                            mIsCanLoadMore = true;//表明可以加载更多
                        }
                        // A missing body stops here after the refresh animation has ended, leaving
                        // the list's current contents in place.
                        if(netBean_queryLibTopicList==null || netBean_queryLibTopicList.getData()==null)
                        {
            				return;
                        }
                        mAdapter.setData(netBean_queryLibTopicList.getData().getData(),isRefresh);
                        if (!isRefresh)
                        {//如果是加载更多则需要终止动画显示，并判断是否加载完毕。如果加载完毕了，显示没有更多数据
                            mRefreshLayout.endLoadingMore();
                            // Example: with a total of 12 and five per page, if the adapter
                            // reports 12 items after the third page, 12 <= 12 stops further
                            // loading and shows the toast.
                            if (netBean_queryLibTopicList.getData().getTotal() <= mAdapter.getItemCount())
                            {//加载完毕，就会显示没有更多数据
                                mIsCanLoadMore = false;
            					Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {//表示下拉刷新成功
                            // The no-data view gets true only when the refreshed list holds no
                            // items.
                            SubjectListActivityControl.controlErrView(mNoData, mAdapter.getItemCount() > 0 ? false : true);
                            //总数不足一页，不能再加载更多
                             if(netBean_queryLibTopicList.getData().getTotal()<5){
                                 mIsCanLoadMore = false;
                             }
                        }
                    }

                    @Override public void error(String errorMsg)
                    {
                        if(mAct == null || isFinishing())return;
                        if (isRefresh)
                        {
                            mRefreshLayout.endRefreshing();
                        }
                        else
                        {
                            mRefreshLayout.endLoadingMore();
                            // Undoes the increment made in onBGARefreshLayoutBeginLoadingMore so
                            // the next attempt asks for the same page; a failed page 3 leaves the
                            // index at 2, and the next load-more raises it back to 3.
                            mPageIndex--;
                        }
                        // The no-network view shows only when nothing is listed; items already
                        // shown stay visible after a failed request.
                        SubjectListActivityControl.controlErrView(mNoNet, mAdapter.getItemCount()>0?false:true);
                    }

                    @Override public void fail(NetBean_queryLibTopicList netBean_queryLibTopicList)
                    {
                        if(mAct == null || isFinishing())return;
                        if (isRefresh)
                        {
                            mRefreshLayout.endRefreshing();
                        }
                        else
                        {
                            mRefreshLayout.endLoadingMore();
                            mPageIndex--;
                        }
                        SubjectListActivityControl.controlErrView(mServerError, mAdapter.getItemCount()>0?false:true);
                    }

                },bindUntilEvent(ActivityEvent.PAUSE));
    }

    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout)
    {
        // The Handler posts to the looper of the thread that created it, so the request starts 600
        // ms later on that thread.
        new Handler().postDelayed(new Runnable()
        {
            @Override public void run()
            {
                getDataTask(true);
            }
        }, 600);
    }

    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout)
    {
        // The page number is raised before the flag is checked; the returned flag tells the layout
        // whether a load-more has started.
        mPageIndex++;
        if (mIsCanLoadMore)
        {
            getDataTask(false);
        }
        return mIsCanLoadMore;
    }

    @OnClick(R.id.refresh_text_no_data)
    public void retryRefesh()
    {
        // Hides all three state views, then beginRefreshing calls back into
        // onBGARefreshLayoutBeginRefreshing and reloads page 1.
        SubjectListActivityControl.controlErrView(mNoData, false);
        SubjectListActivityControl.controlErrView(mNoNet, false);
        SubjectListActivityControl.controlErrView(mServerError, false);
        mRefreshLayout.beginRefreshing();
    }
}
