/*
 * Wires up the current-class screen. initList builds a CurrentClassAdapter around the cached class
 * data and the item-click callback, and attaches it with a vertical linear layout. refershList
 * later pushes new data into that same adapter. initPush sets up the BGARefreshLayout header and
 * load-more footer. initList must run before refershList, because refershList can only reach the
 * adapter through the RecyclerView.
 */
package teacher.home.v.mefragment.v.currentclass.c;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import teacher.home.v.mefragment.v.currentclass.m.CurrentClassActivityData;
import teacher.home.v.mefragment.v.currentclass.v.CurrentClassViewHolder;

/**
 * <pre>
 *     desc   : 当前班级页面 逻辑处理
 * </pre>
 */

public class CurrentClassActivityControl {

    /**
     * 班级列表
     */
    public static void initList(Context c, RecyclerView lv, CurrentClassActivityData mydata, CurrentClassViewHolder.Callback28 callback){
        // The callback is set before any row is bound, so every row's tap reaches it.
        CurrentClassAdapter adapter = new CurrentClassAdapter();
        adapter.setCallback(callback);
        adapter.reload(mydata.getDatas());
        lv.setAdapter(adapter);
        lv.setLayoutManager(new LinearLayoutManager(c));
    }

    public static void refershList(RecyclerView lv, CurrentClassActivityData mydata){
        // This cast assumes initList already installed a CurrentClassAdapter. With no adapter set,
        // getAdapter returns null and the next line throws.
        CurrentClassAdapter adapter = (CurrentClassAdapter)lv.getAdapter();
        adapter.reload(mydata.getDatas());
        // reload only swaps the backing list and never notifies the view, so this call is what
        // makes the rows redraw.
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化 下拉刷新，上拉加载更多
     */
    public static void initPush(Context c, BGARefreshLayout lv ,BGARefreshLayout.BGARefreshLayoutDelegate r){
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(c, true);
        refreshViewHolder.setLoadingMoreText("加载更多");
        lv.setRefreshViewHolder(refreshViewHolder);
        lv.setCustomHeaderView(null, true);
        // Pull-to-refresh and load-more gestures are reported to r, and the footer shows the
        // load-more text set above.
        lv.setIsShowLoadingMoreView(true);
        lv.setDelegate(r);
    }
}
