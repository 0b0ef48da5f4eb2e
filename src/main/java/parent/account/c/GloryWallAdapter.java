/*
 * Shows a glory wall in a RecyclerView: an optional header row with the total flower count, then
 * one row per Honor with its book name and flower count. setData copies the honour list and total
 * out of the network bean and refreshes the list. getItemViewType, getItemCount and
 * onBindViewHolder all read mHeader to decide whether position 0 is the header. setHeader does not
 * notify the list, so a header set after data is shown appears only on the next refresh. Each
 * holder looks up only the views its own row type uses.
 */
package parent.account.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanozo.business.bean.Honor;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import m.net.NetBean_GloryData;

public class GloryWallAdapter extends RecyclerView.Adapter<GloryWallAdapter.GloryWallViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private Context mContext;
    private LayoutInflater mLf;
    private List<Honor> mData = new ArrayList<>();
    private View mHeader;
    private int mFlowerNum;

    public GloryWallAdapter(Context context) {
        mContext = context;
        mLf = LayoutInflater.from(mContext);
    }

    /**
     * Clears first, so null data or an empty honour list leaves no rows. When data is null,
     * mFlowerNum keeps its previous value.
     */
    public void setData(NetBean_GloryData.DataBean data) {
        mData.clear();
        if (data != null) {
            mFlowerNum = data.getFlowersNum();
            List<Honor> honours = data.getHonourList();
            if (honours != null && honours.size() > 0) {
                mData.addAll(honours);
            }
        }
        notifyDataSetChanged();
    }

    public void setHeader(View header) {
        this.mHeader = header;
    }

    @Override
    public GloryWallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View itemView = null;
        // The header holder wraps the single mHeader view. Without a header, even view type 0
        // falls through and gets a normal row.
        if (mHeader != null && viewType == TYPE_HEADER) {
            return new GloryWallViewHolder(mHeader, TYPE_HEADER);
        }
        itemView = mLf.inflate(R.layout.parent_view_glory_wall_item, parent, false);
        return new GloryWallViewHolder(itemView, TYPE_NORMAL);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(GloryWallViewHolder holder, int position) {
        if (mHeader == null || getItemViewType(position) != TYPE_HEADER) {
            // Without a header, rows are numbered as if one were present.
            position = mHeader == null ? position + 1 : position;
            // From here, position is 1-based into mData. With a header and 3 honours, positions
            // 1..3 read indexes 0..2, and anything past the last honour is skipped.
            if (mData == null || mData.size() <= position - 1) {
                return;
            }
            int bgResource = 0;
            // With 3 honours, row 1 gets the top background, row 3 the bottom one and row 2 the
            // normal one with the decorator shown. With a single honour, row 1 also equals
            // mData.size(), but this first branch wins and the decorator is hidden.
            if (position == 1) {
                bgResource = R.drawable.p_glory_wall_top_bg;
                if (mData.size() <= 1) {
                    holder.mDecorator.setVisibility(View.INVISIBLE);
                }
            } else if (position == mData.size()) {
                bgResource = R.drawable.p_glory_wall_bottom_bg;
                holder.mDecorator.setVisibility(View.INVISIBLE);
            } else {
                bgResource = R.drawable.p_glory_wall_normal_bg;
                holder.mDecorator.setVisibility(View.VISIBLE);
            }
            holder.mBg.setBackgroundResource(bgResource);
            Honor honor = mData.get(position - 1);
            holder.mTitle.setText(honor.getBookName());
            // A count of 5 is shown as "+5".
            holder.mFlowerNum.setText("+".concat(String.valueOf(honor.getFlowersNum())));
        } else {
            // A total of zero or less shows the no-flowers message and leaves the header count
            // untouched. A total of 12 shows "12朵" and puts 12 into the congratulation text.
            if (mFlowerNum <= 0) {
                holder.mGoodJob.setText("很遗憾，没有小红花，看书即可获得");
            } else {
                holder.mFlowerNumHeader.setText(String.valueOf(mFlowerNum).concat("朵"));
                holder.mGoodJob.setText("太棒了！您已经成功获得".concat(String.valueOf(mFlowerNum)).concat("朵小红花"));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mHeader == null) {
            return mData.size();
        }
        // One extra row for the header at position 0.
        return mData.size() + 1;
    }

    /**
     * Normal rows fill the four item views and header rows fill the two header views. The other
     * set stays null, so a holder must only be bound as the type it was created with.
     */
    static class GloryWallViewHolder extends RecyclerView.ViewHolder {
        private TextView mFlowerNum;
        private TextView mTitle;
        private TextView mDecorator;
        private TextView mBg;
        private TextView mFlowerNumHeader;
        private TextView mGoodJob;

        GloryWallViewHolder(View itemView, int itemType) {
            super(itemView);
            if (itemType == TYPE_NORMAL) {
                mTitle = (TextView) itemView.findViewById(R.id.parent_glory_wall_item_title);
                mFlowerNum = (TextView) itemView.findViewById(R.id.parent_glory_wall_item_flower_num);
                mDecorator = (TextView) itemView.findViewById(R.id.parent_glory_wall_item_decorator);
                mBg = (TextView) itemView.findViewById(R.id.parent_glory_wall_item_bg);
            } else if (itemType == TYPE_HEADER) {
                mFlowerNumHeader = (TextView) itemView.findViewById(R.id.parent_glory_wall_header_flower_num);
                mGoodJob = (TextView) itemView.findViewById(R.id.parent_glory_wall_header_good_job);
            }
        }
    }

}
