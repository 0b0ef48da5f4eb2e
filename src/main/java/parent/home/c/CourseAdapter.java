/*
 * Shows courses in a RecyclerView, with an optional header row at position 0. setData copies the
 * given objects into a static list that every adapter instance and the holders' click listeners
 * share. Binding and clicks both turn a row position into a list index by subtracting one when a
 * header is set. An item may be a last-semester or a next-semester course bean, and both kinds
 * fill the same cover, title, week-name and now-week fields. Tapping an item opens course details
 * with its book code and the class code from ParentHomeControl.
 */
package parent.home.c;

import android.content.Context;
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

import parent.v.ImgLoader;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder>
{

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private final LayoutInflater mLf;
    /**
     * Static, so setData on any CourseAdapter replaces the rows of every instance; the static
     * CourseViewHolder reads it directly on clicks.
     */
    private static List<Object> mList = new ArrayList<>();
    /**
     * Taken from the first parent seen in onCreateViewHolder and kept from then on; setItemInfo
     * passes it to the image loader.
     */
    private Context mContext;
    private View mHeader;

    public CourseAdapter(Context context)
    {
        mLf = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     */
    public void setData(List<?> list)
    {
        // Cleared before the copy, so a null or empty list leaves the adapter empty; the elements
        // are copied, not the caller's list.
        mList.clear();

        if (list != null && list.size() > 0)
        {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    public void setHeaderView(View view)
    {
        // Setting or removing the header shifts every row index and changes the item count, but no
        // notify call is made here.
        mHeader = view;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (mContext == null)
        {
            mContext = parent.getContext();
        }

        CourseViewHolder holder;

        // The header view supplied by the caller is reused as-is; only item rows are inflated from
        // the layout.
        if (mHeader != null && viewType == TYPE_HEADER)
        {
            holder = new CourseViewHolder(mHeader, TYPE_HEADER, mContext);
        }
        else
        {
            View view = mLf.inflate(R.layout.parent_view_item_course, parent, false);

            holder = new CourseViewHolder(view, TYPE_NORMAL, mContext);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position)
    {
        if (mHeader != null && getItemViewType(position) == TYPE_HEADER)
        {
            // The header shows the last course title when ParentHomeControl.getLastNextType()
            // returns 5, and the next course title otherwise.
            String headTitle = ParentHomeControl.getLastNextType() == 5 ? ParentHomeControl.getLastCourseTitle() : ParentHomeControl.getNextCourseTitle();
            holder.mHeaderTitle.setText(headTitle);
        }
        else
        {
            if (mList != null)
            {
                // Item rows follow the header, if any, so data index is position minus the header
                // offset. Out-of-range indexes leave the row as it was.
                holder.mHeaderOffset = mHeader == null ? 0 : 1;
                int pos = position - holder.mHeaderOffset;

                if (pos < 0 || mList.size() <= pos)
                {
                    return;
                }

                Object obj = mList.get(pos);

                String cover = "";
                String title = "";
                String periodName = "";
                String nowWeek = "";

                // A bean of any other type leaves all four values empty, so the row gets an empty
                // title and an empty cover URL.
                if (obj instanceof NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX)
                {
                    NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX headerBean = (NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX) obj;

                    cover = headerBean.getCoverUrl();
                    title = headerBean.getBookName();
                    periodName = headerBean.getWeekName();
                    nowWeek = headerBean.getNowWeek();
                }
                else if (obj instanceof NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean)
                {
                    NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean headerBean = (NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean) obj;

                    cover = headerBean.getCoverUrl();
                    title = headerBean.getBookName();
                    periodName = headerBean.getWeekName();
                    nowWeek = headerBean.getNowWeek();
                }

                if (getItemViewType(position) == TYPE_NORMAL)
                {
                    setItemInfo(holder, cover, title, periodName, nowWeek);
                }
            }
        }
    }

    /**
     * 设置条目信息
     */
    private void setItemInfo(CourseViewHolder holder, String cover, String bookTitle, String weekName, String nowWeek)
    {
        ImgLoader.loadImg(mContext, cover, R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.mCourseCover);

        holder.mTitle.setText(bookTitle);

        holder.mWeekName.setText(weekName);

        // Only the exact string "1" gets the gradient background; null or any other value gets the
        // mask.
        if ("1".equals(nowWeek))
        {
            holder.mWeekName.setBackgroundResource(R.drawable.p_now_week_gradient);
        }
        else
        {
            holder.mWeekName.setBackgroundResource(R.drawable.p_cover_mask);
        }
    }

    @Override
    public int getItemCount()
    {
        // The header adds one row. Example: 3 courses plus a header make 4 rows, and positions 1
        // to 3 bind list indexes 0 to 2.
        return mHeader == null ? mList.size() : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no header, every position is an item row.
        if (mHeader == null)
        {
            return TYPE_NORMAL;
        }

        if (position == 0)
        {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView mCourseCover;
        private TextView mTitle;
        private TextView mWeekName;
        private TextView mHeaderTitle;
        private int mHeaderOffset;
        /**
         * Weak, so the holder doesn't keep the context from being garbage collected; once it is
         * cleared, taps do nothing.
         */
        private WeakReference<Context> mRef;

        CourseViewHolder(View v, int viewType, Context context)
        {
            super(v);

            mRef = new WeakReference<>(context);

            // Only item rows look up these views and get a click handler, so the item fields stay
            // null in header holders.
            if (viewType == TYPE_NORMAL)
            {
                mCourseCover = (ImageView) v.findViewById(R.id.parent_course_img_cover);
                mTitle = (TextView) v.findViewById(R.id.parent_course_title);
                mWeekName = (TextView) v.findViewById(R.id.parent_course_week_name);

                // Sizes the row and its cover with BaseActivity's layout helper and the design
                // values given here.
                v.setLayoutParams(BaseActivity.getLayoutParams(v, 208, 0));
                mCourseCover.setLayoutParams(BaseActivity.getLayoutParams(mCourseCover, 208, 286));

                BaseActivity.setFontSize(mWeekName, 24);
                BaseActivity.setFontSize(mTitle, 26);


                v.setOnClickListener(new NoDoubleClickListener()
                {
                    @Override
                    public void onNoDoubleClick(View v)
                    {
                        if (mRef != null && mRef.get() != null)
                        {
                            // RecyclerView returns NO_POSITION while a row is being removed or its
                            // data awaits layout, and the tap is ignored then.
                            int pos = getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION)
                            {
                                return;
                            }
                            // Subtracting the offset steps past the header row, if any.
                            Object obj = mList.get(pos - mHeaderOffset);
                            // Stays empty for an unrecognised bean type and is passed to the
                            // detail screen that way.
                            String bookCode = "";
                            if (obj != null)
                            {
                                //查询当前位置的bookCode
                                if (obj instanceof NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX)
                                {
                                    NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX headerBean = (NetBean_CourseData.DataBean.LASTSEMESTERBean.CourseListBeanX) obj;

                                    bookCode = headerBean.getBookCode();
                                }
                                else if (obj instanceof NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean)
                                {
                                    NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean headerBean = (NetBean_CourseData.DataBean.NEXTSEMESTERBean.CourseListBean) obj;

                                    bookCode = headerBean.getBookCode();
                                }
                            }

                            AppControl.startActivity_ParentCourseDetailActivity(mRef.get(), bookCode, ParentHomeControl.getClassCode(), null, null, null);
                        }
                    }

                    @Override
                    public boolean onNoDoubleLongClick(View v)
                    {
                        // Returns false so long presses are not consumed here.
                        return false;
                    }
                });
            }
            else if (viewType == TYPE_HEADER)
            {
                // Header holders bind only the title view.
                mHeaderTitle = (TextView) v.findViewById(R.id.parent_course_list_title);
                BaseActivity.setFontSize(mHeaderTitle, 24);
            }
        }
    }

}
