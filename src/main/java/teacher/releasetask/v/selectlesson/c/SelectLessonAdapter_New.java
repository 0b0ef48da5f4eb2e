/*
 * Adapter for the lesson list, which shows either released or unreleased books. Both reload
 * methods turn their network beans into BookDesBean rows and replace the current rows. They then
 * record which list is shown and redraw every row. Binding resizes each row, then hands the row
 * view, its data, its position and the list flag to the view holder's static bind.
 */
package teacher.releasetask.v.selectlesson.c;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.BookDesBean;
import m.net.NetBean_SelectLessonList;

import teacher.releasetask.v.selectlesson.v.SelectLessonViewHolder_New;

public class SelectLessonAdapter_New extends RecyclerView.Adapter<SelectLessonViewHolder_New> {

    /**
     * Rows currently shown; each reload with a non-null list replaces them.
     */
    private List<BookDesBean> mydata = new ArrayList<>();
    // true 发布列表  false 未发布列表
    private boolean isFabu = false;

    public SelectLessonAdapter_New() {
    }

    public void reloadRelease(ArrayList<NetBean_SelectLessonList.DataBean.ReleaseBean> releaseBeans, boolean isFabu) {
        // A null list keeps the previous rows, yet isFabu is still updated and the view refreshed;
        // an empty list clears all rows.
        if (releaseBeans != null) {
            mydata.clear();

            for (NetBean_SelectLessonList.DataBean.ReleaseBean releaseBean : releaseBeans) {
                BookDesBean bookDesBean = new BookDesBean();

                bookDesBean.setBookImg(releaseBean.getCoverUrl());
                bookDesBean.setBookName(releaseBean.getBookName());
                bookDesBean.setBookTags(releaseBean.getTag());
                // Released books store the schedule time as createTime.
                bookDesBean.setCreateTime(releaseBean.getScheduleTime());
                bookDesBean.setCopyrightStatus(releaseBean.getCopyrightStatus());
                bookDesBean.setGradeName(releaseBean.getGradeName());
                // The page count is turned into text by string concatenation, so 24 becomes "24".
                bookDesBean.setBookPage(releaseBean.getBookPage() + "");
                bookDesBean.setAnthor(releaseBean.getAuthor());
                bookDesBean.setBookCode(releaseBean.getBookCode());

                mydata.add(bookDesBean);
            }
        }

        this.isFabu = isFabu;
        notifyDataSetChanged();
    }

    public void reloadUnRelease(ArrayList<NetBean_SelectLessonList.DataBean.UnReleaseBean> unReleaseBeans, boolean isFabu) {
        if (unReleaseBeans != null) {
            mydata.clear();

            for (NetBean_SelectLessonList.DataBean.UnReleaseBean unReleaseBean : unReleaseBeans) {
                BookDesBean bookDesBean = new BookDesBean();

                bookDesBean.setBookImg(unReleaseBean.getCoverUrl());
                bookDesBean.setBookName(unReleaseBean.getBookName());
                bookDesBean.setBookTags(unReleaseBean.getTag());
                bookDesBean.setCopyrightStatus(unReleaseBean.getCopyrightStatus());

                // For unreleased books the schedule time goes to the start-course time, and no
                // create time is set.
                bookDesBean.setBookStartCourseTime(unReleaseBean.getScheduleTime());
                bookDesBean.setGradeName(unReleaseBean.getGradeName());
                bookDesBean.setBookPage(unReleaseBean.getBookPage() + "");
                bookDesBean.setAnthor(unReleaseBean.getAuthor());
                bookDesBean.setBookCode(unReleaseBean.getBookCode());

                mydata.add(bookDesBean);
            }
        }
        this.isFabu = isFabu;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectLessonViewHolder_New onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the inflater does not apply layout params declared on the
        // XML root.
        View view = View.inflate(viewGroup.getContext(), R.layout.teacher_item_select_lesson, null);
        return new SelectLessonViewHolder_New(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectLessonViewHolder_New selectLessonViewHolder_new, int i) {
        // Resizing runs on every bind, including for recycled views, and always before the row's
        // data is bound.
        SelectLessonViewHolder_New.reSize(selectLessonViewHolder_new.itemView);
        SelectLessonViewHolder_New.bind(selectLessonViewHolder_new.itemView, mydata.get(i), i, isFabu);
    }

    @Override
    public int getItemCount() {
        return mydata.size();
    }
}
