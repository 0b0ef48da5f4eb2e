/*
 * Turns ScheduleItem entries into RecyclerView rows: type 2 uses the course layout with
 * CourseViewHolder, and type 3 uses the empty-state layout. These type numbers match
 * ScheduleItem.COURSE and EMPTY, which each item returns as its view type.
 */
package com.ralnevik.course.schedule;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.widget.SimpleBookView;
import com.quanozo.sdk.helper.ShapeHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.Converter;
import com.jalrefen.uicomponent.list.BaseViewHolder;
import com.jalrefen.uicomponent.list.TypeAdapter;
import com.jalrefen.uicomponent.widget.TagLayout;
import com.ralnevik.course.R;

public class ScheduleAdapter extends TypeAdapter<ScheduleItem> {
  public ScheduleAdapter(Context context) {
    super(context);
    registerViewType(2, R.layout.recycler_item_schedule_course, CourseViewHolder.class);
    registerViewType(3, R.layout.recycler_item_schedule_empty);
  }

  @Override protected View onViewInflated(ViewGroup parent, View view, int viewType) {
    // Only course rows get the rounded background, with a 24 dp radius, on their detail view; the
    // empty row passes through unchanged.
    if (viewType == 2) {
      ShapeHelper.rectangle()
          .color("#40D8B0")
          .radius(Converter.dip2px(24.0F))
          .into(view.findViewById(R.id.detail));
    }
    return super.onViewInflated(parent, view, viewType);
  }

  private static class CourseViewHolder extends BaseViewHolder<ScheduleItem> {
    public CourseViewHolder(View itemView) {
      super(itemView);
    }

    @Override public void setData(ScheduleItem data) {
      super.setData(data);
      Book book = data.getBook();

      SimpleBookView simpleBookView = (SimpleBookView) getView(R.id.book);
      simpleBookView.setCover(book.getCoverUrl());
      // The course label is built from the row's adapter position, so it follows the row's place
      // in the list rather than any book field.
      simpleBookView.setCourse(true, "课程"+getLayoutPosition());

      TagLayout tagLayout = (TagLayout) getView(R.id.tags);
      tagLayout.setTags(book.getTag(), null);

      setText(R.id.name, book.getBookName());
      setText(R.id.author, book.getAuthor());

      // Free books show the free label and other books the member-free label, each with its own
      // text color.
      setText(R.id.free, book.isFree() ? "免费" : "会员免费");
      setTextColorInt(R.id.free, book.isFree() ? Color.parseColor("#cc0000") : Color.parseColor("#ff8800"));
    }

    @Override public void onClick(View v) {
      // Teachers and head masters open router page 5001 and parents open page 4001, both with the
      // book code as a query parameter; a user with none of these roles gets no navigation.
      if (UserControl.isTeacher() || UserControl.isHeadMaster()) {
        Router.with(v).page(5001).query("bookCode", getData().getBook().getBookCode()).go();
      } else if (UserControl.isParent()) {
        Router.with(v).page(4001).query("bookCode", getData().getBook().getBookCode()).go();
      }
    }
  }
}
