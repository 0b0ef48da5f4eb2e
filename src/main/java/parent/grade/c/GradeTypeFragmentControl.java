/*
 * Static helpers that wire up the refresh layout, recycler views and error view of a grade type
 * list screen, keeping no state of their own. pullRefersh attaches the caller's delegate and a
 * normal refresh header with the load-more footer on. One initRecycleView overload builds a
 * vertical list with a divider and the other a three-column grid, and both prime the adapter with
 * actionData(true, null) before attaching it.
 */
package parent.grade.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalrefen.R;

import parent.home.v.ZdyDividerItemDecoration;
import parent.library.c.LibraryTypeAdapter;
import parent.library.c.LibraryTypeAdapter2;

import v.faith.FixedRecyclerView;

/**
 * 年级首页二级界面，我的控件封装
 */
public class GradeTypeFragmentControl {

    /**
     * 下拉刷新
     */
    public static void pullRefersh(Context context,BGARefreshLayout bGARefreshLayout,
                                   BGARefreshLayout.BGARefreshLayoutDelegate delegate){
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context,true);
        bGARefreshLayout.setDelegate(delegate);
        bGARefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Turns on the footer shown while more items load at the bottom of the list.
        bGARefreshLayout.setIsShowLoadingMoreView(true);
    }


    public static void initRecycleView(Context context, FixedRecyclerView recyclerView, LibraryTypeAdapter
            listAdapter){
        recyclerView.setLayoutManager(new ZdyLinearLayoutManager(context));
        // 1 = 纵向分割线
        ZdyDividerItemDecoration divider = new ZdyDividerItemDecoration(context, 1);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.common_line));
        recyclerView.addItemDecoration(divider);
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip a
        // full relayout on each change.
        recyclerView.setHasFixedSize(true);
        // Primes the adapter before it is attached, so its first bind already sees this data; the
        // grid overload does the same.
        listAdapter.actionData(true, null);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * 三列网格样式
     */
    public static void initRecycleView(Context context,FixedRecyclerView recyclerView, LibraryTypeAdapter2
            listAdapter){
        // Three spans per row, and unlike the list overload no divider is added.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        listAdapter.actionData(true, null);
        recyclerView.setAdapter(listAdapter);
    }

    public static void controlErrView(View errView, boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden error view takes no layout space.
        errView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }




}
