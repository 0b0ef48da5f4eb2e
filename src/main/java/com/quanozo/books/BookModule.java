/*
 * Router module for the book pages: it maps page ids 4001 through 4006 to the detail, category,
 * list, subject list, search and preview page classes.
 */
package com.quanozo.books;

import com.quanozo.books.category.BookCategoryActivity;
import com.quanozo.books.detail.BookDetailActivity;
import com.quanozo.books.list.BookListFragment;
import com.quanozo.books.list.SubjectListFragment;
import com.quanozo.books.search.SearchFragment;
import com.quanozo.sdk.router.BaseModule;

public class BookModule extends BaseModule {

	@Override
	public Class<?> getPageById(int pageId) {
		switch (pageId) {
			case 4001:
				return BookDetailActivity.class;
			case 4002:
				return BookCategoryActivity.class;
			case 4003:
				return BookListFragment.class;
			case 4004:
				return SubjectListFragment.class;
			case 4005:
				return SearchFragment.class;
			case 4006:
				return PreviewActivity.class;
			default:
				break;
		}
		// Unknown page ids yield null rather than an exception.
		return null;
	}
}
