/*
 * Grid cell adapter for Book items. Each cell shows the cover and the book name, and a tap opens
 * that book's detail page through BookDetailHelper.
 */
package com.quanozo.books.category;

import android.content.Context;
import android.view.View;

import com.quanozo.books.R;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.BookDetailHelper;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;

public class BookClassifyAdapter extends SingleTypeAdapter<Book> {

	public BookClassifyAdapter(Context context) {
		super(context, null, 60);
	}

	@Override
	protected int getItemLayout() {
		return R.layout.recycler_item_book_list_simple_book;
	}

	@Override
	public void setData(ViewHelper helper, int position, Book data) {
		// The view with id book must be a SimpleBookView, because of this cast.
		SimpleBookView sv = (SimpleBookView) helper.getView(R.id.book);
		sv.setCover(data.getCoverUrl());
		sv.setCourse(false);

		helper.setText(R.id.name, data.getBookName());
	}

	@Override
	public void onClick(View v, int position, Book data) {
		// Passes the tapped view along with the book, so the detail jump can use it as its origin.
		BookDetailHelper.jump(v,data);
	}
}
