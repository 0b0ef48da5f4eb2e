/*
 * Binds Book search results into a row showing the cover, course flag, tags, name, author, read
 * count, grade and price label. The keyword is fetched from the Holder on every bind, so rows
 * bound after the keyword changes pick up the new value. The first occurrence of the keyword in
 * the book name is coloured. A click opens the book's detail page.
 */
package com.quanozo.books.search;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.quanozo.books.R;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.BookDetailHelper;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter2;
import com.jalrefen.uicomponent.widget.TagLayout;

public class SearchAdapter extends SingleTypeAdapter2<Book> {

    /**
     * Supplies the keyword at bind time. SearchFragment passes its presenter here, and
     * BookListFragment passes a holder that always returns null.
     */
    private SearchContract.Holder mHolder;

    public SearchAdapter(Context context, SearchContract.Holder holder) {
        super(context);
        mHolder = holder;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.recycler_item_search;
    }

    @Override
    public void setData(ViewHelper helper, int position, Book data) {

        SimpleBookView book = helper.getView(R.id.book);
        book.setCover(data.getCoverUrl());
        book.setCourse(data.isCourse());
        String keyword = mHolder.getKeyword();
        TagLayout tagLayout = helper.getView(R.id.tags);
        tagLayout.setTags(data.getTag(), keyword);

        // The contains check ensures indexOf finds a match, and only the first occurrence is
        // coloured. For example, the name "Little Bear" with keyword "Bear" gives start 7 and
        // colours characters 7 to 11.
        if (keyword != null && data.getBookName().contains(keyword)) {
            SpannableString ss = new SpannableString(data.getBookName());
            int start = data.getBookName().indexOf(keyword);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5BDEBC"));
            ss.setSpan(span, start, start + keyword.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.name, ss);
        } else {
            helper.setText(R.id.name, data.getBookName());
        }
        helper.setText(R.id.author, data.getAuthor());
        // The count is coloured first and the suffix appended afterwards. Because the span's end
        // is exclusive, the appended suffix keeps the default colour.
        SpannableStringBuilder ss = new SpannableStringBuilder(String.valueOf(data.getReadNum()));
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5BDEBC")), 0, ss.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.append(" 人读过");
        helper.setText(R.id.read, ss);
        helper.setText(R.id.age, "建议年级：" + data.getGradeName());
        // Free books get a red label and all other books get an orange member-free label. The text
        // and the colour are chosen from the same isFree value.
        helper.setText(R.id.state, data.isFree()?"免费":"会员免费");
        helper.setTextColorInt(R.id.state,Color.parseColor(data.isFree()?"#fd3636":"#fd8f37"));
    }

    @Override
    public void onClick(View view, int position, Book data) {
        BookDetailHelper.jump(view,data);
    }
}
