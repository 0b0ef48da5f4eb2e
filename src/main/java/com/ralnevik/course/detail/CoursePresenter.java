/*
 * Loads a course book from the ella.home.queryBookDetail endpoint and pushes its fields to the
 * course-detail view, then keeps the view's main button in step with download and install
 * progress. The book received in onSuccess is stored and handed to ReadBookHelper, which has this
 * presenter as its status callback. tab, operate and add all use that stored book, so they need
 * loadBook to have succeeded first. The user's role, VIP status and the book's schedule date
 * decide which buttons and labels appear.
 */
package com.ralnevik.course.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.book.ReadBookHelper;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.cache.CacheCenter;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.router.Router;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CoursePresenter extends MvpBasePresenter<CourseContract.View> implements CourseContract.Presenter, ReadBookHelper.BookStatusCallback {
    private String bookCode;
    private ReadBookHelper mReadBookHelper;
    private Book mBook;

    public CoursePresenter(CourseContract.View view, FragmentActivity activity, Bundle bundle) {
        super(view);
        // This presenter is the helper's status callback, so the download and install methods at
        // the end receive its progress.
        this.mReadBookHelper = new ReadBookHelper(activity, true, this);

        // The code is read under "bookCode" first, then "book_code"; if neither key is present
        // bookCode stays null.
        bookCode = bundle.getString("bookCode");

        if (bookCode == null) {
            bookCode = bundle.getString("book_code");
        }
    }

    @Override
    public void loadBook() {
        EllaTask.fetchData(this,
                new EllaParam("ella.home.queryBookDetail")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("bookCode", bookCode)
                        .param("classCode", UserControl.getInstance().getClassCode())
                        .param("userType", UserControl.getInstance().getUserType())
                        .param("resource", AppInfo.getBookResource())
                        .post(),
                new SimpleCallback<Book>(getView()) {
                    @Override
                    public void onSuccess(@NonNull Book book, Map<String, String> stringStringMap) {
                        CoursePresenter.this.mBook = book;
                        mReadBookHelper.setBook(mBook);

                        getView().showName(book.getBookName());
                        getView().showContent(book.getRemark());
                        getView().showCover(book.getCoverUrl(), book.isExpired() || book.isOffShelf());
                        getView().showTags(book.getTag());
                        getView().showAuthor(book.getAuthor());
                        getView().showTime("上课时间：" + book.getScheduleTime());

                        if (UserControl.isTeacher() && book.canRelease()) {
                            getView().showAddButton();
                        }

                        // The four labels are in the same order as the cases in tab(int), which
                        // maps positions 0 to 3 onto target, preparation, process and activity
                        // extension.
                        List<String> tabItems = new ArrayList<>();
                        tabItems.add("教学目标");
                        tabItems.add("教学准备");
                        tabItems.add("教学流程");
                        tabItems.add("活动延伸");
                        getView().showTabs(tabItems);

                        // Teachers, head masters, VIPs, and anyone viewing a free book get a read
                        // label that depends on whether the book is installed; everyone else gets
                        // a prompt chosen by UserControl.isOnline().
                        if (UserControl.isTeacher() || book.isFree() || UserControl.isVip() || UserControl.isHeadMaster()) {
                            getView().showButton(BookManager.isBookInstalled(mBook.getBookCode()) ? "阅读" : "下载并阅读");
                        } else {
                            getView().showButton(UserControl.isOnline() ? "开通会员" : "激活课程卡");
                        }

                        // temp stays 0 when the schedule time is missing or its first
                        // space-separated part does not split into three dash-separated fields,
                        // and 0 never exceeds today's end, so then only a head master hides the
                        // add button.
                        long temp = 0;
                        if (book.getScheduleTime() != null) {
                            String[] strings = book.getScheduleTime().split(" ");
                            if (strings.length > 0) {
                                String[] s = strings[0].split("-");
                                if (s.length == 3) {
                                    // For a schedule time of the form Y-M-D hh:mm this gives year
                                    // Y, month M and day D; Calendar months count from zero, hence
                                    // month - 1, and the time is set to 23:59:58 on that day.
                                    int year = Integer.valueOf(s[0]);
                                    int month = Integer.valueOf(s[1]);
                                    int day = Integer.valueOf(s[2]);

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(year, month - 1, day, 23, 59, 58);
                                    temp = calendar.getTimeInMillis();
                                }
                            }
                        }

                        // Today's end is 23:59:59, one second after the schedule day's 23:59:58,
                        // so a lesson set for today does not compare as later and keeps the add
                        // button; only a lesson on a later day, or a head master, hides it.
                        Calendar todayCalendar = Calendar.getInstance();
                        todayCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

                        if (temp > todayCalendar.getTimeInMillis() || UserControl.isHeadMaster()) {
                            getView().hiddenAddBtn();
                        }

                        // Free books get a red label, all others an orange one.
                        getView().showState(book.isFree() ? "免费" : "会员免费", book.isFree() ? "#cc0000" : "#ff8800");
                    }
                });
    }

    @Override
    public void tab(int pos) {
        // Relies on mBook from a successful load; positions outside 0 to 3 leave the description
        // unchanged.
        switch (pos) {
            case 0:
                getView().showDesc(mBook.getTarget());
                break;
            case 1:
                getView().showDesc(mBook.getPreparation());
                break;
            case 2:
                getView().showDesc(mBook.getProcess());
                break;
            case 3:
                getView().showDesc(mBook.getActivityExtension());
                break;
        }
    }

    @Override
    public void operate() {
        // The helper reports download and install progress back through the callback methods
        // below.
        mReadBookHelper.startRead(false);
    }

    @Override
    public void add() {
        // Opens router page 6006 with the loaded book under "data"; this is the add button's
        // action, which is shown only for teachers when the book can be released.
        Router.with(getView())
                .page(6006)
                .query("data", mBook)
                .go();
    }

    @Override
    public void onDownloadStart(int i) {
        CacheCenter.markBookStoreDirty();
    }

    @Override
    public void onDownloadComplete() {
        // Between download and install the button shows an unpacking label, and onInstallComplete
        // then chooses between the read and download labels from its flag.
        getView().showButton("解压中...");
    }

    @Override
    public void onInstallComplete(boolean b) {
        getView().showButton(b ? "阅读" : "下载并阅读");
    }

    @Override
    public void onProgress(int i, String s) {
        // The progress text from the helper goes onto the button unchanged.
        getView().showButton(s);
    }

    @Override
    public void onDownloadPaused() {
        // Both pause and error put back the download-and-read label, so a tap calls operate and
        // starts reading again.
        getView().showButton("下载并阅读");
    }

    @Override
    public void onDownloadError() {
        getView().showButton("下载并阅读");
    }
}
