/*
 * Shows one page of books for a single category, loaded in pages of ten with pull-to-refresh and
 * load-more. The category arrives as a serialized argument from newInstance and is read each time
 * the page becomes visible, which also rebuilds the list, divider and adapter and starts a
 * refresh. The refresh layout calls back into the delegate methods, which drive getDataTask; its
 * callbacks end the spinner, fill the adapter and update mPageIndex and mIsCanLoadMore, the state
 * shared between refresh and load-more.
 */
package teacher.booktype4library.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseLazyFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import m.net.NetBean_queryBookListByDomain;

import net.SimpleCacheAndSuccesSameNetCallback;

import parent.m.ParentModuleData;

import teacher.booktype4library.c.TeacherLibraryTypeAdapter;
import teacher.booktype4library.c.TeacherLibraryTypeFragmentControl;
import teacher.m.TeacherData;
import teacher.m.TeacherModuleData;

import util.EmptyUtils;

/**
 * teacher分级图书页面
 */
public class TeacherLibraryTypeFragment extends BaseLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private static final String TAG = "LibraryTypeFragment";
    private Unbinder mUnbinder;
    private TeacherLibraryTypeAdapter mAdapter;
    private BookDomain mCurrTab ;
    private ZdyDividerItemDecoration mDivider;

    /**
     * One-based page number sent with each request; reset to 1 on refresh.
     */
    private int mPageIndex = 1;
    /**
     * Cleared once the server count shows all books are loaded; set back to true by each
     * successful refresh.
     */
    private boolean mIsCanLoadMore = true;
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.push51) BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview51) RecyclerView dataRlv;



    public static TeacherLibraryTypeFragment newInstance(BookDomain bookDomainVo){
        TeacherLibraryTypeFragment fragment = new TeacherLibraryTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("curr_tab",bookDomainVo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.teacher_fragment_library_type, null);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Hooks up the refresh layout with this fragment as its delegate, so its refresh and
        // load-more gestures reach the methods below.
        TeacherLibraryTypeFragmentControl.pullRefersh(getContext(), mRefreshLayout, this);
        LogDebug.d(TAG,"当前tab对象 = "+mCurrTab);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    protected void onShowToScreen(boolean isUserVisible) {
        // Read on every visibility change, so getDataTask has the category before the refresh
        // started below runs it.
        mCurrTab = (BookDomain) getArguments().getSerializable("curr_tab");
        if(isUserVisible && isAdded()){
            mRefreshLayout.beginRefreshing();
            dataRlv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Removing the previous divider keeps repeated visits from stacking one more line
            // under each row.
            if (mDivider != null)
                dataRlv.removeItemDecoration(mDivider);
            ZdyDividerItemDecoration zdyDividerItemDecoration = new ZdyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
            zdyDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.common_line));
            dataRlv.addItemDecoration(zdyDividerItemDecoration);
            mDivider = zdyDividerItemDecoration;
            mAdapter = new TeacherLibraryTypeAdapter(getContext());
            mAdapter.actionData(true,null);
            dataRlv.setAdapter(mAdapter);
        }
    }

    private void getDataTask(final boolean isRefresh){
        // Without a category there is nothing to query, and no callback runs to end the spinner.
        if(EmptyUtils.isEmpty(mCurrTab))
            return;
        if(isRefresh)
            mPageIndex = 1;
        //是否有teacher对象
        boolean isTeacher = null != TeacherData.getInstance().getMydata() ? true :false;
        String studentUid = isTeacher ? TeacherData.getInstance().getMydata().getUid(getActivity()) : ParentModuleData.getInstance().getUid();
        String classCode = "";
        if(isTeacher){
            TeacherModuleData teacherModuleData = TeacherModuleData.read(AppControl.getInstance().getContext());
            if(null != teacherModuleData && null != teacherModuleData.getSelectClassInfo()){
                classCode = teacherModuleData.getSelectClassInfo().getClassCode();
            }
        }else{
            ParentModuleData parentModuleData = ParentModuleData.getInstance();
            if(null != parentModuleData && null != parentModuleData.getSelectClassInfo()){
                classCode = parentModuleData.getSelectClassInfo().getClassCode();
            }
        }
        // The request is bound to the PAUSE lifecycle event through RxLifecycle, so it is disposed
        // when the fragment pauses.
        NetControl2.queryBookListByDomain(1, studentUid, true,
                classCode, mCurrTab.getDomainCode(), mCurrTab.getLevel(),
                mPageIndex, PAGE_SIZE, new SimpleCacheAndSuccesSameNetCallback<NetBean_queryBookListByDomain>() {
                    @Override
                    public void success(NetBean_queryBookListByDomain netBean) {
                        LogDebug.d(TAG,"succ"+netBean.toString()+"-->code = "+mCurrTab.getDomainCode());
                        // The matching spinner is ended before any data checks, so an empty
                        // response still stops it.
                        if(isRefresh){
                            mIsCanLoadMore = true;
                            mRefreshLayout.endRefreshing();
                        }else{
                            mRefreshLayout.endLoadingMore();
                        }
                        if (EmptyUtils.isEmpty(netBean))
                            return;
                        if (EmptyUtils.isEmpty(netBean.getData()))
                            return;
                        mAdapter.actionData(isRefresh, netBean.getData().getBookList());
                        // Example: with a count of 25, if the adapter reports 25 items after the
                        // third page, loading stops and a toast says there is no more data.
                        if (!isRefresh) {
                            //不能加载更多了
                            if (netBean.getData().getCount() <= mAdapter.getItemCount()) {
                                mIsCanLoadMore = false;
                                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A first page whose total count is at most 10, say 8, already holds
                            // everything, so load-more is turned off.
                            if (netBean.getData().getCount() <= PAGE_SIZE) {
                                mIsCanLoadMore = false;
                            }
                        }
                    }

                    @Override
                    public void fail(NetBean_queryBookListByDomain netBean) {
                        if(isRefresh){
                            mRefreshLayout.endRefreshing();
                        }else{
                            // Load-more has already advanced the page, so a failed page is stepped
                            // back and asked for again next time.
                            mPageIndex--;
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void error(String errorMsg) {
                        if(isRefresh){
                            mRefreshLayout.endRefreshing();
                        }else{
                            mPageIndex--;
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                }, bindUntilEvent(FragmentEvent.PAUSE));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getDataTask(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page advances before the check, and returning false tells the refresh layout not to
        // show its loading-more state.
        mPageIndex++;
        if(mIsCanLoadMore)
            getDataTask(false);
        return mIsCanLoadMore;
    }
}
