/*
 * Shows teacher-side library books in a RecyclerView, and can hold either Book objects or
 * BookListBean items from a grade query in the same list. Server pages arrive through actionData.
 * It replaces the list for the first page and appends later pages, then posts the new item count
 * on EventBus as a type 10018 message. onBindViewHolder fills the cover, title, author, grade,
 * read count and tags. It also sets a click that opens the lesson screen when the course status is
 * "NORMAL" and the book detail screen otherwise. setBookTags adds tag chips to a FlexboxLayout
 * until a width budget runs out.
 */
package teacher.booktype4library.c;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanozo.business.bean.Book;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import control.AppControl;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.net.NetBean_queryBookListByGrade;

import org.greenrobot.eventbus.EventBus;

import other.fitscreen.FitControl;

import parent.v.ImgLoader;

import util.EmptyUtils;

/**
 * 老师端图书馆Type适配器
 */
public class TeacherLibraryTypeAdapter<T> extends RecyclerView.Adapter<TeacherLibraryTypeAdapter.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLf;
    /**
     * The adapter owns this list: refreshData and loadMoreData copy items into it rather than
     * keeping the caller's list. Only Book and BookListBean items are filled in by
     * onBindViewHolder.
     */
    private List<T> mList = new ArrayList<>();

    public TeacherLibraryTypeAdapter(Context mContext) {
        this.mContext = mContext;
        mLf = LayoutInflater.from(mContext);
    }

    //处理从服务器拿到的数据：首次加载则刷新，否则追加
    public void actionData(boolean isFrist, List<T> data) {
        if (isFrist) {
            refreshData(data);
        } else {
            loadMoreData(data);
        }
        //更新条目数
        EventBus.getDefault().post(new MessageEvent().setType(10018).setWhat1(getItemCount()));
    }

    //刷新数据
    public void refreshData(List<T> list) {
        // A refresh clears the old items before copying, so a null or empty list leaves the
        // adapter empty, and the view is still notified.
        if (EmptyUtils.isNotEmpty(mList)) {
            mList.clear();
        }
        if (EmptyUtils.isNotEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();//刷新数据
    }

    //加载更多数据
    public void loadMoreData(List data) {
        if (EmptyUtils.isNotEmpty(data)) {
            // lastPosition is read before addAll, so it is the index of the first new item. For
            // example, 20 items plus 10 new ones notifies an insert of 10 starting at 20. Null or
            // empty data changes nothing and sends no notification.
            int lastPosition = mList.size();
            mList.addAll(data);
            notifyItemRangeInserted(lastPosition, data.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLf.inflate(R.layout.teacher_view_item_library_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the click listener created below can capture the item bound at this
        // moment.
        final T object = mList.get(position);
        if (object instanceof Book) {
            Book data = (Book) object;
            ImgLoader.loadImg(mContext, data.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            holder.titleTv.setText(data.getBookName());
            holder.synjTv.setText(data.getAuthor());
            holder.ydscTv.setText("建议年级：" + data.getGradeName());
            // Concatenating with an empty string turns the read count into text before it is
            // shown.
            holder.readcountTv.setText(data.getReadNum() + "");

            // The course tag is shown only when the status is exactly "NORMAL"; null, empty or any
            // other value hides it. Both branches set visibility because rows are recycled and may
            // still carry the previous state.
            if (!TextUtils.isEmpty(data.getCourseStatus()) && data.getCourseStatus().equals("NORMAL")) {
                holder.tvCourseTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvCourseTag.setVisibility(View.GONE);
            }
            setBookTags(holder.flexboxTags46, data.getTag());

        } else if (object instanceof NetBean_queryBookListByGrade.DataBean.BookListBean) {
            NetBean_queryBookListByGrade.DataBean.BookListBean data = (NetBean_queryBookListByGrade.DataBean.BookListBean) object;
            ImgLoader.loadImg(mContext, data.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            holder.titleTv.setText(data.getBookName());
            holder.synjTv.setText(data.getAuthor());
            holder.ydscTv.setText("建议年级：" + data.getGradeName());
            holder.readcountTv.setText(data.getReadNum() + "");

            if (!TextUtils.isEmpty(data.getCourseStatus()) && data.getCourseStatus().equals("NORMAL")) {
                holder.tvCourseTag.setVisibility(View.VISIBLE);
            } else {
                holder.tvCourseTag.setVisibility(View.GONE);
            }
            setBookTags(holder.flexboxTags46, data.getTag());
        }
        //点击绘本的时候，以下为启动绘本详情页面
        holder.itemview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (object instanceof Book) {
                    String mBookCode = ((Book) object).getBookCode();
                    String mCourseStatus = ((Book) object).getCourseStatus();
                    // The null check plays the same role as the isEmpty test used when binding, so
                    // the click target agrees with whether the course tag is visible.
                    if (mCourseStatus != null && mCourseStatus.equals("NORMAL")) {        // 如果有课程可以上课的话就点击跳转设置该班级课程页面
                        AppControl.startActivity_LessonActivity(mContext, true, mBookCode);
                    } else {
                        AppControl.startActivity_TeacherBookDetailActivity(mContext, mBookCode);
                    }
                } else if (object instanceof NetBean_queryBookListByGrade.DataBean.BookListBean) {
                    String mBookCode = ((NetBean_queryBookListByGrade.DataBean.BookListBean) object).getBookCode();
                    String mCourseStatus = ((NetBean_queryBookListByGrade.DataBean.BookListBean) object).getCourseStatus();
                    if (mCourseStatus != null && mCourseStatus.equals("NORMAL")) {        // 如果有课程可以上课的话就点击跳转设置该班级课程页面
                        AppControl.startActivity_LessonActivity(mContext, true, mBookCode);
                    } else {
                        AppControl.startActivity_TeacherBookDetailActivity(mContext, mBookCode);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero items.
        return EmptyUtils.isNotEmpty(mList) ? mList.size() : 0;
    }

    /**
     * Turns a comma-separated tag string into chip TextViews. A null flexbox does nothing, and an
     * empty tag string hides the flexbox.
     */
    private void setBookTags(FlexboxLayout mFlexboxTags, String tag) {
        if (mFlexboxTags != null) {
            if (TextUtils.isEmpty(tag)) {
                mFlexboxTags.setVisibility(View.GONE);
            } else {
                mFlexboxTags.setVisibility(View.VISIBLE);
                // For example, "a,b,c" gives three chips. String.split drops trailing empty
                // pieces, so "a,b," gives two.
                String[] labels = tag.split(",");
                // sumWidth is the remaining width budget, scaled to the screen by FitControl. Each
                // chip's width is taken off it.
                int sumWidth = FitControl.INSTANCE.getSize(464);
                // Chips left from a previously bound item are removed first, because this row may
                // be recycled.
                mFlexboxTags.removeAllViews();
                if (labels != null && labels.length > 0) {
                    for (int i = 0; i < labels.length; i++) {
                        //数据 + View + Layoutparams
                        TextView textView = new TextView(mFlexboxTags.getContext());
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, FitControl.INSTANCE.getSize(12), FitControl.INSTANCE.getSize(16), 0);//4个参数按顺序分别是左上右下
                        textView.setLayoutParams(layoutParams);
                        //设置字体跟属性
                        textView.setPadding(FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6), FitControl.INSTANCE.getSize(8), FitControl.INSTANCE.getSize(6));
                        FitControl.INSTANCE.setFontSize(textView, 20);
                        textView.setSingleLine(true);
                        textView.setText(labels[i]);
                        //计算宽度
                        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        // Each chip costs its measured width plus a scaled 16 right margin. Taking
                        // 464 as the budget and chips of width 150: the budget becomes 298 after
                        // the first chip, 132 after the second, and -34 after the third.
                        sumWidth -= textView.getMeasuredWidth() + BaseActivity.getSizeWidth(16);
                        // The check needs more than one child already added, so the first two
                        // chips are always added whatever their width. In the example above, the
                        // third chip arrives with two children present and a negative budget, so
                        // it is dropped.
                        if (mFlexboxTags.getChildCount() > 1 && sumWidth <= 0) {
                            // Returning ends the loop, so every remaining label is dropped as
                            // well.
                            return;//标签超出可用宽度则不再添加
                        }
                        mFlexboxTags.addView(textView);
                        textView.setBackgroundResource(R.drawable.search_fragment_result_tagbackground);
                        textView.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                }
            }
        }
    }


    /**
     * Holds the views of one row. Their sizes and fonts are set once, when the holder is created,
     * not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview1)
        RelativeLayout itemview1;
        @BindView(R.id.cover46)
        RoundedImageView coverRiv;
        @BindView(R.id.id_title)
        TextView titleTv;
        @BindView(R.id.id_synj)
        TextView synjTv;
        @BindView(R.id.id_ydsc)
        TextView ydscTv;
        @BindView(R.id.id_readcount)
        TextView readcountTv;
        @BindView(R.id.id_person)
        TextView person;
        @BindView(R.id.tvCourseTag46)
        TextView tvCourseTag;
        @BindView(R.id.flexboxTags46)
        FlexboxLayout flexboxTags46;

        public ViewHolder(View itemView) {
            super(itemView);
            // The fields stay null until bind runs, so every sizing call below must come after it.
            ButterKnife.bind(this, itemView);
            //图书馆卡片大小设置
            BaseActivity.getLinearLayoutLayoutParams(coverRiv, 208, 300);
            //字体大小
            BaseActivity.setFontSize(titleTv, 28);
            BaseActivity.setFontSize(synjTv, 24);
            BaseActivity.setFontSize(ydscTv, 24);
            BaseActivity.setFontSize(readcountTv, 24);
            BaseActivity.setFontSize(person, 24);
            BaseActivity.setFontSize(tvCourseTag, 24);

        }
    }

}
