/*
 * Static helpers for a library list screen. One wires a pull-to-refresh layout to its delegate,
 * with a normal refresh header and the load-more view shown; the other shows or hides an error
 * view.
 */
package parent.library.c;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

public class LibraryTypeFragmentControl {

    /**
     * 下拉刷新
     * @param refreshLayout
     */
    public static void pullRefersh(Context context, BGARefreshLayout refreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setDelegate(delegate);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setIsShowLoadingMoreView(true);
    }

    /**
     * 异常视图控制('没有数据','网络异常')
     * @param llErr 异常视图
     */
    public static void controlErrView(View llErr, boolean canShow) {
        // Uses GONE rather than INVISIBLE, so a hidden error view frees its space.
        llErr.setVisibility(canShow ? View.VISIBLE : View.GONE);
    }
}
