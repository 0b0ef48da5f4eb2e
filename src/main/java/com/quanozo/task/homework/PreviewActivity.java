/*
 * Shows a list of image URLs passed in the intent as a full-screen swipeable gallery, with a
 * "current/total" title in the toolbar. onCreate reads the "data" list and the "position" extra,
 * stores the list size in total for the title, and hands the list to ImageAdapter inside a
 * ViewPager. A page-scroll listener rewrites the title as the user swipes, and tapping any image
 * closes the activity.
 */
package com.quanozo.task.homework;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.widget.Toolbar;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class PreviewActivity extends EllaBaseActivity {

    private Toolbar mToolbar;

    /**
     * Number of images, fixed when onCreate reads the list; setCustomTitle uses it as the
     * denominator of the title.
     */
    private int total;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        List<String> list = getIntent().getStringArrayListExtra("data");
        total = list.size();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // onPageScrolled reports the index of the leftmost page in view, so the title follows the
        // swipe instead of waiting for it to settle.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setCustomTitle(position);
            }
        });
        viewPager.setAdapter(new ImageAdapter(list));
        // The subtracted term is always zero, so the start page is the "position" extra, or 0 when
        // it is absent.
        int position = getIntent().getIntExtra("position", 0) - (list.size() - (list.size()));
        // Sets the title directly rather than relying on a scroll callback for the opening page.
        setCustomTitle(position);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void pretendToolbar2BeStatusBar() {
        StatusBarHelper.pretend2BeStatus(findViewById(R.id.toolbar));
    }

    /**
     * Converts the zero-based page index into a one-based label, e.g. position 0 with total 5
     * gives "1/5", then turns the toolbar view of type 3 white again after the title is set.
     */
    private void setCustomTitle(int position) {
        mToolbar.setTitle(String.format(Locale.getDefault(), "%d/%d", position + 1, total));
        TextView textView = (TextView) mToolbar.getViewByType(3);
        textView.setTextColor(Color.WHITE);
    }

    /**
     * Recycles page views: destroyItem pushes each removed ImageView onto mViewStack, and
     * instantiateItem pops one before creating a new view. As a result, only as many views exist
     * as the pager has kept at once. Each page's key object is its ImageView itself.
     */
    private class ImageAdapter extends PagerAdapter implements View.OnClickListener {

        private List<String> mList;
        private Stack<ImageView> mViewStack;

        public ImageAdapter(List<String> list) {
            this.mList = list;
            mViewStack = new Stack<>();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = getImageView(container.getContext());
            imageView.setOnClickListener(this);
            container.addView(imageView);
            // A reused view still shows its old image until Glide replaces it with the URL at this
            // position.
            Glide.with(imageView).load(mList.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView imageView = (ImageView) object;
            imageView.setOnClickListener(this);
            container.removeView(imageView);
            mViewStack.add(imageView);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // An identity match is enough because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }

        private ImageView getImageView(Context context) {
            if (mViewStack.empty()) {
                return new ImageView(context);
            } else {
                return mViewStack.pop();
            }
        }

        @Override
        public void onClick(View v) {
            // Any tap on an image ends the preview.
            finish();
        }

    }

}
