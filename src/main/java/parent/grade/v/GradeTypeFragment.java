/*
 * Shows one grade tab's book list in a pull-to-refresh list, fetching it from the server ten books
 * per page. The factory methods pack the tab and two flags into the arguments. onShowToScreen
 * reads them back each time the fragment is shown; on the first showing it builds either the
 * waterfall adapter or the plain adapter and starts a refresh. The refresh delegate calls
 * getDataTask for page 1 after a short delay, and load-more calls it for the next page.
 * getDataTask sends either the free-book request or the grade-column request, and its callbacks
 * fill the adapter, stop the refresh or load-more spinner, step the page index back on failure and
 * show or hide the empty, no-network and server-error views.
 */
package parent.grade.v;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseLazyFragment;
import base.EllaApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quanozo.business.SharePreferenceUtil;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import m.net.NetBean_BookByColumnCode;
import m.net.NetBean_QueryLibIndex;
import m.net.NetBean_queryBookListByGrade;

import net.SimpleCacheAndSuccesSameNetCallback;

import parent.grade.c.GradeTypeFragmentControl;
import parent.library.c.LibraryTypeAdapter;
import parent.library.c.LibraryTypeAdapter2;
import parent.library.c.LibraryTypeFragmentControl;
import parent.m.ParentModuleData;

import teacher.m.TeacherData;
import teacher.m.TeacherModuleData;

import util.EmptyUtils;

import v.faith.FixedRecyclerView;

/**
 * 家长端 - 年级
 */
public class GradeTypeFragment extends BaseLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    /**
     * Placeholder shown when a refresh leaves the adapter with no items; retryRefesh hides it and
     * the two status views below before starting a new load.
     */
    @BindView(R.id.grade_no_data)
    View mNoData;
    @BindView(R.id.grade_no_net)
    View mNoNet;
    @BindView(R.id.grade_server_error)
    View mServerError;


    /**
     * Its delegate is this fragment, so beginRefreshing and pull-up loading both arrive in the two
     * delegate callbacks near the end of the class.
     */
    @BindView(R.id.push30)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview44)
    FixedRecyclerView dataRlv;


    // 年级数据
    private LibraryTypeAdapter mAdapter;
    /**
     * Only one of the two adapters is created, chosen by isWaterfall, so every callback tests each
     * adapter for null and feeds whichever exists.
     */
    private LibraryTypeAdapter2 mAdapter2;
    /**
     * Read from the arguments each time the fragment is shown and set to null in onDestroyView;
     * every network callback returns early when it is null, so replies that arrive after the view
     * is gone do not touch the released views.
     */
    private NetBean_QueryLibIndex.DataBean.GradeListBean mCurrTab;
    // 分页大小和当前页码
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number. A refresh resets it to 1, load-more raises it before the request, and
     * a failed load-more lowers it again, so the same page is asked for on the next attempt.
     */
    private int mPageIndex = 1;
    /**
     * Set back to true by every successful refresh; only the free-book path clears it, once the
     * server's total has been reached.
     */
    private boolean mIsCanLoadMore = true; // 能加载更多

    /**
     * When true, the home free-book request is sent instead of the grade-column request.
     */
    private boolean isFreeList; // 是否是"免费书目"

    /**
     * Picks LibraryTypeAdapter2 instead of LibraryTypeAdapter when the list is first set up.
     */
    private boolean isWaterfall; // 是否是瀑布流

    /**
     * Kept so that onDestroyView can release the bound views.
     */
    private Unbinder mUnbinder;

    /**
     * Leaves both flags out of the arguments, so getBoolean reads them as false: grade-column
     * request with the plain adapter.
     */
    public static GradeTypeFragment newInstance(NetBean_QueryLibIndex.DataBean.GradeListBean tab) {
        GradeTypeFragment fragment = new GradeTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable("curr_tab", tab);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets only the free-list flag; the waterfall flag is read as false.
     */
    public static GradeTypeFragment newInstance(NetBean_QueryLibIndex.DataBean.GradeListBean tab, boolean isFreeList) {
        GradeTypeFragment fragment = new GradeTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable("curr_tab", tab);
        args.putBoolean("IS_FREE_LIST", isFreeList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param isFreeList true是免费书目, false按年级栏目查询书目
     * @param isWaterfall true使用瀑布流列表
     */
    public static GradeTypeFragment newInstance(NetBean_QueryLibIndex.DataBean.GradeListBean tab, boolean isFreeList, boolean isWaterfall) {
        // The argument keys must match the ones read in onShowToScreen, including the mixed-case
        // waterfall key.
        GradeTypeFragment fragment = new GradeTypeFragment();
        Bundle args = new Bundle();
        args.putSerializable("curr_tab", tab);
        args.putBoolean("IS_FREE_LIST", isFreeList);
        args.putBoolean("IS_WATERfALL", isWaterfall);
        fragment.setArguments(args);
        return fragment;
    }


    private static final String TAG = "GradeTypeFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view, so no container is used for the root's layout
        // parameters.
        View view = inflater.inflate(R.layout.parent_fragment_grade_type, null);
        mUnbinder = ButterKnife.bind(this, view);

        // Must come after the bind call above, because it needs mRefreshLayout to be set; it makes
        // this fragment the layout's delegate.
        GradeTypeFragmentControl.pullRefersh(getContext(), mRefreshLayout, this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; after this point the callbacks rely on mCurrTab being null
        // to leave the views alone.
        mUnbinder.unbind();
        mCurrTab = null;
    }

    @Override
    protected void onShowToScreen(boolean isFirst) {
        // Reading the arguments on every showing restores mCurrTab after onDestroyView has cleared
        // it.
        mCurrTab = (NetBean_QueryLibIndex.DataBean.GradeListBean) getArguments().getSerializable("curr_tab");
        isFreeList = getArguments().getBoolean("IS_FREE_LIST");
        isWaterfall = getArguments().getBoolean("IS_WATERfALL");

        // The adapter is created and a load started only on the first showing while the fragment
        // is attached; later showings keep the list already loaded.
        if(isFirst && isAdded()){
            // 加载数据
            if(isWaterfall){
                mAdapter2 = new LibraryTypeAdapter2(getContext());
                GradeTypeFragmentControl.initRecycleView(getContext(), dataRlv, mAdapter2);
            }else{
                mAdapter = new LibraryTypeAdapter(getContext());
                GradeTypeFragmentControl.initRecycleView(getContext(),dataRlv, mAdapter);
            }
            // Leads to onBGARefreshLayoutBeginRefreshing, which loads page 1.
            mRefreshLayout.beginRefreshing();
        }
    }


    /**
     * 数据请求接口, 请求书目列表
     */
    private void getDataTask(final boolean isRefresh) {
        // Without a tab there is nothing to query, so the call returns without a request.
        if (EmptyUtils.isEmpty(mCurrTab)) {
            return;
        }
        if (isRefresh) {
            mPageIndex = 1;
        }
        //获取用户id和班级
        String className = "";
        String userId = "";
        // The user counts as a teacher when TeacherData holds user data; otherwise the user id and
        // class code come from the parent data.
        boolean isTecher = TeacherData.getInstance().getMydata() != null;
        // 老师端
        if (isTecher) {
            userId = TeacherData.getInstance().getMydata().getUid(getActivity());
        } else {
            // 家长端
            userId = ParentModuleData.getInstance().getUid();
        }
        if (isTecher) {
            // Teacher class code is read from the stored module data through the application
            // context; it stays empty when there is no data or no selected class.
            TeacherModuleData sModuleData = TeacherModuleData.read(AppControl.getInstance().getContext());
            if (null != sModuleData) {
                if (null != sModuleData.getSelectClassInfo()) {
                    className = sModuleData.getSelectClassInfo().getClassCode();
                }
            }
        } else {
            ParentModuleData moduleData = ParentModuleData.getInstance();
            if (null != moduleData) {
                if (null != moduleData.getSelectClassInfo()) {
                    className = moduleData.getSelectClassInfo().getClassCode();
                }
            }
        }

        // Free-book path; here the server's total is bean.getData().getCount().
        if (isFreeList) {
            // 首页免费书目
            NetControl2.getHomeFreeBook(mPageIndex, PAGE_SIZE, new SimpleCacheAndSuccesSameNetCallback<NetBean_queryBookListByGrade>() {
                @Override
                public void success(NetBean_queryBookListByGrade bean) {
                    if (mCurrTab == null) {
                        return;
                    }
                    // A successful refresh turns paging back on before the checks below may turn
                    // it off again.
                    if (isRefresh) {
                        mIsCanLoadMore = true;
                        mRefreshLayout.endRefreshing(); // 结束下拉刷新
                    }
                    // With an empty bean or empty data only the spinner handling above runs, and
                    // the list and empty view stay as they were.
                    if (!EmptyUtils.isEmpty(bean) && !EmptyUtils.isEmpty(bean.getData())) {
                        LogDebug.d(TAG, "接口请求成功，bean = " + bean + "页码：" + mPageIndex + "/" + bean.getData().getCount());
                        if (mAdapter != null) {
                            mAdapter.actionData(isRefresh, bean.getData().getBookList());
                        }
                        if (mAdapter2 != null) {
                            mAdapter2.actionData(isRefresh, bean.getData().getBookList());
                        }

                        // After a load-more, paging stops once the adapter holds at least the
                        // total. Example: with a total of 23, after page 2 the adapter holds 20
                        // items and 23 > 20, so paging goes on; after page 3 it holds 23 and
                        // paging stops.
                        if (!isRefresh) {
                            mRefreshLayout.endLoadingMore();
                            // 控制不能加拉刷新
                            if (mAdapter2 != null && bean.getData().getCount() <= mAdapter2.getItemCount()) {
                                mIsCanLoadMore = false;
                            }
                            if (mAdapter != null && bean.getData().getCount() <= mAdapter.getItemCount()) {
                                mIsCanLoadMore = false;
                            }
                        } else {
                            // 显示是否没有数据
                            if (mAdapter != null) {
                                LibraryTypeFragmentControl.controlErrView(mNoData, mAdapter.getItemCount() > 0 ? false : true);
                            }
                            if (mAdapter2 != null) {
                                LibraryTypeFragmentControl.controlErrView(mNoData, mAdapter2.getItemCount() > 0 ? false : true);
                            }
                            // 刷新过后, 控制不能加拉刷新
                            if (bean.getData().getCount() < PAGE_SIZE) {
                                mIsCanLoadMore = false;
                            }
                        }
                    }

                }

                // Server-side failure: a load-more steps the page back, and the server-error view
                // is shown only if the list is still empty.
                @Override
                public void fail(NetBean_queryBookListByGrade bean) {
                    if (mCurrTab == null) {
                        return;
                    }
                    // 结束下拉刷新
                    if (isRefresh) {
                        mRefreshLayout.endRefreshing();
                    } else {
                        // 结束上拉刷新(加载更多)
                        mRefreshLayout.endLoadingMore();
                        mPageIndex--;
                    }
                    if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                        // 显示"服务器异常"页面
                        LibraryTypeFragmentControl.controlErrView(mServerError, true);
                    }
                    if (mAdapter2 != null && mAdapter2.getItemCount() <= 0) {
                        // 显示"服务器异常"页面
                        LibraryTypeFragmentControl.controlErrView(mServerError, true);
                    }
                }

                // Network error: handled like fail, but it shows the no-network view instead.
                @Override
                public void error(String errMsg) {
                    if (mCurrTab == null) {
                        return;
                    }
                    // 结束下拉刷新
                    if (isRefresh) {
                        mRefreshLayout.endRefreshing();
                    } else {
                        // 结束上拉刷新(加载更多)
                        mRefreshLayout.endLoadingMore();
                        mPageIndex--;
                    }
                    if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                        // 显示"无网络"页面
                        LibraryTypeFragmentControl.controlErrView(mNoNet, true);
                    }
                    if (mAdapter2 != null && mAdapter2.getItemCount() <= 0) {
                        // 显示"无网络"页面
                        LibraryTypeFragmentControl.controlErrView(mNoNet, true);
                    }
                }
            }, bindUntilEvent(FragmentEvent.PAUSE));

        } else {
            // Grade-column path: the class code from SharePreferenceUtil and the tab's grade code
            // select the books.
            NetControl2.queryBookByColumnCode(SharePreferenceUtil.getClassCode(), mCurrTab.getGradeCode(), mPageIndex, PAGE_SIZE, new SimpleCacheAndSuccesSameNetCallback<NetBean_BookByColumnCode>() {

                @Override
                public void success(NetBean_BookByColumnCode bean) {
                    if (mCurrTab == null) {
                        return;
                    }
                    if (isRefresh) {
                        mIsCanLoadMore = true;
                        mRefreshLayout.endRefreshing(); // 结束下拉刷新
                    }
                    if (!EmptyUtils.isEmpty(bean) && !EmptyUtils.isEmpty(bean.getData())) {
                        LogDebug.d(TAG, "接口请求成功，bean = " + bean + "页码：" + mPageIndex + "/" + bean.getData().getTotal());
                        if (mAdapter != null) {
                            mAdapter.actionData(isRefresh, bean.getData().getBookList());
                        }
                        if (mAdapter2 != null) {
                            mAdapter2.actionData(isRefresh, bean.getData().getBookList());
                        }

                        // This path checks no total, so mIsCanLoadMore keeps the true value that
                        // the last successful refresh set.
                        if (!isRefresh) {
                            mRefreshLayout.endLoadingMore();
                        } else {
                            // 显示是否没有数据
                            if (mAdapter != null) {
                                LibraryTypeFragmentControl.controlErrView(mNoData, mAdapter.getItemCount() > 0 ? false : true);
                            }
                            if (mAdapter2 != null) {
                                LibraryTypeFragmentControl.controlErrView(mNoData, mAdapter2.getItemCount() > 0 ? false : true);
                            }
                        }
                    }

                }

                @Override
                public void fail(NetBean_BookByColumnCode bean) {
                    // The toast is shown for refresh and load-more failures alike, before the
                    // mCurrTab check.
                    Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();

                    if (mCurrTab == null) {
                        return;
                    }
                    // 结束下拉刷新
                    if (isRefresh) {
                        mRefreshLayout.endRefreshing();
                    } else {
                        // 结束上拉刷新(加载更多)
                        mRefreshLayout.endLoadingMore();
                        mPageIndex--;
                    }
                    if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                        // 显示"服务器异常"页面
                        LibraryTypeFragmentControl.controlErrView(mServerError, true);
                    }
                    if (mAdapter2 != null && mAdapter2.getItemCount() <= 0) {
                        // 显示"服务器异常"页面
                        LibraryTypeFragmentControl.controlErrView(mServerError, true);
                    }
                }

                @Override
                public void error(String errMsg) {
                    // Uses the application context for the toast, so it does not depend on the
                    // fragment being attached.
                    Toast.makeText(EllaApplication.getInstance(), "没有更多数据了", Toast.LENGTH_SHORT).show();

                    if (mCurrTab == null) {
                        return;
                    }
                    // 结束下拉刷新
                    if (isRefresh) {
                        mRefreshLayout.endRefreshing();
                    } else {
                        // 结束上拉刷新(加载更多)
                        mRefreshLayout.endLoadingMore();
                        mPageIndex--;
                    }
                    if (mAdapter != null && mAdapter.getItemCount() <= 0) {
                        // 显示"无网络"页面
                        LibraryTypeFragmentControl.controlErrView(mNoNet, true);
                    }
                    if (mAdapter2 != null && mAdapter2.getItemCount() <= 0) {
                        // 显示"无网络"页面
                        LibraryTypeFragmentControl.controlErrView(mNoNet, true);
                    }
                }
            }, bindUntilEvent(FragmentEvent.PAUSE));


        }
    }

    /**
     * Waits 300 ms on a new Handler before loading page 1 with isRefresh set.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 过300ms请求数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDataTask(true);
            }
        }, 300);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised whether or not a request follows. The return value tells the layout
        // whether a load-more is in progress.
        mPageIndex++;
        if (mIsCanLoadMore) {
            getDataTask(false);
        } else {
            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        }
        return mIsCanLoadMore;
    }

    /**
     * Retry in the empty view hides all three status views and starts a new page-1 load through
     * the refresh layout.
     */
    @OnClick(R.id.refresh_text_no_data)
    public void retryRefesh() {
        LibraryTypeFragmentControl.controlErrView(mNoData, false);
        LibraryTypeFragmentControl.controlErrView(mNoNet, false);
        LibraryTypeFragmentControl.controlErrView(mServerError, false);
        mRefreshLayout.beginRefreshing();
    }

}
