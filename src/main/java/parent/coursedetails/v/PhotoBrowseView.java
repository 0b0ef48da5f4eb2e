/*
 * Shows a set of images in a ViewPager with a current and total counter. setData builds one
 * ImageView per image string and hands the list to the inner BrowseAdapter. The adapter adds and
 * removes those same view instances as the pager asks. Page changes update the current-number
 * label, and switchPage jumps to a page without animation.
 */
package parent.coursedetails.v;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrefen.R;

import java.util.ArrayList;
import java.util.List;

import parent.v.ImgLoader;

public class PhotoBrowseView extends ConstraintLayout {
    private TextView mBrowseCurIndex;
    private TextView mBrowseTotalIndex;
    private ViewPager mPager;
    private Context mContext;
    private BrowseAdapter mAdapter;
    /**
     * The prebuilt image views, rebuilt as a whole by setData; the adapter copies them into its
     * own list.
     */
    private ArrayList<ImageView> mViews = new ArrayList<>();

    public PhotoBrowseView(Context context) {
        this(context, null);
    }

    public PhotoBrowseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoBrowseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.parent_view_photo_browse, this);
        mBrowseCurIndex = findViewById(R.id.parent_tv_browse_cur_index);
        mBrowseTotalIndex = findViewById(R.id.parent_tv_browse_total_index);
        mPager = findViewById(R.id.parent_vp_photo_browse);
        mAdapter = new BrowseAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(mPageChangeListener);
    }

    public void setData(List<String> data) {
        // A null or empty list leaves the existing views and the total label as they are, and the
        // adapter below is still refreshed with those views.
        if (data != null && data.size() > 0) {
            // the given list is the full set of images, so drop the previous views
            mViews.clear();
            for (int i = 0; i < data.size(); i++) {
                ImageView img = new ImageView(mContext);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each image is loaded into its view here, before any page is shown, so a list of
                // n images creates n views up front.
                ImgLoader.loadImgByFit(mContext, data.get(i), img);
                mViews.add(img);
            }
            mBrowseTotalIndex.setText(String.valueOf(data.size()));
        }

        mAdapter.setData(mViews, true);
    }

    public void switchPage(int pos) {
        mPager.setCurrentItem(pos, false);
    }

    /**
     * Only page selection matters here. The label is 1-based, so selecting position 0 shows "1".
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {}

        @Override
        public void onPageSelected(int pos) {
            mBrowseCurIndex.setText(String.valueOf(pos+1));
        }

        @Override
        public void onPageScrollStateChanged(int i) {}
    };

    static class BrowseAdapter extends PagerAdapter {
        private List<ImageView> mData = new ArrayList<>();

        public void setData(List<ImageView> data, boolean isClear) {
            if (isClear) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public int getItemPosition(Object object) {
            int index = mData.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so a view matches only when it is that
            // same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is added directly. A view can have only one parent, so destroyItem
            // must remove it before the pager can instantiate that position again.
            if (mData != null && mData.size() > position) {
                ImageView v = mData.get(position);
                container.addView(v);
                return v;
            }
            return super.instantiateItem(container,position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance that instantiateItem added, while mData keeps it for
            // reuse.
            container.removeView((ImageView)object);
        }
    }
}
