/*
 * Renders a RecyclerView list of books, where each item is a Book or one of two network book-list
 * item types, all drawn with the same row layout. Callers pass pages through actionData, which
 * replaces the list for new data or appends for more. onBindViewHolder checks each item's runtime
 * type and fills the cover, title, author, grade, tags, read count, a free or member-free label
 * and an optional course button. It then sets a click that opens the teacher, course or book
 * detail screen. Items of any other type get no field updates, so their row keeps what the
 * recycled views last showed, and clicks on them do nothing.
 */
package parent.library.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanozo.business.SharePreferenceUtil;
import com.quanozo.business.bean.Book;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import control.AppControl;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_BookByColumnCode;
import m.net.NetBean_queryBookListByGrade;

import other.fitscreen.FitControl;

import parent.home.c.ParentHomeControl;
import parent.v.ImgLoader;

import util.DensityUtil;
import util.EmptyUtils;

/**
 * T is unconstrained; only the three types checked in onBindViewHolder produce content.
 */
public class LibraryTypeAdapter<T> extends RecyclerView.Adapter<LibraryTypeAdapter.ViewHolder> {
    
    private final LayoutInflater mLf;
    private final Context mContext;
    
    /**
     * Owned by the adapter and only changed in place, so it stays non-null; the elements of
     * callers' lists are copied in with addAll, but the callers' lists themselves are never kept.
     */
    private List<T> mList = new ArrayList<>();
    
    /**
     * The one context passed here loads images, builds tag chips and starts book detail screens,
     * while course and teacher screens start from the clicked view's context.
     */
    public LibraryTypeAdapter(Context c) {
        mContext = c;
        mLf = LayoutInflater.from(c);
    }
    
    /**
     * true goes to refreshData and replaces the contents; false goes to loadMoreData and appends.
     */
    public void actionData(boolean isNewData, List<T> list) {
        if (isNewData) {
            refreshData(list);
        } else {
            loadMoreData(list);
        }
    }
    
    /**
     * Clears and then adds, so a null or empty list leaves the adapter empty; a full
     * notifyDataSetChanged is used because every position may now hold a different item.
     */
    public void refreshData(List<T> list) {
        if (EmptyUtils.isNotEmpty(mList)) {
            mList.clear();
        }
        if (EmptyUtils.isNotEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Null or empty input changes nothing. Otherwise only the new range is announced, starting at
     * the old size: 10 rows plus 5 new ones notifies positions 10 to 14, so existing rows are not
     * rebound. The raw List type lets elements of any type in.
     */
    public void loadMoreData(List list) {
        if (EmptyUtils.isNotEmpty(list)) {
            int oldSize = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(oldSize, list.size());
        }
        
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the row's own layout params apply.
        View v = mLf.inflate(R.layout.parent_view_item_library_type, parent, false);
        return new ViewHolder(v);
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the click listener below can capture the item bound to this row.
        final T t = mList.get(position);
        if (t instanceof Book) {
            ImgLoader.loadImg(mContext, ((Book) t).getCoverUrl(), R.drawable.t_pic_placepic, R.drawable
                    .t_pic_fail, holder.coverRiv);
            holder.titleTv.setText(((Book) t).getBookName());
            
            holder.synjTv.setText(((Book) t).getAuthor());
            // The grade and tag lines get fixed captions, and the full raw tag string appears here
            // as well as in the chips below.
            holder.ydscTv.setText("建议年级：" + ((Book) t).getGradeName());
            holder.nrbqTv.setText("内容标签：" + ((Book) t).getTag());
            // Appending "" turns the count into text; an int passed straight to setText would be
            // taken as a string resource id.
            holder.readcountTv.setText(((Book) t).getReadNum() + "");
            
            // Tags arrive as one comma-separated string, and each piece becomes a chip in the flex
            // layout.
            String[] tags = ((Book) t).getTag().split(",");
            // Recycled rows still hold the previous item's chips, so those are removed before new
            // ones are added.
            holder.flex_label.removeAllViews();
            int length = tags.length;
            // Only the first five pieces are considered, however many the string has.
            if (tags.length >= 5) {
                length = 5;
            }
            int allTextLenght = 0;
            for (int i = 0; i < length; i++) {
                AppCompatTextView appCompatTextView = new AppCompatTextView(mContext);
                FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams
                        .WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // The 3dp margins and 1.5dp padding are converted to pixels for each chip, since
                // layout params and padding take pixel values.
                int margin = DensityUtil.dip2px(mContext, 3f);
                flp.rightMargin = margin;
                flp.leftMargin = margin;
                flp.topMargin = margin;
                flp.bottomMargin = margin;
                appCompatTextView.setLayoutParams(flp);
                appCompatTextView.setText(tags[i]);
                appCompatTextView.setMaxLines(1);
                appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable
                        (mContext, R.drawable.book_item_tag_bg));
                int px = DensityUtil.dip2px(mContext, 1.5f);
                appCompatTextView.setPadding(px, px, px, px);
                appCompatTextView.setTextSize(DensityUtil.sp2px(mContext, 4f));
                
                // The running total includes the tag just built, and once it passes 12 that chip
                // is dropped along with every later tag. With "abcd,efghi,jkl,mn" the totals are
                // 4, 9 and 12, so three chips show; "mn" brings the total to 14, so it is left
                // out.
                allTextLenght += tags[i].toCharArray().length;
                
                // stop once the shown tags exceed 12 characters in total
                if (allTextLenght > 12) {
                    break;
                }
                holder.flex_label.addView(appCompatTextView);
            }
            
            // Only the exact status "NORMAL" shows the course button; null, empty or any other
            // value hides it with GONE, so it takes no layout space.
            String courseStatus = ((Book) t).getCourseStatus();
            if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")) {
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setVisibility(View.GONE);
            }
            
            // Putting the constant first in equals makes a null flag count as not free, so only
            // exactly "YES" gives the red free label and anything else gives the orange
            // member-free label.
            if ("YES".equals((((Book) t).getHomeFree()))) {
                holder.vip_free.setText("免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                holder.vip_free.setText("会员免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            }
            
            
        } else if (t instanceof NetBean_queryBookListByGrade.DataBean.BookListBean) {
            // Same rendering as the Book branch, using the grade-list item's getters, with the
            // same five-tag and 12-character chip limits.
            ImgLoader.loadImg(mContext, ((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getCoverUrl(), R
                    .drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            holder.titleTv.setText(((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getBookName());
            
            holder.synjTv.setText(((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getAuthor());
            holder.ydscTv.setText("建议年级：" + ((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getGradeName());
            holder.nrbqTv.setText("内容标签：" + ((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getTag());
            holder.readcountTv.setText(((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getReadNum() + "");
            
            String[] tags = ((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getTag().split(",");
            holder.flex_label.removeAllViews();
            int length = tags.length;
            if (tags.length >= 5) {
                length = 5;
            }
            int allTextLenght = 0;
            for (int i = 0; i < length; i++) {
                AppCompatTextView appCompatTextView = new AppCompatTextView(mContext);
                FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams
                        .WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dip2px(mContext, 3f);
                flp.rightMargin = margin;
                flp.leftMargin = margin;
                flp.topMargin = margin;
                flp.bottomMargin = margin;
                appCompatTextView.setLayoutParams(flp);
                appCompatTextView.setText(tags[i]);
                appCompatTextView.setMaxLines(1);
                appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable
                        (mContext, R.drawable.book_item_tag_bg));
                int px = DensityUtil.dip2px(mContext, 1.5f);
                appCompatTextView.setPadding(px, px, px, px);
                appCompatTextView.setTextSize(DensityUtil.sp2px(mContext, 4f));
                
                // As above, the chip that takes the total past 12 characters is not added, and the
                // loop ends.
                allTextLenght += tags[i].toCharArray().length;
                
                if (allTextLenght > 12) {
                    break;
                }
                holder.flex_label.addView(appCompatTextView);
            }
            
            String courseStatus = ((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getCourseStatus();
            if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")) {
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setVisibility(View.GONE);
            }
            
            if ("YES".equals((((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getHomeFree()))) {
                holder.vip_free.setText("免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                holder.vip_free.setText("会员免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            }
        } else if (t instanceof NetBean_BookByColumnCode.DataBean.BookListBean) {
            // This type exposes getAuthorName and getTags instead. A null tag string gives no
            // chips rather than being split, while the tag caption line still concatenates the raw
            // value.
            ImgLoader.loadImg(mContext, ((NetBean_BookByColumnCode.DataBean.BookListBean) t).getCoverUrl(), R
                    .drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            holder.titleTv.setText(((NetBean_BookByColumnCode.DataBean.BookListBean) t).getBookName());
            
            holder.synjTv.setText(((NetBean_BookByColumnCode.DataBean.BookListBean) t).getAuthorName());
            holder.ydscTv.setText("建议年级：" + ((NetBean_BookByColumnCode.DataBean.BookListBean) t).getGradeName());
            holder.nrbqTv.setText("内容标签：" + ((NetBean_BookByColumnCode.DataBean.BookListBean) t).getTags());
            holder.readcountTv.setText(((NetBean_BookByColumnCode.DataBean.BookListBean) t).getReadNum() + "");
            
            String[] tags;
            if (((NetBean_BookByColumnCode.DataBean.BookListBean) t).getTags() != null) {
                tags = ((NetBean_BookByColumnCode.DataBean.BookListBean) t).getTags().split(",");
            } else {
                tags = new String[0];
            }
            holder.flex_label.removeAllViews();
            int length = tags.length;
            if (tags.length >= 5) {
                length = 5;
            }
            int allTextLenght = 0;
            for (int i = 0; i < length; i++) {
                AppCompatTextView appCompatTextView = new AppCompatTextView(mContext);
                FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams
                        .WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                int margin = DensityUtil.dip2px(mContext, 3f);
                flp.rightMargin = margin;
                flp.leftMargin = margin;
                flp.topMargin = margin;
                flp.bottomMargin = margin;
                appCompatTextView.setLayoutParams(flp);
                appCompatTextView.setText(tags[i]);
                appCompatTextView.setMaxLines(1);
                appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable
                        (mContext, R.drawable.book_item_tag_bg));
                int px = DensityUtil.dip2px(mContext, 1.5f);
                appCompatTextView.setPadding(px, px, px, px);
                appCompatTextView.setTextSize(DensityUtil.sp2px(mContext, 4f));
                
                allTextLenght += tags[i].toCharArray().length;
                
                if (allTextLenght > 12) {
                    break;
                }
                holder.flex_label.addView(appCompatTextView);
            }
            
            String courseStatus = ((NetBean_BookByColumnCode.DataBean.BookListBean) t).getCourseStatus();
            if (!TextUtils.isEmpty(courseStatus) && courseStatus.equals("NORMAL")) {
                holder.button.setVisibility(View.VISIBLE);
            } else {
                holder.button.setVisibility(View.GONE);
            }
            
            if ("YES".equals((((NetBean_BookByColumnCode.DataBean.BookListBean) t).getHomeFree()))) {
                holder.vip_free.setText("免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                holder.vip_free.setText("会员免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            }
        }
        
        // A new listener is set on every bind, replacing the one left from the previous item on
        // this recycled row, so a click always acts on the item bound last.
        holder.itemview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (t instanceof Book) {
                    // The user type is read when the row is clicked, not when it is bound;
                    // teachers always get the teacher book detail screen and skip the course
                    // status check.
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(v.getContext(), (((Book) t)
                                .getBookCode()));
                        return;
                    }
                    
                    String courseStatus = ((Book) t).getCourseStatus();
                    // A "NORMAL" course opens course detail with the current class code from
                    // ParentHomeControl; any other status, including null, opens the plain book
                    // detail screen.
                    if ("NORMAL".equals(courseStatus)) {
                        AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), (((Book) t).getBookCode
                                ()), ParentHomeControl.getClassCode(), "", null, null);
                    } else {
                        AppControl.startActivity_ParentBookDetailActivity(mContext, (((Book) t).getBookCode()));
                    }
                } else if (t instanceof NetBean_queryBookListByGrade.DataBean.BookListBean) {
                    // Same teacher, course and book routing as for Book, keyed on this type's book
                    // code.
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(v.getContext(),
                                (((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getBookCode()));
                        return;
                    }
                    String courseStatus = (((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getCourseStatus());
                    if ("NORMAL".equals(courseStatus)) {
                        AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), (((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getBookCode
                                ()), ParentHomeControl.getClassCode(), "", null, null);
                    } else {
                        AppControl.startActivity_ParentBookDetailActivity(mContext, (((NetBean_queryBookListByGrade.DataBean.BookListBean) t).getBookCode()));
                    }
                } else if (t instanceof NetBean_BookByColumnCode.DataBean.BookListBean) {
                    // Same routing again for column-code list items.
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(v.getContext(),
                                (((NetBean_BookByColumnCode.DataBean.BookListBean) t).getBookCode()));
                        return;
                    }
                    
                    String courseStatus = (((NetBean_BookByColumnCode.DataBean.BookListBean) t).getCourseStatus());
                    if ("NORMAL".equals(courseStatus)) {
                        AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), (((NetBean_BookByColumnCode.DataBean.BookListBean) t).getBookCode
                                ()), ParentHomeControl.getClassCode(), "", null, null);
                    } else {
                        AppControl.startActivity_ParentBookDetailActivity(mContext, (((NetBean_BookByColumnCode.DataBean.BookListBean) t).getBookCode()));
                    }
                }
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty, and its size otherwise.
        return EmptyUtils.isNotEmpty(mList) ? mList.size() : 0;
    }
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover46)
        RoundedImageView coverRiv;
        @BindView(R.id.id_title)
        TextView titleTv;
        @BindView(R.id.id_synj)
        TextView synjTv;
        @BindView(R.id.id_ydsc)
        TextView ydscTv;
        @BindView(R.id.id_nrbq)
        TextView nrbqTv;

        @BindView(R.id.id_readcount)
        TextView readcountTv;

        @BindView(R.id.vip_free)
        TextView vip_free;
        @BindView(R.id.id_person)
        TextView person;
        
        @BindView(R.id.itemview1)
        RelativeLayout itemview1;
        
        @BindView(R.id.tvCourseIndex71)
        Button button;
        @BindView(R.id.flex_label)
        FlexboxLayout flex_label;
        
        
        public ViewHolder(View v) {
            super(v);
            // Any exception from binding or sizing is caught and printed, so the holder is still
            // returned, possibly with view fields left null.
            try {
                ButterKnife.bind(this, v);
                
                int width = 208, height = 300;//208*300
                RelativeLayout.LayoutParams lp = BaseActivity.getRelativeLayoutLayoutParams(coverRiv, width, height);
                coverRiv.setLayoutParams(lp);
                
                int titleSize = 28;
                int contSize = 24;
                BaseActivity.setFontSize(titleTv, titleSize);
                BaseActivity.setFontSize(synjTv, contSize);
                BaseActivity.setFontSize(ydscTv, contSize);
                BaseActivity.setFontSize(nrbqTv, contSize);
                BaseActivity.setFontSize(readcountTv, contSize);
                
                BaseActivity.setFontSize(person, contSize);
                BaseActivity.setFontSize(button, contSize);
                // The button's params are read, given a width and height scaled from 148 and 50 by
                // FitControl.getSize, and then written back with setRelativeLayoutLayoutParams.
                RelativeLayout.LayoutParams btParams = FitControl.INSTANCE
                        .getRelativeLayoutLayoutParams(button);
                
                int buttonW = 148;
                int buttonH = 50;
                btParams.width = FitControl.INSTANCE.getSize(buttonW);
                btParams.height = FitControl.INSTANCE.getSize(buttonH);
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(button, btParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
}
