/*
 * Sets up a BGARefreshLayout for pull-to-refresh: it attaches the caller's delegate and a normal
 * refresh header with load-more enabled, then turns on the load-more view.
 */
package teacher.booktype4library.c;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * 老师端图书馆Type控制层
 */
public class TeacherLibraryTypeFragmentControl {
    public static void pullRefersh(Context context, BGARefreshLayout pullRl, BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        pullRl.setDelegate(delegate);
        pullRl.setRefreshViewHolder(refreshViewHolder);        // 刷新样式
        pullRl.setIsShowLoadingMoreView(true);                //显示加载更多
    }
}
