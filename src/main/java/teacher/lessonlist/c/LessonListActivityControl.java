/*
 * Static helpers that wire the lesson list screen: a semester picker on an image, the refresh
 * layout with a three-column grid, and reloading the grid and header text from a
 * LessonListActivityData. The data object's selectItem holds "LASTSEMESTER" or "NEXTSEMESTER". The
 * picker writes it and then calls back, and the refresh methods read it to choose which semester
 * bean of the course data to show. initRecycleView must run first, since refershRecycleView only
 * acts when the adapter is a LessonListAdapter, and the header title goes into the TextView that
 * initRecycleView returns.
 */
package teacher.lessonlist.c;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import java.util.ArrayList;

import m.net.NetBean_CourseData;

import teacher.lessonlist.m.LessonListActivityData;

public class LessonListActivityControl
{
    /**
     * Fired after the picker has stored the chosen key in the data object, so the listener can
     * refresh from the new value.
     */
    public interface SelectCallback15
    {
        public void SelectItemClick();
    }

    public static void initSelectLesson(final Context context, final ImageView imageView, final LessonListActivityData data, final SelectCallback15 callback)
    {
        imageView.setOnClickListener(new SimpleNoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                // The picker only opens once a semester is already selected; this guard also keeps
                // the preselect switch below from running on a null string.
                if (data.getSelectItem() == null)
                {
                    return;
                }


                // Row 0 is the last semester and row 1 the next; both the selection switch and the
                // preselect switch depend on this order.
                ArrayList<String> items = new ArrayList<>();
                items.add("上学期课程");
                items.add("下学期课程");

                OptionsPickerView pv = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener()
                {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v)
                    {


                        //返回的分别是三个级别的选中位置
                        String tx = items.get(options1);
                        // Maps the chosen label back to its key. For example, options1 = 1 gives
                        // "下学期课程" and stores "NEXTSEMESTER".
                        switch (tx)
                        {
                            case "上学期课程":
                                data.setSelectItem("LASTSEMESTER");
                                break;
                            case "下学期课程":
                                data.setSelectItem("NEXTSEMESTER");
                                break;
                        }

                        if (callback != null)
                        {
                            callback.SelectItemClick();
                        }

                    }
                }).build();

                pv.setPicker(items);//添加数据源

                // Preselects the row that matches the current key; any other value leaves the
                // picker at its default row.
                switch (data.getSelectItem())
                {
                    case "LASTSEMESTER":
                        pv.setSelectOptions(0);
                        break;
                    case "NEXTSEMESTER":
                        pv.setSelectOptions(1);
                        break;
                }

                pv.show();
            }
        });
    }

    /**
     * Builds the grid with a new LessonListAdapter, attaches the refresh holder, and adds a
     * centered, full-width TextView as the custom header. It returns that view so callers can set
     * its title. If any step throws, the error is logged and the TextView is still returned,
     * possibly not attached.
     */
    public static TextView initRecycleView(Context context, BGARefreshLayout refreshLayout, RecyclerView recyclerView, BGARefreshLayout.BGARefreshLayoutDelegate delegate)
    {
        TextView textView = new TextView(context);
        try
        {

            LessonListAdapter adapter = new LessonListAdapter();

            recyclerView.setAdapter(adapter);
            // Three columns, stacked vertically.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);

            // 为BGARefreshLayout 设置代理
            BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
            refreshViewHolder.setLoadingMoreText("加载更多");// 自定义加载更多文案

            refreshLayout.setRefreshViewHolder(refreshViewHolder);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);

            refreshLayout.setCustomHeaderView(textView, true);


            refreshLayout.setIsShowLoadingMoreView(true);
            refreshLayout.setDelegate(delegate);
        }
        catch (Exception e)
        {
            LogDebug.e("201802161444", e.toString(), e);
        }

        return textView;

    }

    /**
     * 刷新整个RecycleView
     *
     * @param recyclerView
     * @param data
     */
    public static void refershRecycleView(RecyclerView recyclerView, LessonListActivityData data)
    {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof LessonListAdapter)
        {
            // selectItem and the course data must both be present, since they are dereferenced
            // without checks here. trim() lets a key with surrounding spaces still match.
            String tag1 = data.getSelectItem().trim();
            switch (tag1)
            {
                case "LASTSEMESTER"://上学期
                    NetBean_CourseData.DataBean.LASTSEMESTERBean last = data.getData().getData().getLASTSEMESTER();
                    ((LessonListAdapter) adapter).reload(last);
                    break;
                case "NEXTSEMESTER"://下学期
                    NetBean_CourseData.DataBean.NEXTSEMESTERBean next = data.getData().getData().getNEXTSEMESTER();
                    ((LessonListAdapter) adapter).reload(next);
                    break;
            }

            // Runs even when the key matches neither case, in which case the adapter keeps and
            // redraws its previous list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新头部标题
     *
     * @param textView
     * @param data
     */
    public static void refershRecycleHeadTitle(TextView textView, LessonListActivityData data)
    {
        try
        {
            // Unlike the grid refresh, this does not trim the key. A null key or a missing bean is
            // caught and logged, leaving the header text unchanged.
            String tag1 = data.getSelectItem();
            switch (tag1)
            {
                case "LASTSEMESTER"://上学期
                    NetBean_CourseData.DataBean.LASTSEMESTERBean last = data.getData().getData().getLASTSEMESTER();
                    textView.setText(last.getTitle());
                    break;
                case "NEXTSEMESTER"://下学期
                    NetBean_CourseData.DataBean.NEXTSEMESTERBean next = data.getData().getData().getNEXTSEMESTER();
                    textView.setText(next.getTitle());
                    break;
            }
        }
        catch (Exception e)
        {
            LogDebug.e("201801192023", e.toString(), e);
        }
    }

    public static void refershTitle(TextView textView, LessonListActivityData data)
    {
    }


}
