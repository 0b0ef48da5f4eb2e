/*
 * Binds each Book to a row in the teacher's choose-a-book list and hands the tapped book back to
 * the previous screen. setData fills in the name, author, tags and cover. It then reads the book's
 * waiting flag, which the list presenter sets true for unreleased books and false for released
 * ones, to choose the time label and the button text. onClick packs the book into an Intent and
 * closes the screen through the route delegate, so the caller receives the book as a result.
 */
package com.quanozo.task.release.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanozo.business.bean.Book;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ViewHelper;
import com.quanozo.sdk.router.FinishOptions;
import com.quanozo.sdk.router.IRouteDelegate;
import com.quanozo.task.R;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;
import com.jalrefen.uicomponent.widget.TagLayout;

/**
 * 派发课程列表适配器
 */

public class TeacherChooseAdapter extends SingleTypeAdapter<Book> {
    /**
     * Supplied by the hosting fragment, which passes itself; used only to finish the screen with a
     * result.
     */
    private IRouteDelegate mRouteDelegate;

    public TeacherChooseAdapter(Context context, IRouteDelegate routeDelegate) {
        super(context);
        mRouteDelegate = routeDelegate;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.teacher_choose_item_layout;
    }

    @Override
    public void setData(ViewHelper helper, int position, Book book) {
        helper.setText(R.id.name, book.getBookName());
        helper.setText(R.id.author, book.getAuthor());
        TagLayout tagLayout = (TagLayout) helper.getView(R.id.tags);
        tagLayout.setTags(book.getTag());
        SimpleBookView bookLayout = (SimpleBookView) helper.getView(R.id.book);
        bookLayout.setCover(book.getCoverUrl());
        // Waiting (unreleased) books show a class-time label and a choose button; released books
        // show a release-time label and a send-again button.
        if (book.isWaiting()){
            helper.setText(R.id.time, "上课时间：" + book.getScheduleTime());
            helper.setText(R.id.choose_btn,"选中这本书");
        } else {
            helper.setText(R.id.time, "发布时间：" + book.getScheduleTime());
            helper.setText(R.id.choose_btn,"再发一次");
        }
    }

    @Override
    public void onClick(View view, int position, Book data) {
        Intent intent = new Intent();
        // The whole Book goes in under "releaseLessonInfo", the key the receiving screen must
        // read.
        intent.putExtra("releaseLessonInfo", data);
        mRouteDelegate.finish(FinishOptions.FORWARD_RESULT(intent));
    }
}
