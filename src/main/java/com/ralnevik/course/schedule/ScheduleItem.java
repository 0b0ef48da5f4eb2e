/*
 * Wraps either a Book as a course row or nothing as the empty row, tagged with a type the adapter
 * uses to pick the layout.
 */
package com.ralnevik.course.schedule;

import com.quanozo.business.bean.Book;
import com.jalrefen.uicomponent.list.TypeData;

public class ScheduleItem implements TypeData {
  public static final int COURSE = 2;
  public static final int EMPTY = 3;

  private int type;
  private Book mBook;

  public Book getBook() {
    return mBook;
  }

  @Override public int getAdapterViewType() {
    return this.type;
  }

  /**
   * Course rows reuse the book's stable id; every empty item returns 3, so they all share one id.
   */
  @Override public long getAdapterStableId() {
    if (this.type == 2) {
      return mBook.getAdapterStableId();
    }
    return this.type;
  }

  public static  ScheduleItem COURSE(Book item) {
    ScheduleItem result = new ScheduleItem();
    result.type = COURSE;
    result.mBook = item;
    return result;
  }

  public static ScheduleItem EMPTY() {
    ScheduleItem result = new ScheduleItem();
    result.type = EMPTY;
    return result;
  }
}
