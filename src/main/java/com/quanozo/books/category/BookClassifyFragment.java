/*
 * Paged, refreshable three-column grid of the books in one category. Requests go to the
 * "ella.home.wikiBookList" method with the category code read from the "code" argument. Results
 * are parsed from the response's "bookList" field into Book objects. Receiving the
 * SEARCH_CONDITION_CHANGED broadcast triggers an animated refresh.
 */
package com.quanozo.books.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.mvp.BasePagerRefreshFragment;
import com.quanozo.business.mvp.ListContract;
import com.quanozo.business.net.EllaCacheParamHelper;
import com.quanozo.net.parser.EmbeddedJsonParser;
import com.quanozo.net.parser.Parser;
import com.quanozo.sdk.helper.ParamHelper;
import com.quanozo.sdk.selfmanage.OnBroadcastAction;
import com.quanozo.sdk.selfmanage.SelfManageBroadcast;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseAdapter;
import com.jalrefen.uicomponent.list.GridSpaceDecoration;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BookClassifyFragment extends BasePagerRefreshFragment<Book, ListContract.Presenter> {

	/**
	 * Any broadcast with this action refreshes every registered instance, whatever the intent
	 * carries.
	 */
	public static final String SEARCH_CONDITION_CHANGED = "classify." + "search_condition_changed";
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once per fragment instance, in onCreate, so the refresh also covers pages not
		// currently visible.
		new SelfManageBroadcast(this, new OnBroadcastAction() {
			@Override
			public void onAction(String action, Intent intent) {
				tryRefreshWithAnimation();
			}
		}).registerAction(SEARCH_CONDITION_CHANGED);
	}

	@Override
	protected BaseAdapter<Book> createAdapter() {
		return new BookClassifyAdapter(getContext());
	}

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		// The column count must match the 3 passed to the item decoration below.
		return new GridLayoutManager(getContext(), 3);
	}

	@Override
	protected RecyclerView.ItemDecoration getItemDecoration() {
		GridSpaceDecoration decoration = GridSpaceDecoration.FIX_MARGIN(getResources().getDisplayMetrics().widthPixels,
				Converter.dip2px(17f), Converter.dip2px(18f), Converter.dip2px(22f), 3);
		decoration.setTopMargin(Converter.dip2px(23f));
		decoration.setBottomMargin(Converter.dip2px(18f));
		return decoration;
	}

	@Override
	protected JSONObject getParam(BaseAdapter adapter, boolean pullUp, boolean pullDown) {
		// When pullUp is true, pageNo is always 1. Otherwise it is getNextPage() plus one, so 2
		// becomes 3.
		return new ParamHelper()
				.put("pageNo", (pullUp ? 0 : adapter.getNextPage()) + 1)
				.put("pageSize", adapter.getPageSize())
				.put("wikiCode", getArguments().getString("code"))
				.put("classCode", UserControl.getInstance().getClassCode())
				.getObject();
	}

	@Override
	protected Map<String, String> getExtras(boolean pullUp, boolean pullDown) {
		final Map<String, String> extras = new HashMap<>();
		// The cache key joins code and level. With the bundle built by BookCategoryActivity, which
		// holds only "code", code "A1" gives "A1_null".
		extras.put("cache_extra", String.format(Locale.getDefault(), "%s_%s", getArguments().getString("code"), getArguments().getString("level")));
		extras.put("RequestConstants.discard_dirty_cache_key", "RequestConstants.discard_dirty_cache_yes");
		// Adds the cache settings for this pull direction on top of the extras above.
		EllaCacheParamHelper.setCacheParams(pullUp, pullDown, extras);
		return extras;
	}

	@Override
	protected String getMethod() {
		return "ella.home.wikiBookList";
	}

	@Override
	public Class getModelClass() {
		return Book.class;
	}

	@Override
	public Parser getParser() {
		// Reads the list from the response's "bookList" field rather than from the top level.
		return new EmbeddedJsonParser("bookList");
	}
}
