/*
 * Builds the class home list and handles taps on its actions. load renders at once from whatever
 * bundle is already held, then fetches the class bundle for the current user and class and renders
 * again on success. showData picks the current class's course from the bundle, records its
 * schedule time for the course head, and emits the banner, the course section and six action rows
 * in a fixed order. onAction maps an action label to a page route, a toast or the share dialog.
 */
package com.ralnevik.home.classes;

import android.support.annotation.NonNull;

import com.quanozo.business.UserControl;
import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.ClassBundle;
import com.quanozo.business.net.EllaParam;
import com.quanozo.business.net.EllaTask;
import com.quanozo.business.net.callback.SimpleCallback;
import com.quanozo.sdk.architecture.mvp.MvpBasePresenter;
import com.quanozo.sdk.helper.ToastHelper;
import com.quanozo.sdk.router.Router;
import com.quanozo.sdk.util.DataUtil;
import com.ralnevik.home.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassPresenter extends MvpBasePresenter<ClassContract.View> implements ClassContract.Presenter {

    private ClassBundle mClassBundle;
    private String scheduleTime;

    ClassPresenter(ClassContract.View view) {
        super(view);
    }

    @Override
    public void load(String reqId, JSONObject params, Map<String, String> headers, boolean isReset) {
        // Showing first makes the banner, course section and actions appear before the request
        // returns. On the first load mClassBundle is null, so the course section is the empty or
        // no-schedule row.
        showData();
        EllaTask.fetchData(this, new EllaParam("ella.home.getClassByUid")
                        .param("uid", UserControl.getInstance().getUid())
                        .param("userType", UserControl.getInstance().getUserType())
                        .param("classCode", UserControl.getInstance().getClassCode())
                        .post(),
                new SimpleCallback<ClassBundle>(getView()) {
                    @Override
                    public void onSuccess(@NonNull ClassBundle classBundle, Map<String, String> extra) {
                        // Stored so that later showData and getBookCode calls use this response.
                        mClassBundle = classBundle;
                        showData();
                    }
                });
    }

    private void showData() {
        List<ClassItem> list = new ArrayList<>();
        list.add(ClassItem.BANNER(UserControl.getInstance().getGarten() != null ? UserControl.getInstance().getGarten().getIndexPictureUrl() : ""));
        if (UserControl.isCourseEnabled()) {
            list.add(ClassItem.COURSE_HEAD());
        }
        List<Book> books = mClassBundle == null ? null : mClassBundle.getCourse();
        Book book = null;
        if (!DataUtil.isEmpty(books)) {
            // The loop does not stop at a match, so when several books belong to the current class
            // the last one wins, both for the shown course and for the schedule time. For a
            // schedule string "A B", the split yields ["A", "B"] and scheduleTime becomes "A".
            for (Book b : books) {
                if (b.getClassCode().equals(UserControl.getInstance().getClassCode())) {
                    String[] times = b.getScheduleTime().split(" ");
                    if (times.length > 0) {
                        scheduleTime = times[0];
                    }
                    book = b;
                }
            }
        }
        // With courses enabled, the head is followed by the course card or its empty placeholder;
        // otherwise a single no-schedule row replaces both.
        if (UserControl.isCourseEnabled()) {
            if (book == null) {
                list.add(ClassItem.COURSE_EMPTY());
            } else {
                list.add(ClassItem.COURSE(book));
            }
        } else {
            list.add(ClassItem.NO_SCHEDULE());
        }
        // These labels are the keys onAction switches on, so a rename must be made in both places.
        list.add(ClassItem.ACTION(R.drawable.selector_class_preparation, "快速备课"));
        list.add(ClassItem.ACTION(R.drawable.selector_release_work, "发布任务"));
        list.add(ClassItem.ACTION(R.drawable.selector_work_management, "任务管理"));
        list.add(ClassItem.ACTION(R.drawable.selector_class_schedule, "课程表"));
        list.add(ClassItem.ACTION(R.drawable.selector_class_management, "班级管理"));
        list.add(ClassItem.ACTION(R.drawable.selector_invite, "邀请家长"));
        getView().showList(list, true);
    }

    @Override
    public void onAction(String action) {
        // Labels with no matching case have no effect.
        switch (action) {
            case "快速备课":
                if (getBookCode() == null) {
                    ToastHelper.showToast("没有近期课程");
                } else {
                    Router.with(getView()).page(5001).query("bookCode", getBookCode()).go();
                }
                break;
            case "发布任务":
                Router.with(getView()).page(6006).go();
                break;
            case "课程表":
                Router.with(getView()).page(5002).go();
                break;
            case "邀请家长":
                getView().showShareDialog();
                break;
            case "任务管理":
                Router.with(getView()).page(6004).go();
                break;
            case "班级管理":
                Router.with(getView()).page(2005).go();
                break;
        }
    }

    private String getBookCode() {
        // Returns null before the first successful fetch. After that it returns the book code of
        // the last book for the current class, the same book showData displays.
        if (mClassBundle == null) {
            return null;
        }
        String bookCode = null;
        List<Book> books = mClassBundle.getCourse();
        if (!DataUtil.isEmpty(books)) {
            for (Book book : books) {
                if (book.getClassCode().equals(UserControl.getInstance().getClassCode())) {
                    bookCode = book.getBookCode();
                }
            }
        }
        return bookCode;
    }

    String getScheduleTime() {
        return scheduleTime;
    }
}
