/*
 * Shows free-book covers in a single row and sizes each cover so that all of them together fill
 * the screen width. The list passed to the constructor is held by reference and sets the item
 * count. Covers load through Glide, and taps report the row position to an optional listener.
 */
package parent.home.c;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrefen.R;

import java.util.List;

import m.net.NetBean_LibIndexV2;

import util.DensityUtil;

public class FreeBookAdapter extends RecyclerView.Adapter<FreeBookAdapter.VH> {
    private List<NetBean_LibIndexV2.DataBean.FreeBookListBean> freeBookListBeanList;
    private onClickItemListener onClickItemListener;
    private Context mContect;

    public FreeBookAdapter(@NonNull List<NetBean_LibIndexV2.DataBean.FreeBookListBean> freeBookListBeanList) {
        this.freeBookListBeanList = freeBookListBeanList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from each new parent; binding uses it for density conversion and for Glide.
        mContect = parent.getContext();
        View view = LayoutInflater.from(mContect).inflate(R.layout.free_book_item_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        RelativeLayout.LayoutParams params = null;
        if (holder.freeBookImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) holder.freeBookImg.getLayoutParams();
        }

        if (params != null) {

            int screen = DensityUtil.getScreenWidth(mContect).first;

            int paddingPx = DensityUtil.dip2px(mContect, 16) * 2;

            // Screen width minus 16dp of padding on each side and 8dp between neighbours, split
            // evenly. Example: on a 1080px screen where 16dp is 48px and 8dp is 24px, three books
            // give (1080 - 96 - 48) / 3 = 312px each.
            int width = ((screen - paddingPx) - ((freeBookListBeanList.size() - 1) * DensityUtil.dip2px(mContect, 8))) / freeBookListBeanList.size();

            params.width = width;

            // Only covers before the last get the 8dp right margin, which matches the (size - 1)
            // gaps taken out of the width.
            if (position < (freeBookListBeanList.size() - 1)) {
                params.rightMargin = DensityUtil.dip2px(mContect, 8);
                holder.freeBookImg.setLayoutParams(params);
            }

        }

        Glide.with(mContect).load(freeBookListBeanList.get(position).getCoverUrl()).into(holder.freeBookImg);
        // 点击事件
        holder.freeBookImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // Reports the position captured when the row was bound, not a freshly read
                    // adapter position.
                    onClickItemListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return freeBookListBeanList.size();
    }

    public void setOnClickItemListener(onClickItemListener onClickItemListener) {
        // Can be set or replaced at any time; with null, taps are ignored.
        this.onClickItemListener = onClickItemListener;
    }

    public interface onClickItemListener {
        /**
         * 点击回调
         *
         * @param position 位置
         */
        void onClickItem(int position);
    }

    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.free_book_item)
        ImageView freeBookImg;

        public VH(View itemView) {
            super(itemView);
            // Fills freeBookImg from the item view through FreeBookAdapter$VH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
