/*
 * Static helpers for the topic list screen: they connect a BGARefreshLayout to its delegate and
 * start loading, set up the title bar, and show or hide the error view.
 */
package parent.subject.c;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import interfaces.SimpleNoDoubleClickListener;

public class SubjectListActivityControl {


    /**
     * 上拉，下拉刷新
     *
     * @param context
     * @param bga_refresh_layout
     */
    public static void pullRefersh(Context context, BGARefreshLayout bga_refresh_layout, BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        // In BGARefreshLayout the second argument turns on the load-more footer, so the list can
        // page upward as well as refresh downward.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        //设置监听
        bga_refresh_layout.setDelegate(delegate);
        // 设置刷新头
        bga_refresh_layout.setRefreshViewHolder(refreshViewHolder);
        // Starts a refresh straight away, so the delegate's refresh callback does the first load;
        // the delegate must be set before this call.
        bga_refresh_layout.beginRefreshing();
    }

    /**
     * 初始化头
     *
     * @param act
     * @param text32
     * @param id_icon_img_s
     * @param id_back
     */
    public static void initTitle(Activity act, TextView text32, ImageView id_icon_img_s, TextView id_back) {
        text32.setText("专题");
        id_icon_img_s.setVisibility(View.VISIBLE);
        BaseActivity.setFontSize(text32, 36);
        // The no-double-click listener guards against rapid repeated taps, so the activity is
        // finished through one tap.
        id_back.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                act.finish();
            }
        });
    }

    /**
     * 控制异常页面显示情况
     */
    public static void controlErrView(View err, boolean isError) {

        if (isError) {
            err.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden error view takes no layout space.
            err.setVisibility(View.GONE);
        }
    }
}
