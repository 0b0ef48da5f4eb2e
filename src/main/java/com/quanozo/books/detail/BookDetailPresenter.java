/*
 * Fetches one book's detail with the "ella.home.queryBookDetail" request and turns the result into
 * display calls on the view. The action button is driven through a ReadBookHelper. The book code
 * comes from the start arguments, and the fetched Book is tagged with the task code before it is
 * handed to the helper. The helper receives its book only in the success callback of loadBook.
 * Clicks go to the helper's startRead, and it reports download and install progress back through
 * the BookStatusCallback methods, each of which only relabels the button.
 */
package com.quanozo.books.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.PreviewResource;
import com.quanozo.business.book.ReadBookHelper;
import com.quanozo.business.book.download.BookManager;
import com.quanozo.business.cache.CacheCenter;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.AppInfo;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookDetailPresenter extends MvpBasePresenter<BookContract.View> implements BookContract.Presenter,
        ReadBookHelper.BookStatusCallback {
    private ReadBookHelper mReadBookHelper;
    private Book mBook;
    private String bookCode;
    private String taskCode;    //布置任务书籍的任务码

    BookDetailPresenter(BookContract.View contractView, FragmentActivity activity, Bundle args) {
        super(contractView);

        // The presenter registers itself as the status callback, so download and install events
        // come back to the methods at the end of this class.
        mReadBookHelper = new ReadBookHelper(activity, true, this);

        bookCode = args.getString("bookCode");
        // Accepts either "bookCode" or "book_code", and "bookCode" wins when both are present. If
        // neither is present, null is sent as the request's book code.
        if (bookCode == null) {
            bookCode = args.getString("book_code");
        }
        taskCode = args.getString("taskCode");
    }

    @Override
    public void loadBook() {

        // Besides the book code, the request carries the user id, class code and user type from
        // UserControl, plus the app's book resource.
        EllaTask.fetchData(this,
                new EllaParam("ella.home.queryBookDetail").param("uid", UserControl.getInstance().getUid())
                        .param("bookCode", bookCode)
                        .param("classCode",UserControl.getInstance().getClassCode())
                        .param("userType",UserControl.getInstance().getUserType())
                        .param("resource",AppInfo.getBookResource())
                        .post(),
                new SimpleCallback<Book>(getView()) {
                    @Override
                    public void onSuccess(@NonNull Book data, Map<String, String> stringStringMap) {
                        mBook = data;
                        // The task code is stamped before setBook, so the helper sees it with the
                        // book; it stays null for screens started without "taskCode".
                        mBook.setTaskCode(taskCode);
                        mReadBookHelper.setBook(mBook);

                        getView().showName(data.getBookName());
                        getView().showContent(data.getRemark());
                        // The cover is marked overdue under the same expired-or-off-shelf
                        // condition that later disables the button.
                        getView().showCover(data.getCoverUrl(), data.isExpired() || data.isOffShelf());
                        getView().showTags(data.getTag());
                        getView().showGrade("建议年级：" + data.getGradeName());
                        getView().showAuthor(data.getAuthor());

                        // The span is set before the suffix is appended, and
                        // SPAN_INCLUSIVE_EXCLUSIVE does not grow at its end. For readNum 1234 the
                        // result is "1234 人读过" with only "1234" colored.
                        SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(data.getReadNum()));
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#5BDEBC")), 0, builder.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(" 人读过");
                        getView().showReadNum(builder);

                        getView().showState(data.isFree() ? "免费" : "会员免费", data.isFree() ? "#cc0000" : "#ff8800");

                        // showImages, which makes the pager visible, is called only when there are
                        // preview resources.
                        if (!DataUtil.isEmpty(data.getPreviewResource())) {
                            List<String> imageList = new ArrayList<>();
                            for (PreviewResource resource : data.getPreviewResource()) {
                                imageList.add(resource.getPreviewUrl());
                            }
                            getView().showImages(imageList);
                        }

                        // An off-shelf or expired book gets a disabled "已下架" button. Otherwise,
                        // teachers, head masters, VIPs and any reader of a free book get "阅读" if
                        // the book is installed and "下载并阅读" if not. All other users get "开通会员"
                        // when online and "激活课程卡" when not.
                        boolean disable = mBook.isOffShelf() || mBook.isExpired();
                        getView().changeButtonState(!disable);
                        if (disable) {
                            getView().showButton("已下架");
                        } else {
                            if (UserControl.isTeacher() || data.isFree() || UserControl.isVip()
                                    || UserControl.isHeadMaster()) {
                                getView().showButton(BookManager.isBookInstalled(mBook.getBookCode()) ? "阅读" : "下载并阅读");
                            } else {
                                getView().showButton(UserControl.isOnline() ? "开通会员" : "激活课程卡");
                            }
                        }
                        // The schedule line stays in its layout state unless a non-empty time is
                        // returned.
                        if (!TextUtils.isEmpty(data.getScheduleTime())) {
                            getView().showScheduleTime(data.getScheduleTime());
                        }

                    }
                });
    }

    @Override
    public void operate(boolean toDo) {
        // Whether this reads or downloads is decided by the helper; progress returns through the
        // callbacks below.
        mReadBookHelper.startRead(toDo);
    }

    @Override
    public void onDownloadStart(int bookCode) {
        // Marks the book store cache dirty as soon as a download begins.
        CacheCenter.markBookStoreDirty();
    }

    @Override
    public void onDownloadComplete() {
        // Shown between the end of the download and the install result.
        getView().showButton("解压中...");
    }

    @Override
    public void onInstallComplete(boolean success) {
        // A failed install puts the button back to its download label so the user can retry.
        getView().showButton(success ? "阅读" : "下载并阅读");
    }

    @Override
    public void onProgress(int progress, String detail) {
        // Each progress report replaces the label with the helper's detail text.
        getView().showButton(detail);
    }

    @Override
    public void onDownloadPaused() {
        getView().showButton("下载并阅读");
    }

    @Override
    public void onDownloadError() {
        getView().showButton("下载并阅读");
    }
}
