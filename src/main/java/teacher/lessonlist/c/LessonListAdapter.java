/*
 * Backs the lesson grid with a list of LessonData built from either semester's course list. It
 * inflates teacher_view_lesson_item rows and has each holder resize and then bind. Both reload
 * overloads replace the list contents in place; the caller must notify the adapter afterwards, as
 * refershRecycleView does.
 */
package teacher.lessonlist.c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrefen.R;

import debug.LogDebug;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_CourseData;

import teacher.lessonlist.m.LessonData;
import teacher.lessonlist.v.LessonItemHolder;

public class LessonListAdapter extends RecyclerView.Adapter<LessonItemHolder>
{
    /**
     * Cleared and refilled by reload but never reassigned, so getItemCount reflects the last
     * successful reload.
     */
    private List<LessonData> mydata = new ArrayList<>();

    public void reload(NetBean_CourseData.DataBean.NEXTSEMESTERBean bean)
    {
        try
        {
            // A null bean keeps the current list rather than clearing it.
            if (bean == null)
            {
                return;
            }

            mydata.clear();
            // A bean without a course list leaves the grid with zero items.
            if (bean.getCourseList() != null)
            {
                for (NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean item : bean.getCourseList())
                {
                    mydata.add(new LessonData(item));
                }
            }
        }
        catch (Exception e)
        {
            // Errors while converting next-semester items are logged, and items added before the
            // failure stay in the list.
            LogDebug.e("201801192020", e.toString(), e);
        }
    }

    public void reload(NetBean_CourseData.DataBean.LASTSEMESTERBean bean)
    {
        if (bean == null)
        {
            return;
        }

        mydata.clear();
        if (bean.getCourseList() != null)
        {
            for (NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX item : bean.getCourseList())
            {
                mydata.add(new LessonData(item));
            }
        }
    }

    @Override
    public LessonItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = View.inflate(parent.getContext(), R.layout.teacher_view_lesson_item, null);
        return new LessonItemHolder(view);
    }

    @Override
    public void onBindViewHolder(LessonItemHolder holder, int position)
    {
        // resize runs before bind on every call, so each row gets its scaled dimensions before its
        // content is set.
        holder.resize();

        holder.bind(mydata.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mydata.size();
    }
}
