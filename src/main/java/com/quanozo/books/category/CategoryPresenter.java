/*
 * Presenter for the category screen. loadWikis posts a request for "ella.home.wikiBookList"
 * through EllaTask, and on success hands the decoded BookWiki list to the view's showWiki.
 */
package com.quanozo.books.category;

import android.support.annotation.NonNull;

import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.BookWiki;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.LifecycleAwareListCache;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;

import java.util.List;
import java.util.Map;

public class CategoryPresenter extends MvpBasePresenter<CategoryContract.View> implements CategoryContract.Presenter {

	public CategoryPresenter(CategoryContract.View view) {
		super(view);
		// Ties a list cache for the same method name, with Book elements, to this presenter's
		// lifecycle.
		new LifecycleAwareListCache(this, "ella.home.wikiBookList", Book.class, true);
	}

	@Override
	public void loadWikis() {
		EllaTask.fetchData(this, new EllaParam("ella.home.wikiBookList").post(), new SimpleCallback<List<BookWiki>>(getView(), null) {
			@Override
			public void onSuccess(@NonNull List<BookWiki> data, Map<String, String> extras) {
				// Runs on every successful load; each call rebuilds the view's tabs.
				getView().showWiki(data);
			}
		});
	}

}
