/*
 * Category screen that shows one tab per book category ("wiki"). The presenter loads the category
 * list in onCreate and again whenever the network comes back, and each result reaches showWiki.
 * showWiki builds one BookClassifyFragment per category, passing it the category code, and binds
 * the ViewPager to a MagicIndicator tab strip. Tab taps and swipes stay in sync through shared
 * indices.
 */
package com.quanozo.books.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quanozo.books.R;
import com.quanozo.business.bean.BookWiki;
import com.quanozo.business.mvp.EllaBaseActivity;
import com.quanozo.sdk.helper.StatusBarHelper;
import com.quanozo.sdk.network.SimpleNetworkStateListener;
import com.quanozo.sdk.util.Converter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BookCategoryActivity extends EllaBaseActivity<CategoryContract.Presenter> implements CategoryContract.View {

	private ViewPager        mViewPager;


	@Override
	protected CategoryContract.Presenter createPresenter() {
		return new CategoryPresenter(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		mViewPager = findViewById(R.id.viewpager);

		// After a lost connection returns, the list is fetched again, so showWiki can run more
		// than once.
		registerNetworkStateListener(new SimpleNetworkStateListener() {
			@Override
			public void onNetworkRestored(int type) {
				getPresenter().loadWikis();
			}
		});

		// Initial load; its result arrives asynchronously through showWiki.
		getPresenter().loadWikis();
	}




	@Override
	protected void pretendToolbar2BeStatusBar() {
		StatusBarHelper.toolbarStatusWithElevation(findViewById(R.id.topbar));
	}

	@Override
	public void showWiki(List<BookWiki> wikis) {
		// Each call builds a fresh adapter and navigator, replacing whatever the previous load
		// produced.
		Adapter adapter = new Adapter(getSupportFragmentManager());
		String[] names = new String[wikis.size()];
		// Fragments, wikis and names are filled at the same index, so tab i, page i and category i
		// always match.
		for (int i = 0; i < wikis.size(); i++) {
			adapter.add(new BookClassifyFragment(), wikis.get(i));
			names[i] = wikis.get(i).getWikiName();
		}
		mViewPager.setAdapter(adapter);
		//init top tab
		MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tabs);

		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setLeftPadding(Converter.dip2px(6f));
		commonNavigator.setAdapter(new NavigatorAdapter(names));
		magicIndicator.setNavigator(commonNavigator);
		// Ties the indicator to the pager, so swiping moves the tab highlight and scroll offsets
		// animate the line.
		ViewPagerHelper.bind(magicIndicator, mViewPager);
	}

	/**
	 * Holds fragments and their categories in two parallel lists; add is the only writer, which
	 * keeps them aligned.
	 */
	private static class Adapter extends FragmentPagerAdapter {

		private List<Fragment> fragments = new ArrayList<>();
		private List<BookWiki> mCode = new ArrayList<>();

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		void add(Fragment fragment, BookWiki code) {
			fragments.add(fragment);
			mCode.add(code);
		}

		@Override
		public Fragment getItem(int position) {
			// Puts the category's wiki code under "code", the key BookClassifyFragment reads when
			// it builds its request and cache key.
			Bundle bundle = new Bundle();
			bundle.putString("code", mCode.get(position).getWikiCode());
			Fragment fragment = fragments.get(position);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Title factory for the tab strip; its names array shares indices with the pager's pages.
	 */
	private class NavigatorAdapter extends CommonNavigatorAdapter {

		private String[] names;

		public NavigatorAdapter(String[] names) {
			this.names = names;
		}

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public IPagerTitleView getTitleView(Context context, final int index) {
			ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
			simplePagerTitleView.setSelectedColor(Color.parseColor("#40d8b0"));
			simplePagerTitleView.setNormalColor(Color.parseColor("#aaaaaa"));
			simplePagerTitleView.setText(names[index]);
			simplePagerTitleView.setTextSize(14);
			// Tapping a title jumps the pager to the same index.
			simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			return simplePagerTitleView;
		}

		@Override
		public IPagerIndicator getIndicator(Context context) {
			LinePagerIndicator indicator = new LinePagerIndicator(context);
			// With MODE_EXACTLY the underline uses the fixed 24 dp width set below instead of the
			// title's width.
			indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
			indicator.setColors(getResources().getColor(R.color.ella));
			indicator.setLineHeight(Converter.dip2px(3f));
			indicator.setLineWidth(Converter.dip2px(24f));
			return indicator;
		}
	}
}
