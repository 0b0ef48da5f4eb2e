/*
 * Shows one grade's books as a paged list with pull-to-refresh and load-more. The grade tab
 * travels in the arguments bundle, and each time the fragment becomes visible it builds a fresh
 * adapter and starts a refresh. Refresh and load-more both go through getDataTask, which picks
 * teacher or parent identity and sends the page request; the callback then fills the adapter and
 * settles mIsCanLoadMore. mPageIndex and mIsCanLoadMore are shared by the delegate methods and the
 * callbacks, and the request is bound to end when the fragment pauses.
 */
package teacher.gradetype4library.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import base.BaseLazyFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

import control.AppControl;
import control.NetControl2;

import m.net.NetBean_QueryLibIndex;
import m.net.NetBean_queryBookListByGrade;

import net.SimpleCacheAndSuccesSameNetCallback;

import parent.m.ParentModuleData;

import teacher.booktype4library.c.TeacherLibraryTypeAdapter;
import teacher.gradetype4library.c.AppBarStateChangeListener;
import teacher.gradetype4library.c.TeacherGradeTypeFragmentControl;
import teacher.m.TeacherData;
import teacher.m.TeacherModuleData;

import util.EmptyUtils;

import v.faith.FixedRecyclerView;

public class TeacherGradeTypeFragment extends BaseLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, TeacherGradeTypeActivity.AppBarListener {

    private static final String TAG = "GradeTypeFragment";
    private Unbinder mUnbinder;

    private NetBean_QueryLibIndex.DataBean.GradeListBean mCurrTab;

    /**
     * One-based page number: reset to 1 on refresh, raised before each load-more, and lowered
     * again when a load-more request fails.
     */
    private int mPageIndex = 1;
    private static final int PAGE_SIZE = 10;
    private TeacherLibraryTypeAdapter mAdapter;
    /**
     * Set true by each successful refresh, false once the server's total is reached; load-more is
     * refused while it is false.
     */
    private boolean mIsCanLoadMore = true;

    @BindView(R.id.push50)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview50)
    FixedRecyclerView dataRlv;

    /**
     * Stores the tab under "curr_tab", and onShowToScreen reads it back from there.
     */
    public static TeacherGradeTypeFragment newInstance(NetBean_QueryLibIndex.DataBean.GradeListBean topicBean) {
        TeacherGradeTypeFragment fragment = new TeacherGradeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("curr_tab", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.teacher_fragment_grade_type, null);
        mUnbinder = ButterKnife.bind(this, rootView);

        // Passes this fragment, which implements the refresh layout's delegate interface, so
        // refresh and load-more gestures land in the two delegate methods at the end of the class.
        TeacherGradeTypeFragmentControl.pullRefersh(getContext(), mRefreshLayout, this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    protected void onShowToScreen(boolean isShow) {

        // The tab is read again on every visibility change, even when the fragment is being
        // hidden.
        mCurrTab = (NetBean_QueryLibIndex.DataBean.GradeListBean) getArguments().getSerializable("curr_tab");

        // Each time the fragment is shown while attached, the old adapter is replaced and page 1
        // is fetched again.
        if (isShow && isAdded()) {
            mAdapter = new TeacherLibraryTypeAdapter<>(getContext());
            TeacherGradeTypeFragmentControl.initRecycleView(getContext(), dataRlv, mAdapter);
            mRefreshLayout.beginRefreshing();
        }
    }

    /**
     * 年级
     */
    private void getDataTask(final boolean isRefresh) {

        // With no tab there is nothing to query, so no request is sent.
        if (EmptyUtils.isEmpty(mCurrTab))
            return;

        if (isRefresh)
            mPageIndex = 1;

        // Having teacher data decides the role. Without it, uid and class come from the parent
        // module instead.
        boolean currUerIsTeacher = TeacherData.getInstance().getMydata() != null;

        String uid = currUerIsTeacher ? TeacherData.getInstance().getMydata().getUid(getActivity()) : ParentModuleData.getInstance().getUid();
        // Stays empty when no class is selected for the current role.
        String classCode = "";
        if (currUerIsTeacher) {
            TeacherModuleData data = TeacherModuleData.read(AppControl.getInstance().getContext());
            if (data != null && data.getSelectClassInfo() != null)
                classCode = data.getSelectClassInfo().getClassCode();
        } else {
            ParentModuleData data = ParentModuleData.getInstance();
            if (data != null && data.getSelectClassInfo() != null)
                classCode = data.getSelectClassInfo().getClassCode();
        }

        // The page size is passed as the literal 10, which matches PAGE_SIZE. Binding to PAUSE
        // drops the request if the fragment pauses first.
        NetControl2.queryBookListByGrade(1, currUerIsTeacher, uid, classCode, mCurrTab.getGradeCode(), mPageIndex, 10, new SimpleCacheAndSuccesSameNetCallback<NetBean_queryBookListByGrade>() {

            @Override
            public void success(NetBean_queryBookListByGrade netBean) {
                // The spinner is stopped before the empty-data check, so an empty first page still
                // ends the refresh.
                if (isRefresh){
                    mIsCanLoadMore = true;
                    mRefreshLayout.endRefreshing();
                }

                if ( EmptyUtils.isEmpty(netBean) ||  EmptyUtils.isEmpty(netBean.getData()))
                    return;

                // Passing isRefresh lets the adapter tell a first page from a following one.
                mAdapter.actionData(isRefresh,netBean.getData().getBookList());

                //是不是可以加载更多数据
                if (!isRefresh) {
                    mRefreshLayout.endLoadingMore();
                // The count is the server's total. With a total of 23 and three pages of 10, 10
                // and 3 items, 23 <= 23, so loading stops and a toast says no more data.
                if (  netBean.getData().getCount()  <=  mAdapter.getItemCount() ){

                    mIsCanLoadMore =false;
                    Toast.makeText(getContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                }
                }else {
                    // After a refresh, a total below one page means nothing is left. For example,
                    // 7 < 10 turns load-more off.
                    if ( netBean.getData().getCount() <  PAGE_SIZE)
                        mIsCanLoadMore=  false;
                }
            }

            @Override
            public void fail(NetBean_queryBookListByGrade netBean) {
                if (isRefresh)
                    mRefreshLayout.endRefreshing();
                else {
                    mRefreshLayout.endLoadingMore();
                    // Undoes the increment made in onBGARefreshLayoutBeginLoadingMore, so the same
                    // page is asked for on the next attempt.
                    mPageIndex--;
                }
            }

            @Override
            public void error(final String error) {
                if (isRefresh)
                    mRefreshLayout.endRefreshing();
                else {
                    mRefreshLayout.endLoadingMore();
                    mPageIndex--;
                }
            }

            // The cached copy only goes to the base callback, and the list is not updated from it.
            @Override
            public void onCache(NetBean_queryBookListByGrade NetBean_getIntegralDetailList) {
                super.onCache(NetBean_getIntegralDetailList);

            }
        },bindUntilEvent(FragmentEvent.PAUSE));
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {


    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getDataTask(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The index rises even when no request follows, and the next refresh resets it to 1.
        mPageIndex++;
        if (!mIsCanLoadMore)
            return false;
        getDataTask(false);
        // Returning true tells the layout that loading more has started. The callback ends it.
        return true;
    }
}
