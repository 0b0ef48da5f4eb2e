/*
 * Shows topics in a RecyclerView, one row per item with a cover image, a title and a subtitle.
 * Tapping a row opens the topic detail page for that item's target page. setData either replaces
 * or appends to the backing list, then refreshes the whole list. The list is static, so every
 * instance of this adapter shares the same items.
 */
package parent.subject.c;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanozo.business.bean.Topic;
import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

import control.AppControl;

import java.util.ArrayList;
import java.util.List;

import parent.v.ImgLoader;

import util.EmptyUtils;

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.LibraryViewHolder> {
    /**
     * Static, so it outlives a single adapter; setData on any instance changes what every instance
     * shows.
     */
    private static List<Object> mList = new ArrayList<>();
    private final LayoutInflater mLf;
    private Context mContext;

    public SubjectListAdapter(Context context) {
        this.mContext = context;
        mLf = LayoutInflater.from(context);
    }

    /**
     * With isClear false, items are appended, which suits paging. With it true, the list is first
     * emptied, which suits a refresh; a null or empty list then just clears.
     */
    public void setData(List<?> list, boolean isClear) {
        if (isClear && EmptyUtils.isNotEmpty(mList)) {
            mList.clear();
        }
        if (EmptyUtils.isNotEmpty(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //给ViewHolder添加样式
        View view = mLf.inflate(R.layout.parent_view_item_subject_list, parent, false);
        return new LibraryViewHolder(view);
    }

    /**
     * @param holder
     * @param position 根据位置添加数据
     */


    @Override
    public void onBindViewHolder(LibraryViewHolder holder, final int position) {
        // Every item is cast to Topic, so setData must only be given Topic objects.
        final Topic bean = (Topic) mList.get(position);
        holder.text117.setText(bean.getTopicTitle());
        holder.text118.setText(bean.getTopicSubTitle());
        ImgLoader.loadImg(mContext, bean.getTopicImg(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.cover45);
        // Holders are recycled, so the spacer is hidden first and then shown only on the last row;
        // otherwise a reused holder would keep a spacer it showed before.
        holder.space.setVisibility(View.GONE);
        if (position == mList.size() - 1) {
            holder.space.setVisibility(View.VISIBLE);
        }
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the bound item in the listener, so each tap opens the topic for the row
                // it was bound to.
                AppControl.startActivity_ParentSubjectDetailActivity(mContext, bean.getTargetPage());
            }
        });
    }

    /**
     * @return 返回行数
     */
    @Override
    public int getItemCount() {
        return EmptyUtils.isNotEmpty(mList) ? mList.size() : 0;
    }

    /**
     * description：ViewHolder
     */

    static class LibraryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.space14)
        Space space;
        @BindView(R.id.cover45)
        RoundedImageView cover45;
        @BindView(R.id.text117)
        TextView text117;
        @BindView(R.id.text118)
        TextView text118;
        @BindView(R.id.id_itemview)
        LinearLayout itemview;

        public LibraryViewHolder(View view) {
            super(view);
            // Font sizes are applied after bind, because text117 and text118 are still null before
            // ButterKnife fills them.
            ButterKnife.bind(this, view);
            BaseActivity.setFontSize(text117,34);
            BaseActivity.setFontSize(text118,24);

        }
    }
}
