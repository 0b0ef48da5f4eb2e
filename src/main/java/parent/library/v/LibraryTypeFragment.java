/*
 * Shows the books of one category tab in a three-column grid with pull-to-refresh and paged
 * loading. The tab comes through newInstance's arguments and is read each time the page becomes
 * visible; the first visible show starts a refresh. The refresh delegate posts getDataTask(true),
 * while load-more advances mPageIndex and calls getDataTask(false). getDataTask asks for one page
 * of PAGE_SIZE books, and its callbacks replace or append adapter data, roll the page back when a
 * load is empty or fails, and show the no-data, no-network or server-error view. retryRefesh hides
 * those views and refreshes again.
 */
package parent.library.v;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseLazyFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.BookDomain;
import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.NetControl2;

import debug.LogDebug;

import m.net.NetBean_queryBookListByGrade;

import net.SimpleCacheAndSuccesSameNetCallback;

import parent.library.c.LibraryTypeAdapter2;
import parent.library.c.LibraryTypeFragmentControl;
import parent.m.ParentModuleData;

import teacher.m.TeacherData;
import teacher.m.TeacherModuleData;

import util.EmptyUtils;

// 绘本馆标签页中单个tab对应的fragment

public class LibraryTypeFragment extends BaseLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String TAG = "LibraryTypeFragment";
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.push29) BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview43) RecyclerView dataRlv;
    @BindView(R.id.library_no_data) View mNoData; // 空数据
    @BindView(R.id.library_no_net) View mNoNet; // 没网
    @BindView(R.id.library_server_error) View mServerError; // 错误

    private Unbinder mUnbinder;
    private BookDomain mCurrTab;
    private LibraryTypeAdapter2 mAdapter;
    /**
     * One-based page number of the last page requested; refresh resets it to 1.
     */
    private int mPageIndex = 1;
    /**
     * Cleared when a load-more page comes back empty and set again by a successful refresh, which
     * stops further load-more requests in between.
     */
    private boolean mIsCanLoadMore = true;

    /**
     * create the library category fragment
     */
    public static LibraryTypeFragment newInstance(BookDomain currTab){
        LibraryTypeFragment fragment = new LibraryTypeFragment();

        Bundle bundle = new Bundle();
        // Stored under "curr_tab", the key onShowToScreen reads back.
        bundle.putSerializable("curr_tab", currTab);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewNew = LayoutInflater.from(getContext()).inflate(R.layout.parent_fragment_library_type, null);
        mUnbinder = ButterKnife.bind(this, viewNew);

        // This fragment is passed as the refresh delegate, so the layout's refresh and load-more
        // gestures come back to the two BGARefreshLayout callbacks below.
        LibraryTypeFragmentControl.pullRefersh(getContext(), mRefreshLayout, this);

        LogDebug.d(TAG, "当前tab对象 = " +mCurrTab);
        return viewNew;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        mUnbinder.unbind();

        // Network callbacks check mCurrTab for null, so clearing it here makes late responses
        // after the view is gone return early.
        mCurrTab = null;
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override protected void onShowToScreen(boolean isFirstLoad) {
        mCurrTab = (BookDomain) getArguments().getSerializable("curr_tab");
        if(mCurrTab != null){
            Log.d(TAG, "isAdded = " +isAdded() +"-->isFirstLoad = " +isFirstLoad +"-->当前tab = " +mCurrTab.getDomainName());
        }
        // Grid and adapter setup runs only on the first show while the fragment is attached; later
        // shows only reload mCurrTab.
        if(!isFirstLoad || !isAdded()){
            return;
        }

        // The refresh fetch is posted 300 ms later, so mAdapter is assigned below before
        // getDataTask uses it.
        mRefreshLayout.beginRefreshing();

        dataRlv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new LibraryTypeAdapter2(getContext());
        // Starts the adapter in its refresh state with no list before any data arrives.
        mAdapter.actionData(true, null);
        dataRlv.setAdapter(mAdapter);
    }

    /**
     *  分页获取绘本馆阅读资源
     * @param isRefresh 是否为刷新（从第一页重新加载）
     */
    private void getDataTask(final boolean isRefresh){
        // Without a tab there is no domain code to request, so nothing is loaded.
        if(EmptyUtils.isEmpty(mCurrTab)){
            return;
        }

        if (isRefresh){
            mPageIndex = 1;
        }

        boolean isTeacher = (TeacherData.getInstance().getMydata() != null);
        String uid = "";
        if(isTeacher){
            uid = TeacherData.getInstance().getMydata().getUid(getActivity());
        }else{
            uid = ParentModuleData.getInstance().getUid();
        }

        // 获取ClassCode
        String classCode = "";
        if(isTeacher){
            TeacherModuleData teacherModuleData = TeacherModuleData.read(AppControl.getInstance().getContext());
            if(teacherModuleData != null){
                if(teacherModuleData.getSelectClassInfo() != null) {
                    classCode = teacherModuleData.getSelectClassInfo().getClassCode();
                }
            }
        }else{
            ParentModuleData parentModuleData = ParentModuleData.getInstance();
            if(parentModuleData != null){
                if(parentModuleData.getSelectClassInfo()!=null) {
                    classCode = parentModuleData.getSelectClassInfo().getClassCode();
                }
            }
        }

        // Asks for page mPageIndex of PAGE_SIZE books for this tab's domain code; the binding to
        // FragmentEvent.PAUSE ends the request when the fragment pauses.
        NetControl2.wikiBookList(SharePreferenceUtil.getClassCode(), mCurrTab.getDomainCode(), mPageIndex, PAGE_SIZE, new SimpleCacheAndSuccesSameNetCallback<NetBean_queryBookListByGrade>(){
            @Override public void success(NetBean_queryBookListByGrade result) {
                if(mCurrTab == null){
                    return;
                }
                LogDebug.d(TAG, "succ" +result.toString()+"-->code = " +mCurrTab.getDomainCode());

                // A successful refresh re-enables load-more and stops the refresh spinner, even if
                // the page is empty.
                if(isRefresh){
                    mIsCanLoadMore = true;
                    mRefreshLayout.endRefreshing();
                }

                if(EmptyUtils.isEmpty(result) || EmptyUtils.isEmpty(result.getData())){
                    if (!isRefresh){
                        // Undoes the increment made in onBGARefreshLayoutBeginLoadingMore: asking
                        // for page 4 and getting nothing sets mPageIndex back to 3 and stops
                        // further load-more.
                        mPageIndex--;
                        mIsCanLoadMore = false;
                        mRefreshLayout.endLoadingMore();
                    }
                    return;
                }
                // Replaces the list on refresh and appends it on load-more.
                mAdapter.actionData(isRefresh, result.getData().getBookList());
                if (!isRefresh){
                    mRefreshLayout.endLoadingMore();
                }else{
                    // After a refresh the no-data view shows only when the adapter has no items.
                    LibraryTypeFragmentControl.controlErrView(mNoData, mAdapter.getItemCount() > 0 ? false : true);
                }
            }
            @Override public void fail(NetBean_queryBookListByGrade result) {
                Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                if(mCurrTab == null){
                    return;
                }

                if(isRefresh){
                    mRefreshLayout.endRefreshing();
                }else{
                    // A failed load-more rolls the page back, so the next attempt asks for the
                    // same page again.
                    mPageIndex--;
                    mRefreshLayout.endLoadingMore();
                }
                // The server-error view appears only when nothing is listed; with books already
                // shown, only the toast reports the failure.
                if(mAdapter.getItemCount() <= 0){
                    LibraryTypeFragmentControl.controlErrView(mServerError, true);
                }
            }
            @Override public void error(String s) {
                Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                if(mCurrTab == null){
                    return;
                }

                if(isRefresh){
                    mRefreshLayout.endRefreshing();
                }else{
                    mPageIndex--;
                    mRefreshLayout.endLoadingMore();
                }

                if(mAdapter.getItemCount()<= 0){
                    // Same handling as fail, except an empty list shows the no-network view.
                    LibraryTypeFragmentControl.controlErrView(mNoNet, true);
                }
            }
        }, this.bindUntilEvent(FragmentEvent.PAUSE));
    }

    //------------------------------------下拉刷新相关回调------------------------------------

    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Delays the first-page request by 300 ms after the refresh gesture begins.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LibraryTypeFragment.this.getDataTask(true);
            }
        }, 300);
    }

    /**
     * 开始加载更多操作
     */
    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The page number is advanced before the request; the callbacks decrement it if that page
        // turns out empty or fails.
        if (mIsCanLoadMore){
            mPageIndex++;
            getDataTask(false);
        }
        else
            Toast.makeText(getActivity().getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
        // Returns whether a load-more was started, which tells the refresh layout whether to show
        // its loading-more state.
        return mIsCanLoadMore;
    }

    @OnClick(R.id.refresh_text_no_data)
    public void retryRefesh(){
        LibraryTypeFragmentControl.controlErrView(mNoData, false);
        LibraryTypeFragmentControl.controlErrView(mNoNet, false);
        LibraryTypeFragmentControl.controlErrView(mServerError, false);
        // Goes through the same refresh callback as a pull gesture, so a retry restarts at page 1.
        mRefreshLayout.beginRefreshing();
    }
}
