/*
 * Feeds a RecyclerView of image thumbnails from a list of image strings and keeps a
 * PhotoBrowseView in step with the same list. setData updates the adapter's own list, passes the
 * whole list to the browser and notifies the RecyclerView. Each bound row loads its image through
 * ImgLoader and is tagged with its position.
 */
package parent.coursedetails.c;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import parent.coursedetails.v.PhotoBrowseView;
import parent.v.ImgLoader;

public class ImgArrayAdapter extends RecyclerView.Adapter<ImgArrayAdapter.ImgArrayViewHolder> {
    private Context mContext;
    private PhotoBrowseView mBrowser;
    /**
     * Created with the adapter and never reassigned, so getItemCount can use it without a null
     * check.
     */
    private List<String> mData = new ArrayList<>();
    private final LayoutInflater mLf;

    public ImgArrayAdapter(Context context, PhotoBrowseView browser) {
        mContext = context;
        mLf = LayoutInflater.from(context);
        mBrowser = browser;
    }

    /**
     * With isClear false the new items are appended, and the browser still receives the whole
     * accumulated list, not just the new items. A null list still refreshes both views with the
     * current contents.
     */
    public void setData(List<String> data, boolean isClear) {

        if (isClear) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        mBrowser.setData(mData);
        notifyDataSetChanged();
    }

    @Override
    public ImgArrayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = mLf.inflate(R.layout.parent_view_item_img_browse, viewGroup, false);
        return new ImgArrayViewHolder(itemView, mBrowser);
    }

    @Override
    public void onBindViewHolder(ImgArrayViewHolder imgArrayViewHolder, int i) {
        if (mData != null && mData.size() > i) {
            // Storing the position as the item view's tag lets the view carry its own index into
            // mData.
            imgArrayViewHolder.itemView.setTag(i);
            ImgLoader.loadImgByFit(mContext, mData.get(i), imgArrayViewHolder.mImg);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ImgArrayViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private PhotoBrowseView mBrowser;
        ImgArrayViewHolder(View itemView, PhotoBrowseView browser) {
            super(itemView);
            mBrowser = browser;
            mImg = itemView.findViewById(R.id.parent_img_browse);
        }
    }
}
