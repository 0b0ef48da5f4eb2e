/*
 * Binds a list of Topic items into subject cards, one card per item. Each card shows the title,
 * the subtitle and a cover, and opens the topic's detail screen when tapped. Data arrives through
 * setData, which can replace or append items and then refreshes the whole list.
 */
package teacher.subject4library.c;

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
    private Context mContext;
    private final LayoutInflater mLf;
    /**
     * The list is static, so every instance of this adapter reads and writes the same items.
     */
    private static List<Object> mList = new ArrayList<>();

    public SubjectListAdapter(Context mContext) {
        this.mContext = mContext;
        mLf = LayoutInflater.from(mContext);
    }

    /**
     * When isClear is false, the new items are appended, which suits paging. An empty or null list
     * leaves the items unchanged but still triggers a full refresh.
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

    @Override
    public SubjectListAdapter.LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = mLf.inflate(R.layout.parent_view_item_subject_list, parent, false);
        final SubjectListAdapter.LibraryViewHolder holder = new SubjectListAdapter.LibraryViewHolder(itemLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(SubjectListAdapter.LibraryViewHolder holder, int position) {
        // Each stored item must be a Topic, or this cast throws.
        Topic bean = ((Topic) mList.get(position));
        holder.text117.setText(bean.getTopicTitle());
        holder.text118.setText(bean.getTopicSubTitle());
        ImgLoader.loadImgByFit(mContext,bean.getTopicImg(), holder.cover45);

        // The spacer is reset to GONE first because holders are recycled. After that, only the
        // last position shows it, which leaves room below the final card.
        holder.space.setVisibility(View.GONE);
        if (position==mList.size()-1){
            holder.space.setVisibility(View.VISIBLE);
        }

        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this position's bean, and rebinding replaces the listener,
                // so a tap opens the topic shown at the time.
                AppControl.startActivity_TeacherSubjectDetailActivity(mContext,bean.getTargetPage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isNotEmpty(mList) ? mList.size() : 0;
    }

    static class LibraryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.space14)
        Space space;
        @BindView(R.id.text117)
        TextView text117;
        @BindView(R.id.text118)
        TextView text118;
        @BindView(R.id.id_itemview)
        LinearLayout itemview;
        @BindView(R.id.cover45)
        RoundedImageView cover45;

        /**
         * ButterKnife.bind must run before the font calls, because it assigns text117 and text118.
         */
        public LibraryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            BaseActivity.setFontSize(text117, 34);
            BaseActivity.setFontSize(text118, 24);

        }
    }
}
