/*
 * Sets up the lesson list and refills it with released or unreleased books. initRecyclerView must
 * run first. Both refresh methods make the list visible, but they pass data on only when the
 * adapter is a SelectLessonAdapter_New, and otherwise do nothing more.
 */
package teacher.releasetask.v.selectlesson.c;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import m.net.NetBean_SelectLessonList;

public class SelectLessonActivityControl {
    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setAdapter(new SelectLessonAdapter_New());
        // Vertical and not reversed, so items appear top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public static void refreshRecyclerView4ReleaseBean(RecyclerView recyclerView, ArrayList<NetBean_SelectLessonList.DataBean.ReleaseBean> releaseBeans, boolean isFabu) {
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter instanceof SelectLessonAdapter_New) {
            ((SelectLessonAdapter_New) adapter).reloadRelease(releaseBeans, isFabu);
        }
    }

    public static void refreshRecyclerView4UnReleaseBean(RecyclerView recyclerView, ArrayList<NetBean_SelectLessonList.DataBean.UnReleaseBean> unReleaseBeans, boolean isFabu) {
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter instanceof SelectLessonAdapter_New) {
            ((SelectLessonAdapter_New) adapter).reloadUnRelease(unReleaseBeans, isFabu);
        }
    }
}
