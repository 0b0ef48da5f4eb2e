/*
 * Feeds a RecyclerView of syllabus course cards, with an optional header row in front of them.
 * setData copies the given list into a static list that every adapter instance shares and that the
 * static view holder's click listener reads directly. onCreateViewHolder reuses the single header
 * view for TYPE_HEADER rows, inflates a course card for all other rows, and captures the parent's
 * context on first use. Rows map to list entries by position minus one, because position 0 is the
 * header. The header text and the class code come from ParentHomeControl.
 */
package teacher.syllabus.c;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.jalrefen.R;

import control.AppControl;

import interfaces.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_CourseData;
import m.net.NetBean_Syllabus_MonthSchedule;

import parent.home.c.ParentHomeControl;

public class TeacherSyllabusAdapter extends RecyclerView.Adapter<TeacherSyllabusAdapter.TeacherSyllabusViewHolder> {

    /**
     * View type for the header row. It equals 0, which is also the default view type of
     * RecyclerView.Adapter.
     */
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_NORMAL = 1;

    /**
     * Static, so all adapter instances share it and the static TeacherSyllabusViewHolder can read
     * it. Calling setData on any instance replaces what every instance sees.
     */
    private  static List<NetBean_Syllabus_MonthSchedule.DataBean> mList = new ArrayList<>();
    private  View mHeader;
    /**
     * The constructor does not set this. onCreateViewHolder takes it from the first parent it sees
     * and hands it to every holder.
     */
    private  Context mContext;
    private final LayoutInflater mLf;

    public TeacherSyllabusAdapter(Context context) {
        // The context is used only to get the inflater, so mContext stays null until the first
        // holder is created.
        mLf = LayoutInflater.from(context);
    }

    /**
     * 列表允许刷新的
     *
     * @param list 列表数据
     */
    public  void setData(List<NetBean_Syllabus_MonthSchedule.DataBean> list){
            // Clearing before copying keeps old and new entries from mixing. A null or empty
            // argument leaves the list empty.
            mList.clear();
            if (list != null && list.size() > 0) {
                mList.addAll(list);
            }
        notifyDataSetChanged();
    }
    /**
     * 添加头布局
     * @param headerView
     */
    public  void setHeaderView( View headerView){
        mHeader = headerView;
    }


    @Override
    @NonNull
    public TeacherSyllabusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // A header holder is built only when a header view has been set. Without one, even a
        // TYPE_HEADER request gets a normal course card.
        if (mHeader != null && viewType == TYPE_HEADER) {
            TeacherSyllabusViewHolder holder = new TeacherSyllabusViewHolder(mHeader, TYPE_HEADER, mContext);
            return holder;
        }
        View view = mLf.inflate(R.layout.teacher_view_item_course, parent, false);
        TeacherSyllabusViewHolder holder = new TeacherSyllabusViewHolder(view, TYPE_NORMAL, mContext);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherSyllabusViewHolder holder, final int position) {
        // Header rows show one title, chosen by ParentHomeControl's last/next type: 5 picks the
        // last course title, and any other value picks the next course title.
        if (mHeader != null && getItemViewType(position) == TYPE_HEADER) {
            int nextTpye= ParentHomeControl.getLastNextType();
            String  title="";
            if(nextTpye==5){
               title= ParentHomeControl.getLastCourseTitle();
            }else{
               title=  ParentHomeControl.getNextCourseTitle();
            }
            holder.mHeaderTitle.setText(title);
            return;
        }

        NetBean_Syllabus_MonthSchedule.DataBean dataBean = null;
        if (mList != null && mList.size() > 0) {
            dataBean = mList.get(position);
        }
        // The entry index is position - 1, so only positions 1 through mList.size() have an entry.
        // For example, with three entries, positions 1, 2 and 3 read indices 0, 1 and 2, and
        // position 4 fails because 3 > 3 is false.
        if (mList != null && position >0&&mList.size()>0 && mList.size() > position -1 && position -1 >= 0) {
            Object object = mList.get(position-1);
            String url = "";
            String bookName = "";
            String week = "";
            String nowWeek = "";
            // The fields stay empty strings when the entry is neither course bean type.
            if (object instanceof NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX) {
                NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX inner = (NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX) object;
                url = inner.getCoverUrl();
                bookName = inner.getBookName();
                week = inner.getWeekName();
                nowWeek = inner.getNowWeek();
            } else if (object instanceof NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean) {
                NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean inner = (NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean) object;
                url = inner.getCoverUrl();
                bookName = inner.getBookName();
                week = inner.getWeekName();
                nowWeek = inner.getNowWeek();
            }
            getItemViewType(position);
        }
    }
    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * A static nested class holds no reference to the adapter, so it reaches the list only because
     * mList is static.
     */
    static class TeacherSyllabusViewHolder extends RecyclerView.ViewHolder {
        /**
         * 封面
         */
        private ImageView mCourseCover;

        /**
         * 标题
         */
        private TextView mTitle;

        /**
         * 周
         */
        private TextView mWeekName;

        /**
         * 标题
         */
        private TextView mHeaderTitle;

        /**
         * 上下文 弱引用
         */
        private WeakReference<Context> mRef;

        TeacherSyllabusViewHolder(View itemView, final int viewType, Context context) {
            super(itemView);
            // The context is held weakly so that a holder outliving its screen does not keep it
            // alive. The click listener checks it before starting an activity.
            mRef = new WeakReference<>(context);
            // Only normal rows get the cover, title and week views and the click listener. Header
            // rows get only mHeaderTitle, so the other view fields stay null there.
            if (viewType == TYPE_NORMAL) {
                mCourseCover = (ImageView) itemView.findViewById(R.id.parent_course_img_cover);
                mTitle = (TextView) itemView.findViewById(R.id.parent_course_title);
                mWeekName = (TextView) itemView.findViewById(R.id.parent_course_week_name);

                //item 高度根据 图的高度和空间的距离 动态计算
                itemView.setLayoutParams(BaseActivity.getLayoutParams(itemView, 208, 0));
                //位置信息
                mCourseCover.setLayoutParams(BaseActivity.getLayoutParams(mCourseCover, 208, 286));
                BaseActivity.setFontSize(mWeekName, 24);
                BaseActivity.setFontSize(mTitle, 26);
                itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if (mRef != null && mRef.get() != null) {
                            int pos = getAdapterPosition() ;
                            // pos - 1 skips the header row; as in onBindViewHolder, a row before
                            // position 1 or of unknown position has no entry. bookCode stays ""
                            // when the entry is neither course bean type.
                            if (pos < 1) {
                                return;
                            }
                            Object object = mList.get(pos - 1);
                            String bookCode="";
                            if (object != null) {
                                if (object instanceof NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX) {
                                    NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX inner = (NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX) object;
                                    bookCode=  inner.getBookCode();
                                } else if (object instanceof NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean) {
                                    NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean inner = (NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean) object;
                                    bookCode=   inner.getBookCode();
                                }
                            }
                            // Opens the course detail screen with the resolved book code, which
                            // may be empty, and the class code from ParentHomeControl.
                            AppControl.startActivity_ParentCourseDetailActivity(mRef.get(), bookCode, ParentHomeControl.getClassCode(), null, null, null);
                        }
                    }

                    @Override
                    public boolean onNoDoubleLongClick(View view) {
                        return false;
                    }
                });
            } else if (viewType == TYPE_HEADER) {
                // Only header holders look up this view; onBindViewHolder fills it with the chosen
                // course title.
                mHeaderTitle= (TextView) itemView.findViewById(R.id.parent_course_list_title);

                BaseActivity.setFontSize(mHeaderTitle, 24);
            }
        }
    }

}
