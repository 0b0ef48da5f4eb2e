/*
 * Static helpers for the subject list screen: setting up pull-to-refresh, the title bar, and
 * error-view visibility. Each helper works on views the caller passes in and keeps no state.
 */
package teacher.subject4library.c;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import interfaces.SimpleNoDoubleClickListener;

public class TeacherSubjectListActivityControl {
/**
 * The delegate is set before beginRefreshing, so the refresh started on the last line has a
 * receiver for its callback.
 */
public static void pullRefersh(Context context, BGARefreshLayout bgaRefreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate){
    BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
    bgaRefreshLayout.setDelegate(delegate);
    bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    bgaRefreshLayout.beginRefreshing();
}

    /**
     * Sets the title text and its font size and shows the back icon. The finish action is attached
     * to the text view passed as text, not to imgback.
     */
    public static void initTitle(final Activity act, TextView text1, ImageView imgback, TextView text) {
        text1.setText("专题");
        imgback.setVisibility(View.VISIBLE);
        BaseActivity.setFontSize(text1,36);
        text.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                act.finish();
            }
        });
    }



    /**
     * A true status shows the error view, and false removes it from the layout with GONE.
     */
    public static void controlErrView(View errView, boolean status) {
        errView.setVisibility(status ? View.VISIBLE : View.GONE);
    }
}
