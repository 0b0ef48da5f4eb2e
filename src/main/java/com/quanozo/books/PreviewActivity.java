/*
 * Full-screen image pager. It shows the image URLs passed in the "data" extra, opens at the
 * "position" extra, and keeps the toolbar title as "current/total". ImageAdapter loads each page
 * with Glide and recycles detached ImageViews through a stack. Tapping any image closes the
 * screen.
 */
package com.quanozo.books;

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
import com.jalrefen.uicomponent.widget.Toolbar;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class PreviewActivity extends EllaBaseActivity {

	/**
	 * Image count, fixed in onCreate and used as the title denominator.
	 */
	private int             total;
	private Toolbar mToolbar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		mToolbar = findViewById(R.id.toolbar);
		// The "data" extra must be present; images.size() is called on it straight away.
		final List<String> images = getIntent().getStringArrayListExtra("data");
		total = images.size();
		ViewPager viewPager = findViewById(R.id.pager);
		// Refreshes the title while the user drags, using the page currently at the left edge.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				setCustomTitle(position);
			}
		});
		viewPager.setAdapter(new ImageAdapter(images));
		// The subtracted term is always zero, so this is just the "position" extra, defaulting to
		// 0.
		int position = getIntent().getIntExtra("position", 0) - (images.size() - images.size());
		setCustomTitle(position);
		viewPager.setCurrentItem(position);
	}


	@Override
	protected void pretendToolbar2BeStatusBar() {
		StatusBarHelper.pretend2BeStatus(findViewById(R.id.toolbar));
	}

	/**
	 * Positions are zero-based. Position 0 with 5 images shows "1/5".
	 */
	private void setCustomTitle(int position) {
		mToolbar.setTitle(
				String.format(Locale.getDefault(), "%d/%d", position + 1, total));
		TextView titleView = (TextView) mToolbar.getViewByType(3);
		titleView.setTextColor(Color.WHITE);
	}

	private class ImageAdapter extends PagerAdapter implements View.OnClickListener {

		private List<String>   mList;
		/**
		 * ImageViews removed in destroyItem, kept for reuse by the next instantiateItem.
		 */
		private Stack<ImageView> mViewStack;

		public ImageAdapter(List<String> list) {
			mList = list;
			mViewStack = new Stack<>();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// A recycled view may briefly show its old picture until Glide replaces it.
			ImageView iv = getImageView(container.getContext());
			iv.setOnClickListener(this);
			container.addView(iv);

			Glide.with(iv)
					.load(mList.get(position))
					.into(iv);
			return iv;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			ImageView iv = (ImageView) object;
			container.removeView(iv);
			// The view is pushed for reuse only after it has been detached from the container.
			mViewStack.add(iv);
		}

		private ImageView getImageView(Context mContext) {
			if (mViewStack.empty()) {
				return new ImageView(mContext);
			}
			return mViewStack.pop();
		}

		@Override
		public void onClick(View v) {
			// Any tap on any page closes the preview.
			finish();
		}
	}
}
