/*
 * Feeds a RecyclerView list of books that can arrive as any of three bean types, all sharing one
 * item layout. Callers pass pages through actionData, which either replaces the backing list or
 * appends to it and sends the matching change notification. onBindViewHolder fills the cover, text
 * fields, a row of tag chips, the course button and the free label. It then sets a click handler
 * that opens a teacher, course or book detail screen, chosen by user type and course status. The
 * view holder binds its fields with ButterKnife and scales its sizes once, when it is created.
 */
package parent.library.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
 * T is unbounded. Only Book and the two BookListBean types produce content when bound; items of
 * any other type get only a click handler that does nothing.
 */
public class LibraryTypeAdapter2<T> extends RecyclerView.Adapter<LibraryTypeAdapter2.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLf;
    /**
     * The adapter owns this list: refreshData and loadMoreData change it in place, and
     * getItemCount reads its size.
     */
    private List<T> mList = new ArrayList<>();//数据源

    public LibraryTypeAdapter2(Context context) {
        this.mContext = context;
        mLf = LayoutInflater.from(mContext);
    }

    /**
     * Routes a page of results: true replaces the whole list, and false appends the page after the
     * current last item.
     */
    @SuppressWarnings("unchecked")
    public void actionData(boolean isRefresh, List<T> datas) {
        if (isRefresh) {
            refreshData(datas);
        } else {
            loadMoreData(datas);
        }
    }

    /**
     * 刷新重置数据源
     * 数据源不为空,先清除,然后添加
     *
     * @param datas Retrofit 集合类型
     */
    public void refreshData(List<T> datas) {
        // The list is emptied first, so a refresh with null or empty data leaves the list empty
        // instead of keeping old rows.
        if (EmptyUtils.isNotEmpty(mList)) {
            mList.clear();
        }
        if (EmptyUtils.isNotEmpty(datas)) {
            mList.addAll(datas);
        }
        // A full redraw is needed because rows may have been both removed and inserted.
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     *
     * @param datas retrofit 返回的集合数据
     */
    public void loadMoreData(List datas) {
        // Null or empty pages are ignored, and no notification is sent.
        if (!EmptyUtils.isNotEmpty(datas))
            return;
        // The old size is the first new index. With 10 rows and a page of 5, rows 10 to 14 are
        // reported as inserted, so earlier rows are not rebound.
        int startPos = mList.size();
        mList.addAll(datas);
        notifyItemRangeInserted(startPos, datas.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the root layout params of the item layout apply.
        View view = mLf.inflate(R.layout.parent_view_item_library_type2, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click handler created below opens the item bound at this point.
        final T item = mList.get(position);
        if (item instanceof Book) {
            Book bean = (Book) item;
            //封面图片
            ImgLoader.loadImg(mContext, bean.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            //封面标题 id_title
            holder.titleTv.setText(bean.getBookName());
            //书籍详情信息(synj+ydsc+nrbq) id_synj,id_ydsc,id_nrbq
            holder.synjTv.setText(bean.getAuthor());
            holder.ydscTv.setText("建议年级：" + bean.getGradeName());
            holder.nrbqTv.setText("内容标签：" + bean.getTag());
            //阅读次数 id_readcount
            holder.readcountTv.setText(bean.getReadNum() + "");
            // The tag string is split on commas into chips. String.split drops trailing empty
            // pieces, but empty pieces between two commas remain.
            String text = bean.getTag();
            String[] split = text.split(",");

            // Views are recycled, so chips from the item bound earlier are removed before new ones
            // are added.
            holder.flex_label.removeAllViews();
            // Only the first five pieces are considered.
            int cout = 5;
            if (split.length < 5) {
                cout = split.length;

            }
            // Running total of characters over the pieces tried so far.
            int msglen = 0;          //总长度
            for (int i = 0; i < cout; i++) {
                AppCompatTextView innerText = new AppCompatTextView(mContext);
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                // A 3 dp margin on every side spaces neighbouring chips apart.
                int pix = DensityUtil.dip2px(mContext, 3);
                lp.rightMargin = pix;
                lp.leftMargin = pix;
                lp.topMargin = pix;
                lp.bottomMargin = pix;
                innerText.setLayoutParams(lp);
                innerText.setText(split[i]);
                innerText.setMaxLines(1);
                innerText.setBackgroundColor(Color.parseColor("#F5F5F5"));
                // A 1.5 dp inner padding keeps the grey background slightly larger than the text.
                int padding = DensityUtil.dip2px(mContext, 1.5f);
                innerText.setPadding(padding, padding, padding, padding);
                int fontSize = DensityUtil.sp2px(mContext, 4);
                innerText.setTextSize(fontSize);
                //先测量后添加，超出就不再添加
                msglen += split[i].toCharArray().length;
                // The chip is built before this check, but it is added only while the total stays
                // at 12 or less; the first piece that crosses the limit stops the loop. Example:
                // pieces of 2, 4, 5 and 2 characters give totals 2, 6, 11 and 13, so three chips
                // are shown.
                if (msglen > 12) break;
                holder.flex_label.addView(innerText);

            }

            // The course button shows only when courseStatus is exactly NORMAL. Null, empty or any
            // other value hides it with GONE, so it takes no space.
            if (TextUtils.isEmpty(bean.getCourseStatus()) || !bean.getCourseStatus().equals("NORMAL")) {
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);
            }
            // Putting the constant on the left makes a null homeFree safe. Only YES shows the red
            // free label; anything else shows the orange members-free label.
            if ("YES".equals(bean.getHomeFree())) {
                holder.vip_free.setText("免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                holder.vip_free.setText("会员免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            }
        } else if (item instanceof NetBean_queryBookListByGrade.DataBean.BookListBean) {
            NetBean_queryBookListByGrade.DataBean.BookListBean bean = (NetBean_queryBookListByGrade.DataBean.BookListBean) item;
            //封面图片
            ImgLoader.loadImg(mContext, bean.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            //封面标题 id_title
            holder.titleTv.setText(bean.getBookName());
            //书籍详情信息(synj+ydsc+nrbq) id_synj,id_ydsc,id_nrbq
            holder.synjTv.setText(bean.getAuthor());
            holder.ydscTv.setText("建议年级：" + bean.getGradeName());
            holder.nrbqTv.setText("内容标签：" + bean.getTag());
            //阅读次数 id_readcount
            holder.readcountTv.setText(bean.getReadNum() + "");
            String text = bean.getTag();
            String[] split = text.split(",");

            holder.flex_label.removeAllViews();
            int cout = 5;
            if (split.length < 5) {
                cout = split.length;

            }
            int msglen = 0;          //总长度
            for (int i = 0; i < cout; i++) {
                AppCompatTextView innerText = new AppCompatTextView(mContext);
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                int pix = DensityUtil.dip2px(mContext, 3);
                lp.rightMargin = pix;
                lp.leftMargin = pix;
                lp.topMargin = pix;
                lp.bottomMargin = pix;
                innerText.setLayoutParams(lp);
                innerText.setText(split[i]);
                innerText.setMaxLines(1);
                innerText.setBackgroundColor(Color.parseColor("#F5F5F5"));
                int padding = DensityUtil.dip2px(mContext, 1.5f);
                innerText.setPadding(padding, padding, padding, padding);
                int fontSize = DensityUtil.sp2px(mContext, 4);
                innerText.setTextSize(fontSize);
                //先测量后添加，超出就不再添加
                msglen += split[i].toCharArray().length;
                if (msglen > 12) break;
                holder.flex_label.addView(innerText);

            }

            if (TextUtils.isEmpty(bean.getCourseStatus()) || !bean.getCourseStatus().equals("NORMAL")) {
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);
            }
            if ("YES".equals(bean.getHomeFree())) {
                holder.vip_free.setText("免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                holder.vip_free.setText("会员免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            }
        } else if (item instanceof NetBean_BookByColumnCode.DataBean.BookListBean) {
            NetBean_BookByColumnCode.DataBean.BookListBean bean = (NetBean_BookByColumnCode.DataBean.BookListBean) item;
            //封面图片
            ImgLoader.loadImg(mContext, bean.getCoverUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.coverRiv);
            //封面标题 id_title
            holder.titleTv.setText(bean.getBookName());
            //书籍详情信息(synj+ydsc+nrbq) id_synj,id_ydsc,id_nrbq
            holder.synjTv.setText(bean.getAuthorName());
            holder.ydscTv.setText("建议年级：" + bean.getGradeName());
            holder.nrbqTv.setText("内容标签：" + bean.getTags());
            //阅读次数 id_readcount
            holder.readcountTv.setText(bean.getReadNum() + "");
            String text = bean.getTags();
            String[] split = text.split(",");

            holder.flex_label.removeAllViews();
            int cout = 5;
            if (split.length < 5) {
                cout = split.length;

            }
            int msglen = 0;          //总长度
            for (int i = 0; i < cout; i++) {
                AppCompatTextView innerText = new AppCompatTextView(mContext);
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                int pix = DensityUtil.dip2px(mContext, 3);
                lp.rightMargin = pix;
                lp.leftMargin = pix;
                lp.topMargin = pix;
                lp.bottomMargin = pix;
                innerText.setLayoutParams(lp);
                innerText.setText(split[i]);
                innerText.setMaxLines(1);
                innerText.setBackgroundColor(Color.parseColor("#F5F5F5"));
                int padding = DensityUtil.dip2px(mContext, 1.5f);
                innerText.setPadding(padding, padding, padding, padding);
                int fontSize = DensityUtil.sp2px(mContext, 4);
                innerText.setTextSize(fontSize);
                //先测量后添加，超出就不再添加
                msglen += split[i].toCharArray().length;
                if (msglen > 12) break;
                holder.flex_label.addView(innerText);

            }

            if (TextUtils.isEmpty(bean.getCourseStatus()) || !bean.getCourseStatus().equals("NORMAL")) {
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);
            }
            if ("YES".equals(bean.getHomeFree())) {
                holder.vip_free.setText("免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_red_dark));
            } else {
                holder.vip_free.setText("会员免费");
                holder.vip_free.setTextColor(ContextCompat.getColor(mContext, android.R.color.holo_orange_dark));
            }
        }
        // Each bind replaces the listener left by the view's previous binding, so a recycled row
        // opens the item it currently shows.
        holder.itemview1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item instanceof Book) {
                    // Teacher accounts always go to the teacher book detail. Other users go to the
                    // course detail with the current class code when courseStatus is NORMAL, and
                    // to the parent book detail otherwise.
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(v.getContext(), ((Book) item).getBookCode());
                    } else {
//                    智能课则进入智能班
                        if ("NORMAL".equals(((Book) item).getCourseStatus())) {
                            AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), ((Book) item).getBookCode(), ParentHomeControl.getClassCode(), "", null, null);
                        } else {
                            AppControl.startActivity_ParentBookDetailActivity(mContext, ((Book) item).getBookCode());
                        }
                    }
                } else if (item instanceof NetBean_queryBookListByGrade.DataBean.BookListBean) {
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(v.getContext(), ((NetBean_queryBookListByGrade.DataBean.BookListBean) item).getBookCode());
                    } else {
//                    智能课则进入智能班
                        if ("NORMAL".equals(((NetBean_queryBookListByGrade.DataBean.BookListBean) item).getCourseStatus())) {
                            AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), ((NetBean_queryBookListByGrade.DataBean.BookListBean) item).getBookCode(), ParentHomeControl.getClassCode(), "", null, null);
                        } else {
                            AppControl.startActivity_ParentBookDetailActivity(mContext, ((NetBean_queryBookListByGrade.DataBean.BookListBean) item).getBookCode());
                        }
                    }
                } else if (item instanceof NetBean_BookByColumnCode.DataBean.BookListBean) {
                    if ("TEACHER".equals(SharePreferenceUtil.getUserType())) {
                        AppControl.startActivity_TeacherBookDetailActivity(v.getContext(), ((NetBean_BookByColumnCode.DataBean.BookListBean) item).getBookCode());
                    } else {
//                    智能课则进入智能班
                        if ("NORMAL".equals(((NetBean_BookByColumnCode.DataBean.BookListBean) item).getCourseStatus())) {
                            AppControl.startActivity_ParentCourseDetailActivity(v.getContext(), ((NetBean_BookByColumnCode.DataBean.BookListBean) item).getBookCode(), ParentHomeControl.getClassCode(), "", null, null);
                        } else {
                            AppControl.startActivity_ParentBookDetailActivity(mContext, ((NetBean_BookByColumnCode.DataBean.BookListBean) item).getBookCode());
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, so the count is 0 instead of a failure.
        return EmptyUtils.isNotEmpty(mList) ? mList.size() : 0;
    }

    /**
     * Holds the item views; the generated binding fills its fields during construction.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview1)
        RelativeLayout itemview1;
        @BindView(R.id.cover46)
        RoundedImageView coverRiv;//封面图片
        @BindView(R.id.id_title)
        TextView titleTv;//封面标题
        @BindView(R.id.id_synj)
        TextView synjTv;//作者
        @BindView(R.id.id_ydsc)
        TextView ydscTv;//建议年级
        @BindView(R.id.id_nrbq)
        TextView nrbqTv;//内容标签
        @BindView(R.id.id_readcount)
        TextView readcountTv;//阅读次数
        @BindView(R.id.vip_free)
        TextView vip_free;//会员免费
        @BindView(R.id.id_person)
        TextView person;//阅读人数
        @BindView(R.id.tvCourseIndex71)
        Button button;
        @BindView(R.id.flex_label)
        FlexboxLayout flex_label;    //标签布局


        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // Binding must run first, because the sizing calls below use the bound fields.
                ButterKnife.bind(this, itemView);
                //调整封面的宽度208,高度300
                RelativeLayout.LayoutParams rl = BaseActivity.getRelativeLayoutLayoutParams(coverRiv, 208, 300);
                coverRiv.setLayoutParams(rl);

                BaseActivity.setFontSize(titleTv, 28);
                BaseActivity.setFontSize(synjTv, 24);
                BaseActivity.setFontSize(ydscTv, 24);
                BaseActivity.setFontSize(nrbqTv, 24);
                BaseActivity.setFontSize(readcountTv, 24);
                BaseActivity.setFontSize(person, 24);
                BaseActivity.setFontSize(button, 24);
                // The button's params are read, set to the fitted sizes for 148 and 50, and
                // written back so that the new width and height take effect.
                RelativeLayout.LayoutParams rl3 = FitControl.INSTANCE.getRelativeLayoutLayoutParams(button);
                rl3.width = FitControl.INSTANCE.getSize(148);
                rl3.height = FitControl.INSTANCE.getSize(50);
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(button, rl3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
