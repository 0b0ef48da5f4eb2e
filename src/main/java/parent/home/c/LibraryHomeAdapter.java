/*
 * Shows library sections in a RecyclerView. Each row is a LibraryFragment1.LibraryBean with five
 * tag labels, split from one string, and a two-by-three grid of cover images and captions. setData
 * copies the items into mList, which is static, so every adapter instance shares one list, and
 * setData on one adapter changes what the others hold. Labels are filled only when the tag splits
 * into at least five parts, and the grid only when there are at least six entries. Otherwise a
 * recycled row keeps the text and images it showed before.
 */
package parent.home.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrefen.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import parent.home.v.libraryfragment.LibraryFragment1;
import parent.v.ImgLoader;

public class LibraryHomeAdapter extends RecyclerView.Adapter<LibraryHomeAdapter.LibraryViewHolder> {
    /**
     * The list is static, so all adapters share it and it outlives any one adapter.
     */
    private static List<Object> mList = new ArrayList<>();

    private final LayoutInflater mLf;

    /**
     * The context is kept for ImgLoader calls during binding.
     */
    private Context mContext;

    public LibraryHomeAdapter(Context context) {
        this.mContext=context;
        mLf = LayoutInflater.from(context);
    }

    /**
     * 设置数据源
     */
    public void setData(List<?> data) {
        // The list is always cleared first, so null or empty data leaves zero rows.
        mList.clear();
        if (data != null && data.size() > 0) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View root = mLf.inflate(R.layout.parent_view_item_library, parent, false);
        return new LibraryHomeAdapter.LibraryViewHolder(root);
    }

    @Override
    public void onBindViewHolder(LibraryViewHolder holder, final int position) {
        // Every item must be a LibraryFragment1.LibraryBean, or this cast throws
        // ClassCastException.
        LibraryFragment1.LibraryBean bean = (LibraryFragment1.LibraryBean) mList.get(position);

        String text = bean.getTag();
        // The tag is split on the full-width comma "，". For example, "a，b，c，d，e，f" gives six
        // parts, and only the first five are shown. A null tag throws here.
        String[] texts = text.split("，");
        // split never returns null. With fewer than five parts, all five labels keep their old
        // text.
        if (texts != null && texts.length >= 5) {
            holder.text105.setText(texts[0]);
            holder.text106.setText(texts[1]);
            holder.text107.setText(texts[2]);
            holder.text108.setText(texts[3]);
            holder.text109.setText(texts[4]);
        }
        // Entries 0 to 2 fill the top row and entries 3 to 5 the second row; any further entries
        // are ignored.
        if (bean.getList() != null && bean.getList().size() >= 6) {
            ImgLoader.loadImg(mContext, bean.getList().get(0).getUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.row1_img1_cover);
            ImgLoader.loadImg(mContext, bean.getList().get(1).getUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.row1_img2_cover);
            ImgLoader.loadImg(mContext, bean.getList().get(2).getUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.row1_img3_cover);

            holder.row1_txt1_tv.setText(bean.getList().get(0).getDesc());
            holder.row1_txt2_tv.setText(bean.getList().get(1).getDesc());
            holder.row1_txt3_tv.setText(bean.getList().get(2).getDesc());

            ImgLoader.loadImg(mContext, bean.getList().get(3).getUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.row2_img1_cover);
            ImgLoader.loadImg(mContext, bean.getList().get(4).getUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.row2_img2_cover);
            ImgLoader.loadImg(mContext, bean.getList().get(5).getUrl(), R.drawable.t_pic_placepic, R.drawable.t_pic_fail, holder.row2_img3_cover);

            holder.row2_txt1_tv.setText(bean.getList().get(3).getDesc());
            holder.row2_txt2_tv.setText(bean.getList().get(4).getDesc());
            holder.row2_txt3_tv.setText(bean.getList().get(5).getDesc());
        }
    }

    @Override
    public int getItemCount() {
        // mList is created once and never reassigned, so in practice this is just its size.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    /**
     * Looks up every view once per holder, so binding only sets content.
     */
    static class LibraryViewHolder extends RecyclerView.ViewHolder{
        private TextView text105, text106, text107, text108, text109, tagMoreTv;

        private RoundedImageView row1_img1_cover, row1_img2_cover, row1_img3_cover;
        private TextView row1_txt1_tv, row1_txt2_tv, row1_txt3_tv;

        private RoundedImageView row2_img1_cover, row2_img2_cover, row2_img3_cover;
        private TextView row2_txt1_tv, row2_txt2_tv, row2_txt3_tv;

        public LibraryViewHolder(View itemView) {
            super(itemView);

            text105 = itemView.findViewById(R.id.text105);
            text106 = itemView.findViewById(R.id.text106);
            text107 = itemView.findViewById(R.id.text107);
            text108 = itemView.findViewById(R.id.text108);
            text109 = itemView.findViewById(R.id.text109);

            tagMoreTv = itemView.findViewById(R.id.parent_tag_more);

            // The listener is set once in the constructor and only shows a short "more" toast,
            // whatever row the holder is bound to.
            tagMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(itemView.getContext(), "更多...", Toast.LENGTH_SHORT).show();
                }
            });

            // The image views are cast to RoundedImageView, so the layout must declare them as
            // that type.
            row1_img1_cover = (RoundedImageView) itemView.findViewById(R.id.row1_img1_cover);
            row1_img2_cover = (RoundedImageView) itemView.findViewById(R.id.row1_img2_cover);
            row1_img3_cover = (RoundedImageView) itemView.findViewById(R.id.row1_img3_cover);

            row1_txt1_tv = itemView.findViewById(R.id.row1_txt1_tv);
            row1_txt2_tv = itemView.findViewById(R.id.row1_txt2_tv);
            row1_txt3_tv = itemView.findViewById(R.id.row1_txt3_tv);


            row2_img1_cover = (RoundedImageView) itemView.findViewById(R.id.row2_img1_cover);
            row2_img2_cover = (RoundedImageView) itemView.findViewById(R.id.row2_img2_cover);
            row2_img3_cover = (RoundedImageView) itemView.findViewById(R.id.row2_img3_cover);

            row2_txt1_tv = itemView.findViewById(R.id.row2_txt1_tv);
            row2_txt2_tv = itemView.findViewById(R.id.row2_txt2_tv);
            row2_txt3_tv = itemView.findViewById(R.id.row2_txt3_tv);
        }
    }
}
