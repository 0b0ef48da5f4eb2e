/*
 * Static setup helpers for the grade library pages. One configures a BGARefreshLayout for
 * pull-to-refresh and load-more, and the other prepares a FixedRecyclerView and attaches a
 * TeacherLibraryTypeAdapter. No state is kept here; callers pass in and own every view and
 * adapter.
 */
package teacher.gradetype4library.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

import parent.home.v.ZdyDividerItemDecoration;

import teacher.booktype4library.c.TeacherLibraryTypeAdapter;

import v.faith.FixedRecyclerView;

public class TeacherGradeTypeFragmentControl {
    /**
     * 下拉刷新和加载更多的初始化
     */
    public static void pullRefersh(Context context, BGARefreshLayout mRefreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate ) {

        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);

        // 设置下拉刷新和加载更多的监听
        mRefreshLayout.setDelegate(delegate);

        // The holder supplies the refresh header style, and the load-more view is then switched on
        // for the layout.
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);

    }

    /**
     * 初始化BGARefreshLayout的内容
     */
    public static void initRecycleView(Context context, FixedRecyclerView recyclerView, TeacherLibraryTypeAdapter adapter) {

        // The layout manager is the ZdyLinearLayoutManager from this package.
        ZdyLinearLayoutManager zdyLinearLayoutManager = new ZdyLinearLayoutManager(context);
        // 设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(zdyLinearLayoutManager);
        // 设置分隔线
        final ZdyDividerItemDecoration zdyDividerItemDecoration = new ZdyDividerItemDecoration(context, 1);
        // The divider draws the common_line drawable between rows.
        zdyDividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.common_line));
        // The adapter's data is initialised with actionData(true, null) before the adapter is
        // attached.
        recyclerView.addItemDecoration(zdyDividerItemDecoration);


        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        // 初始化数据
        adapter.actionData(true,null);
        // 设置Adapter
        recyclerView.setAdapter(adapter);

    }
}
