/*
 * Shows photo paths full screen in a ViewPager, starting at the page given by the position extra,
 * and lets the user delete the current photo with a toolbar button. The list comes from the data
 * extra, with a trailing empty entry removed. A tap on toolbar slot 1 returns whatever remains
 * under photoList with RESULT_OK and closes the screen.
 */
package com.quanozo.task.release.parent.fragment.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class PreviewDeleteActivity extends EllaBaseActivity {

    private ViewPager viewPager;
    private ImageAdapter mImageAdapter;
    private ArrayList<String> mPhotoList;
    private int currentPos = 0;
    private ViewHelper mViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_delete);

        mViewHelper = new ViewHelper(this);

        View view = showToolbar();
        // The toolbar is laid over the content frame, so the preview root is offset by the toolbar
        // height to keep pages from sitting under it.
        mViewHelper.setMargin(R.id.flPreviewRoot, StatusBarHelper.getToolbarHeight(view), 4);

        mPhotoList = getIntent().getStringArrayListExtra("data");
        // The null and size checks keep a missing or empty extra from failing here, and dropping
        // the empty last entry keeps it from becoming a blank page.
        if( null != mPhotoList && mPhotoList.size() > 0 && TextUtils.isEmpty(mPhotoList.get(mPhotoList.size() - 1))) {
            mPhotoList.remove(mPhotoList.size() - 1);
        }
        currentPos = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.pager);
        mImageAdapter = new ImageAdapter(mPhotoList);
        viewPager.setAdapter(mImageAdapter);
        // Opens on the tapped photo; position defaults to 0 when absent.
        viewPager.setCurrentItem(currentPos);
    }

    private View showToolbar() {

        Toolbar toolbar = new Toolbar(this);
        toolbar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Converter.dip2px(48.0F)));
        toolbar.setTitle("做任务");
        StatusBarHelper.toolbarStatusWithElevation(toolbar);

        toolbar.setIcon(4, R.drawable.t_delete);

        toolbar.setClickListener(1, new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                Intent data = new Intent();
                // The returned list reflects every delete made on this screen, since the deletes
                // act on this same list object.
                data.putStringArrayListExtra("photoList", mPhotoList);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        toolbar.setClickListener(4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the visible page at tap time. For three photos viewed on page 2, the list
                // drops to two and the pager redraws. The bounds check skips the delete once the
                // list is empty.
                currentPos = viewPager.getCurrentItem();
                if (null != mPhotoList && currentPos < mPhotoList.size()) {
                    mPhotoList.remove(currentPos);
                    mImageAdapter.setList(mPhotoList);
                    // Pages are cleared and rebuilt. Because getItemPosition returns
                    // POSITION_NONE, the pager drops every cached page on notifyDataSetChanged, so
                    // the deleted photo's page does not linger.
                    viewPager.removeAllViews();
                    mImageAdapter.notifyDataSetChanged();

                }
            }
        });

        FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
        frameLayout.addView(toolbar);
        return toolbar;
    }

    private class ImageAdapter extends PagerAdapter {

        private List<String> mList;

        public ImageAdapter(List<String> list) {
            this.mList = list;
        }

        public void setList(List<String> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            container.addView(imageView);
            // Each page is a fresh ImageView that Glide loads from the path at that position.
            Glide.with(imageView).load(mList.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
