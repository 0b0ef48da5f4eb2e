/*
 * Lists activation records in a RecyclerView, where each record's item type picks either a record
 * row or a footer row. A record row shows its use time, active days and VIP end time, and a footer
 * row shows its footer name. setData replaces the list and refreshes it. getItemViewType and
 * onBindViewHolder cast every entry to ActivationRecord, so the List<?> passed in must hold only
 * such records. mContext is captured in onCreateViewHolder and used later in onBindViewHolder to
 * format strings.
 */
package parent.account.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanozo.business.bean.ActivationRecord;
import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import util.EmptyUtils;

public class ReadTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 

    private final LayoutInflater mLf;
    private List<Object> mList = new ArrayList<>();

    private Context mContext;


    public ReadTimeAdapter(Context context) {
        this.mLf = LayoutInflater.from(context);
    }

    /**
     * Null or empty input leaves the list empty.
     */
    public void setData(List<?> data) {
        mList.clear();
        if (EmptyUtils.isNotEmpty(data)) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {

            mContext = parent.getContext();
        }
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 0 or 1, so one of these cases always creates the holder.
        switch (viewType) {
            case 0:
                View item = mLf.inflate(R.layout.parent_view_item_readtime, parent, false);
                holder = new NormalViewHolder(item);
                break;
            case 1:
                View foot = mLf.inflate(R.layout.parent_readtime_footer, parent, false);
                holder = new FooterViewHolder(foot);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int typeNum = getItemViewType(position);
        switch (typeNum) {
            case 0:
                NormalViewHolder holder0 = (NormalViewHolder) holder;
                ActivationRecord vipRecord = (ActivationRecord) mList.get(position);

                if (vipRecord != null) {
                    holder0.text120.setText(vipRecord.getUseTime());
                    // The days and end-time texts come from string resources that each take one
                    // argument.
                    holder0.text121.setText(mContext.getString(R.string.parent_read_days, vipRecord.getActiveDays()));
                    holder0.text122.setText(mContext.getString(R.string.parent_validity_date, vipRecord.getVipEndTime()));
                }
                break;
            case 1:
                // The footer text also comes from an ActivationRecord, via getFooterName.
                ActivationRecord vipRecord1 = (ActivationRecord) mList.get(position);

                FooterViewHolder holder1 = (FooterViewHolder) holder;
                holder1.footTv.setText(vipRecord1.getFooterName());
                break;

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Item type 1 gives a footer row and any other type gives a normal row. The else branch is
        // only reached for an empty list, where getItemCount is 0.
        if (EmptyUtils.isNotEmpty(mList)) {
            ActivationRecord mVipRecord = (ActivationRecord) mList.get(position);

            int flagtype = mVipRecord.getItemType();
            switch (flagtype) {
                case 1:
                    return 1;

            }
        } else {
            return 1;
        }
        return 0;
    }

    /**
     * ButterKnife.bind must run before setFontSize, because the annotated fields are null until
     * bound. The sizes 32, 28 and 22 go to the three texts in that order.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text120)
        TextView text120;
        @BindView(R.id.text121)
        TextView text121;
        @BindView(R.id.text122)
        TextView text122;

        NormalViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);


            BaseActivity.setFontSize(text120, 32);
            BaseActivity.setFontSize(text121, 28);
            BaseActivity.setFontSize(text122, 22);


        }
    }

    /**
     * Binds footTv first, then gives it font size 28.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footerTv)
        TextView footTv;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            BaseActivity.setFontSize(footTv, 28);
        }
    }


}
