/*
 * Renders Book items as fixed-width cells for a three-column grid. Each inflated cell is sized
 * once from the screen width. Binding fills in the cover and name. A click opens the book's detail
 * page through BookDetailHelper.
 */
package com.quanozo.books.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.books.R;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.BookDetailHelper;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;

public class BookAdapter extends SingleTypeAdapter2<Book>{

    private int itemMargin = Converter.dip2px(16);
    private int padding = Converter.dip2px(16);
    public BookAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_book_list_item;
    }

    @Override
    protected View onViewInflated(ViewGroup parent, View view, int viewType) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = parent.getResources().getDisplayMetrics().widthPixels;
        // Removes the outer margin and padding from both sides, then splits the rest three ways
        // using integer division. For example, a 1080px screen where dip2px(16) gives 48 yields
        // (1080 - 96 - 96) / 3 = 296px per cell.
        width = (width  - itemMargin * 2 - padding *2)/ 3;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void setData(ViewHelper helper, int position, Book data) {
        SimpleBookView book = helper.getView(R.id.book);
        book.setCover(data.getCoverUrl());
        // Grid cells always pass false here, whereas SearchAdapter passes the book's own isCourse
        // value.
        book.setCourse(false);
        helper.setText(R.id.name,data.getBookName());
    }

    @Override
    public void onClick(View view, int position, Book data) {
        BookDetailHelper.jump(view,data);
    }
}
